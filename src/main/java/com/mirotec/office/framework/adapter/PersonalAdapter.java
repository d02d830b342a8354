/*
 * Shows personal option rows, each with an option label and either an icon or a detail text. Items
 * flagged isIcon show the icon and blank the detail. Other items hide the icon and show the
 * detail, coloured with the main font colour when the option type is 3 and the third font colour
 * otherwise. Row views are recycled through a holder kept in their tag.
 */
package com.mirotec.office.framework.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirotec.office.R;
import com.mirotec.office.framework.object.me.PersonalItem;

import java.util.List;

/**
 * Description: Adapter for personal option list
 */
public class PersonalAdapter extends ObjectListAdapter<PersonalItem> {

    public PersonalAdapter(Context context, List<PersonalItem> objectList) {
        super(context, objectList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PersonalViewHolder holder;

        if (convertView == null) {
            holder = new PersonalViewHolder();
            convertView = inflater.inflate(R.layout.item_personal, null);
            holder.optionView = (TextView) convertView.findViewById(R.id.item_personal_option);
            holder.detailView = (TextView) convertView.findViewById(R.id.item_personal_detail);
            holder.iconView = (ImageView) convertView.findViewById(R.id.item_personal_icon);
            convertView.setTag(holder);
        } else {
            holder = (PersonalViewHolder) convertView.getTag();
        }

        PersonalItem personalItem = getItem(position);
        holder.optionView.setText(personalItem.getOption());

        // The detail is set to an empty string rather than left alone, because a recycled row
        // could still show the previous item's detail.
        if (personalItem.isIcon()) {
            holder.iconView.setVisibility(View.VISIBLE);
            holder.detailView.setText("");
        } else {
            // The colour is set in both branches because a reused row keeps its last colour. For
            // example, a type 3 row reused for a type 1 item would otherwise keep the main colour.
            if (personalItem.getOptionType() == 3) {
                holder.detailView.setTextColor(context.getResources().getColor(R.color.font_color_main));
            } else {
                holder.detailView.setTextColor(context.getResources().getColor(R.color.font_color_third));
            }
            holder.detailView.setText(personalItem.getDetail());
            holder.iconView.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Holds the row's three child views so they are looked up only once per inflated row.
     */
    class PersonalViewHolder {
        TextView optionView;
        TextView detailView;
        ImageView iconView;
    }
}
