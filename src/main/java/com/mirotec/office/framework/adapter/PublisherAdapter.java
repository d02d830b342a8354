/*
 * Lists publishers for selection, showing each name, an optional separator view, and a check icon
 * with bold main-colour text when the entry is selected. Both the separator and selection flags
 * are read from the model item, so changing the selection means updating the items and rebinding.
 * Rows are recycled through a holder stored in the view tag.
 */
package com.mirotec.office.framework.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirotec.office.R;
import com.mirotec.office.model.anncreate.AnnTypePublisherModel;

import java.util.List;

/**
 * Description: Adapter for publisher list
 */
public class PublisherAdapter extends ObjectListAdapter<AnnTypePublisherModel> {

    public PublisherAdapter(Context context, List<AnnTypePublisherModel> objectList) {
        super(context, objectList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PublisherViewHolder holder;

        // Builds a row and its holder only when no recycled view is passed in; otherwise the
        // cached holder is reused.
        if (convertView == null) {
            holder = new PublisherViewHolder();
            convertView = inflater.inflate(R.layout.item_publisher, null);
            holder.separatorView = (LinearLayout) convertView.findViewById(R.id.item_publisher_separate);
            holder.iconView = (ImageView) convertView.findViewById(R.id.item_publisher_icon);
            holder.nameView = (TextView) convertView.findViewById(R.id.item_publisher_textview);
            convertView.setTag(holder);
        } else {
            holder = (PublisherViewHolder) convertView.getTag();
        }

        AnnTypePublisherModel typePublisherModel = getItem(position);
        holder.nameView.setText(typePublisherModel.getPublisherName());

        // Separator visibility is set on every bind so a recycled row does not keep its previous
        // item's separator.
        if (typePublisherModel.isSeparate()) {
            holder.separatorView.setVisibility(View.VISIBLE);
        } else {
            holder.separatorView.setVisibility(View.GONE);
        }

        // The icon, colour and typeface are all reset in each branch. Otherwise, a row that once
        // showed a selected publisher would keep bold main-colour text for an unselected one.
        if (typePublisherModel.isSelect()) {
            holder.iconView.setVisibility(View.VISIBLE);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.font_color_main));
            holder.nameView.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            holder.iconView.setVisibility(View.GONE);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.font_color_first));
            holder.nameView.setTypeface(Typeface.DEFAULT);
        }

        return convertView;
    }

    /**
     * Caches the separator, name and icon views of one row.
     */
    class PublisherViewHolder {
        LinearLayout separatorView;
        TextView nameView;
        ImageView iconView;
    }

}
