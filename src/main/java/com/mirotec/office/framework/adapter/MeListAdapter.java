/*
 * Builds list rows from MeItem entries, each with its text, optional category and middle dividers,
 * and an optional more arrow.
 */
package com.mirotec.office.framework.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirotec.office.R;
import com.mirotec.office.framework.object.me.MeItem;

import java.util.List;

public class MeListAdapter extends ObjectListAdapter<MeItem> {

    public MeListAdapter(Context context, List<MeItem> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MeViewHolder holder;
        if (convertView == null) {
            holder = new MeViewHolder();
            // Row views are inflated from item_me only when no recycled view is supplied, then
            // cached in the holder stored as the tag.
            convertView = inflater.inflate(R.layout.item_me, null);
            holder.categoryDivider = convertView.findViewById(R.id.category_divider);
            holder.textView = (TextView)convertView.findViewById(R.id.list_item_text);
            holder.alertView = convertView.findViewById(R.id.list_item_alert);
            holder.moreIcon = (ImageView)convertView.findViewById(R.id.list_item_more);
            holder.middleDivider = convertView.findViewById(R.id.list_item_middle_divider);
            convertView.setTag(holder);
        } else {
            holder = (MeViewHolder)convertView.getTag();
        }
        MeItem item = getItem(position);
        // A non-null name takes precedence and the text value is shown otherwise, so an item with
        // both set displays the name.
        if (item.getName() != null) {
            holder.textView.setText(item.getName());
        } else {
            holder.textView.setText(item.getText());
        }
        // Every visibility flag is set in both branches so a recycled row does not keep dividers
        // or the arrow from the item it showed before.
        if (item.isCategoryDivider()) {
            holder.categoryDivider.setVisibility(View.VISIBLE);
        } else {
            holder.categoryDivider.setVisibility(View.GONE);
        }
        if (item.isMiddleDivider()) {
            holder.middleDivider.setVisibility(View.VISIBLE);
        } else {
            holder.middleDivider.setVisibility(View.GONE);
        }
        if (item.isMore()) {
            holder.moreIcon.setVisibility(View.VISIBLE);
        } else {
            holder.moreIcon.setVisibility(View.GONE);
        }
        return convertView;
    }

    class MeViewHolder {
        View categoryDivider;
        TextView textView;
        View alertView;
        ImageView moreIcon;
        View middleDivider;
    }
}
