/*
 * Renders each MenuItemOne as a menu row, reusing recycled row views through a holder kept in the
 * view's tag. The row text comes from the item, its color marks the selected entry, and the
 * adapter-wide showFirstDivider flag picks which of two dividers shows.
 */
package com.mirotec.office.framework.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirotec.office.R;
import com.mirotec.office.framework.object.appbox.MenuItemOne;

import java.util.List;

public class MenuTypeOneAdapter extends ObjectListAdapter<MenuItemOne> {

    /**
     * When true, each row shows the first divider and hides the second; when false it is the
     * reverse, so exactly one divider is visible per row.
     */
    private boolean showFirstDivider;

    public MenuTypeOneAdapter(Context context, List<MenuItemOne> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuTypeOneViewHolder viewHolder = null;
        // Child views are looked up only when a fresh row is inflated; a recycled row already
        // carries its holder in its tag.
        if (convertView == null) {
            viewHolder = new MenuTypeOneViewHolder();
            convertView = inflater.inflate(R.layout.item_ddmenu_type_one, null);
            viewHolder.text = (TextView) convertView.findViewById(R.id.item_ddmenu_text);
            viewHolder.dividerOne = convertView.findViewById(R.id.item_ddmenu_divider_one);
            viewHolder.dividerTwo = convertView.findViewById(R.id.item_ddmenu_divider_two);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MenuTypeOneViewHolder) convertView.getTag();
        }
        MenuItemOne item = getItem(position);
        if (showFirstDivider) {
            viewHolder.dividerOne.setVisibility(View.VISIBLE);
            viewHolder.dividerTwo.setVisibility(View.GONE);
        } else {
            viewHolder.dividerOne.setVisibility(View.GONE);
            viewHolder.dividerTwo.setVisibility(View.VISIBLE);
        }
        viewHolder.text.setText(item.getText());
        // Both branches set a color because a recycled row may still carry the previous item's
        // color; selected items get font_color_main, the rest font_color_first.
        if (item.isSelected()) {
            viewHolder.text.setTextColor(context.getResources().getColor(R.color.font_color_main));
        } else {
            viewHolder.text.setTextColor(context.getResources().getColor(R.color.font_color_first));
        }
        return convertView;
    }

    class MenuTypeOneViewHolder {
        TextView text;
        View dividerOne;
        View dividerTwo;
    }
}
