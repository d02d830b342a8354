/*
 * Renders each MenuItemTwo as a single text row in the same item layout the first menu type uses,
 * marking the selected entry by background color rather than text color.
 */
package com.mirotec.office.framework.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirotec.office.R;
import com.mirotec.office.framework.object.appbox.MenuItemTwo;

import java.util.List;

public class MenuTypeTwoAdapter extends ObjectListAdapter<MenuItemTwo> {

    public MenuTypeTwoAdapter(Context context, List<MenuItemTwo> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuTypeTwoViewHolder viewHolder = null;
        // Inflation and view lookup happen only when no recycled view is passed in; the holder
        // stored in the tag then serves every later bind of that row.
        if (convertView == null) {
            viewHolder = new MenuTypeTwoViewHolder();
            convertView = inflater.inflate(R.layout.item_ddmenu_type_one, null);
            viewHolder.text = (TextView) convertView.findViewById(R.id.item_ddmenu_text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MenuTypeTwoViewHolder) convertView.getTag();
        }
        MenuItemTwo item = getItem(position);
        viewHolder.text.setText(item.getText());
        // Both branches set a background because a recycled row keeps the color its previous item
        // left; selected rows get background_white, the rest bg_score_color.
        if (item.isSelected()) {
            viewHolder.text.setBackgroundColor(context.getResources().getColor(R.color.background_white));
        } else {
            viewHolder.text.setBackgroundColor(context.getResources().getColor(R.color.bg_score_color));
        }
        return convertView;
    }

    class MenuTypeTwoViewHolder {
        TextView text;
    }
}
