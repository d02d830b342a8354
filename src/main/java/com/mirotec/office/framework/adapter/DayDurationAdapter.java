/*
 * Lists durations as year, month and day counts, one per row, with a title shown above the first
 * row only.
 */
package com.mirotec.office.framework.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirotec.office.R;
import com.mirotec.office.framework.object.work.Day;

import java.util.List;

public class DayDurationAdapter extends ObjectListAdapter<Day> {

    public DayDurationAdapter(Context context, List<Day> days) {
        super(context, days);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        DayViewHolder holder;
        // The views are found once for each new row and cached in the tag for reuse.
        if (view == null) {
            holder = new DayViewHolder();
            view = inflater.inflate(R.layout.item_work_att_detail_time, null);
            holder.titleView = (TextView) view.findViewById(R.id.item_work_att_title);
            holder.timeView = (TextView) view.findViewById(R.id.item_work_att_time);
            view.setTag(holder);
        } else {
            holder = (DayViewHolder) view.getTag();
        }

        Day day = getItem(position);
        // Visibility is set in both branches because a recycled row may have been row 0 before.
        if (position == 0) {
            holder.titleView.setVisibility(View.VISIBLE);
        } else {
            holder.titleView.setVisibility(View.GONE);
        }

        // Joins the three parts with 年, 月 and 天; for example 0, 3 and 12 give "0年3月12天".
        holder.timeView.setText(day.getDurationYear() + "年" + day.getDurationMonth() + "月" + day.getDurationDay() + "天");

        return view;
    }

    class DayViewHolder {
        TextView titleView;
        TextView timeView;
    }
}
