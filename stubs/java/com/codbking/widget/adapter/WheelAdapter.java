/*
 * Stand-in for the date-time wheel picker's column adapter
 * (com.codbking.widget.adapter.WheelAdapter): a list adapter over a column's items whose rows come
 * from the subclass's getView(Context, View, Object, int), as in the first commit's
 * TextWheelAdapter. The chosen row is remembered and shaded.
 */
package com.codbking.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class WheelAdapter extends BaseAdapter {

    private static final int CHOSEN_SHADE = 0x22000000;

    private final List<Object> items = new ArrayList<Object>();
    private int chosen = -1;

    public void setItems(List<?> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public void setChosen(int position) {
        chosen = position;
        notifyDataSetChanged();
    }

    public int getChosen() {
        return chosen;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = getView(parent.getContext(), convertView, items.get(position), position);
        row.setBackgroundColor(position == chosen ? CHOSEN_SHADE : 0);
        return row;
    }

    /** The row view for item at position; convertView is a row to reuse, or null. */
    protected abstract View getView(Context context, View convertView, Object item, int position);
}
