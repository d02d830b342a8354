/*
 * Base adapter that keeps the context, the caller's list itself rather than a copy, and an
 * inflater for subclasses, answering count and item lookups straight from that list and using each
 * position as its id.
 */
package com.mirotec.office.framework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class ObjectListAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> items;
    protected LayoutInflater inflater;

    public ObjectListAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
