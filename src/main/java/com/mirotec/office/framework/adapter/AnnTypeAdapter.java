/*
 * Renders each announcement type as a list row showing its name, and for entries flagged as
 * selected, a visible icon with bold text in the main font colour. Rows are recycled through a
 * view holder kept in each row view's tag, so inflation and view lookups happen once per row view
 * and later calls only rebind data.
 */
package com.mirotec.office.framework.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirotec.office.R;
import com.mirotec.office.model.anncreate.AnnTypeDataModel;

import java.util.List;

/**
 * Description: Adapter for announcement type list
 */
public class AnnTypeAdapter extends ObjectListAdapter<AnnTypeDataModel> {

    public AnnTypeAdapter(Context context, List<AnnTypeDataModel> objectList) {
        super(context, objectList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnnTypeViewHolder holder;

        // A null convertView means no row is available for reuse, so a new one is inflated and its
        // child views are cached in a holder stored as the tag. The else branch relies on every
        // reused view having been built here.
        if (convertView == null) {
            holder = new AnnTypeViewHolder();
            convertView = inflater.inflate(R.layout.item_ann_type, null);
            holder.iconView = (ImageView) convertView.findViewById(R.id.item_ann_type_icon);
            holder.labelView = (TextView) convertView.findViewById(R.id.item_ann_type_textview);
            convertView.setTag(holder);
        } else {
            holder = (AnnTypeViewHolder) convertView.getTag();
        }

        AnnTypeDataModel typeDataModel = getItem(position);
        holder.labelView.setText(typeDataModel.getAfficheName());

        // Both branches set visibility, colour and typeface because a recycled row keeps the
        // styling its previous item left. Without either branch, selected styling would carry over
        // onto unselected rows.
        if (typeDataModel.isSelect()) {
            holder.iconView.setVisibility(View.VISIBLE);
            holder.labelView.setTextColor(context.getResources().getColor(R.color.font_color_main));
            holder.labelView.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            holder.iconView.setVisibility(View.GONE);
            holder.labelView.setTextColor(context.getResources().getColor(R.color.font_color_first));
            holder.labelView.setTypeface(Typeface.DEFAULT);
        }

        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    class AnnTypeViewHolder {
        TextView labelView;
        ImageView iconView;
    }

}
