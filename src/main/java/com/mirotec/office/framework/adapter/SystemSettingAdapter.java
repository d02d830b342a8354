/*
 * Shows settings rows that either display a text value or hold a switch, with optional dividers
 * above or between them. Flipping a switch writes the matching preference through SettingsPrefs,
 * stores the new state on the item and redraws the list, so the switch reflects the item on the
 * next bind.
 */
package com.mirotec.office.framework.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirotec.office.R;
import com.mirotec.office.framework.object.me.SystemSettingItem;
import com.mirotec.office.util.SettingsPrefs;
import com.mirotec.office.widget.SwitchView;

import java.util.List;

/**
 * 系统设置
 */
public class SystemSettingAdapter extends ObjectListAdapter<SystemSettingItem> {
    /**
     * Created once in the constructor and shared by every switch row.
     */
    private SettingsPrefs settings;

    public SystemSettingAdapter(Context context, List<SystemSettingItem> items) {
        super(context, items);
        settings = new SettingsPrefs(context);
    }

    /**
     * Ties row positions to settings: 0 is notice, 1 voice, 2 shock. Other positions write
     * nothing, and reordering the item list changes which setting a switch controls.
     */
    private void applySetting(int position, boolean checked) {
        switch (position) {
            case 0:
                settings.setNoticeEnabled(checked);
                break;
            case 1:
                settings.setVoiceEnabled(checked);
                break;
            case 2:
                settings.setShockEnabled(checked);
                break;
            default:
                break;
        }
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        SystemSettingViewHolder holder;
        if (view == null) {
            holder = new SystemSettingViewHolder();
            view = inflater.inflate(R.layout.item_system_setting, null);
            holder.categoryDivider = view.findViewById(R.id.category_divider);
            holder.valueView = (TextView) view.findViewById(R.id.item_system_setting_set);
            holder.nameView = (TextView) view.findViewById(R.id.item_system_setting_name);
            holder.switchView = (SwitchView) view.findViewById(R.id.item_system_setting_switchview);
            holder.middleDivider = view.findViewById(R.id.middle_divider);
            view.setTag(holder);
        } else {
            holder = (SystemSettingViewHolder) view.getTag();
        }

        SystemSettingItem item = getItem(position);
        holder.nameView.setText(item.getName());
        // Both dividers are set in both states, so a recycled row drops the dividers of its
        // previous item.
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

        // Text rows hide the switch and show the cached value; switch rows show the switch set to
        // the item's status and hide the text.
        if (item.isText()) {
            holder.switchView.setVisibility(View.GONE);
            holder.valueView.setVisibility(View.VISIBLE);
            holder.valueView.setText(item.getCache());
        } else {
            holder.switchView.setOpened(item.isStatus());
            holder.switchView.setVisibility(View.VISIBLE);
            holder.valueView.setVisibility(View.GONE);
            // A fresh listener is attached on each bind so it captures this row's position; each
            // state change writes the preference first, then the item status, then redraws.
            holder.switchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
                @Override
                public void onOpened(SwitchView switchView) {
                    applySetting(position, true);
                    // Updating the item keeps the switch state across redraws; for example turning
                    // row 1 on calls setVoiceEnabled(true) and sets item 1's status to true.
                    items.get(position).setStatus(true);
                    notifyDataSetChanged();
                }

                @Override
                public void onClosed(SwitchView switchView) {
                    applySetting(position, false);
                    items.get(position).setStatus(false);
                    notifyDataSetChanged();
                }
            });
        }

        return view;
    }

    class SystemSettingViewHolder {
        View categoryDivider;
        View middleDivider;
        TextView valueView;
        TextView nameView;
        SwitchView switchView;
    }
}
