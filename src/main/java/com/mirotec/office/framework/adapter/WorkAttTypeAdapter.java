/*
 * Lists attendance application types and marks the one flagged as selected with a visible icon,
 * the main font color and bold text.
 */
package com.mirotec.office.framework.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirotec.office.R;
import com.mirotec.office.framework.object.work.WorkAttTypeData;

import java.util.List;

/**
 * 工作相关类型
 */
public class WorkAttTypeAdapter extends ObjectListAdapter<WorkAttTypeData> {

    public WorkAttTypeAdapter(Context context, List<WorkAttTypeData> workAttTypeDatas) {
        super(context, workAttTypeDatas);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        WorkAttTypeViewHolder holder;
        if (view == null) {
            holder = new WorkAttTypeViewHolder();
            // These rows use the item_ann_type layout and its view ids.
            view = inflater.inflate(R.layout.item_ann_type, null);
            holder.iconView = (ImageView) view.findViewById(R.id.item_ann_type_icon);
            holder.textView = (TextView) view.findViewById(R.id.item_ann_type_textview);
            view.setTag(holder);
        } else {
            holder = (WorkAttTypeViewHolder) view.getTag();
        }

        WorkAttTypeData workAttTypeData = getItem(position);
        holder.textView.setText(workAttTypeData.getApplyTypeName());

        // All three properties are set in both branches, so a recycled row that showed a selected
        // type loses its icon, color and bold when bound to an unselected one.
        if (workAttTypeData.isSelect()) {
            holder.iconView.setVisibility(View.VISIBLE);
            // Colors are read from resources on each bind; the selected state comes only from the
            // item's isSelect flag, which this adapter never changes.
            holder.textView.setTextColor(context.getResources().getColor(R.color.font_color_main));
            holder.textView.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            holder.iconView.setVisibility(View.GONE);
            holder.textView.setTextColor(context.getResources().getColor(R.color.font_color_first));
            holder.textView.setTypeface(Typeface.DEFAULT);
        }

        return view;
    }

    class WorkAttTypeViewHolder {
        TextView textView;
        ImageView iconView;
    }
}
