/*
 * Shows one row per applied period as year, month and day counts, with a section title on the
 * first row only. A flag set from outside decides whether the counts are shown or the rows are
 * left blank.
 */
package com.mirotec.office.framework.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirotec.office.R;
import com.mirotec.office.framework.object.work.ApplyDayData;

import java.util.List;

public class ApplyTimeAdapter extends ObjectListAdapter<ApplyDayData> {
    /**
     * Starts false, so rows show empty text until setShowDuration(true) is called; the flag is
     * read in each getView, so rows drawn earlier keep their text until they are redrawn.
     */
    private boolean showDuration;

    public ApplyTimeAdapter(Context context, List<ApplyDayData> applyDayDatas) {
        super(context, applyDayDatas);
    }

    public void setShowDuration(boolean showDuration) {
        this.showDuration = showDuration;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ApplyTimeViewHolder holder;
        if (view == null) {
            holder = new ApplyTimeViewHolder();
            view = inflater.inflate(R.layout.item_work_att_apply_time, null);
            holder.titleView = (TextView) view.findViewById(R.id.item_work_att_title);
            holder.timeView = (TextView) view.findViewById(R.id.item_work_att_time);
            view.setTag(holder);
        } else {
            holder = (ApplyTimeViewHolder) view.getTag();
        }

        ApplyDayData item = getItem(i);
        // Visibility is set in both branches because a recycled row may carry the other state from
        // its previous position.
        if (i == 0) {
            holder.titleView.setVisibility(View.VISIBLE);
        } else {
            holder.titleView.setVisibility(View.GONE);
        }

        if (showDuration) {
            // For example year 1, month 2 and sum 3 give "1年2月3天".
            holder.timeView.setText(item.getYear() + "年" + item.getMonth() + "月" + item.getSum() + "天");
        } else {
            holder.timeView.setText("");
        }

        return view;
    }

    class ApplyTimeViewHolder {
        TextView titleView;
        TextView timeView;
    }
}
