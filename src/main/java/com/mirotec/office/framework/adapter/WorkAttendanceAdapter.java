/*
 * Lists attendance applications, showing for each one its type name, state name, start and end
 * with a half-day label, and the reason. Each row's views are found once when it is inflated and
 * are reused through the holder in its tag.
 */
package com.mirotec.office.framework.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirotec.office.R;
import com.mirotec.office.framework.object.work.WorkAttendanceData;

import java.util.List;

/**
 * 人事管理
 */
public class WorkAttendanceAdapter extends ObjectListAdapter<WorkAttendanceData> {

    public WorkAttendanceAdapter(Context context, List<WorkAttendanceData> workAttendanceDatas) {
        super(context, workAttendanceDatas);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        WorkAttendanceViewHolder holder;
        // The layout is inflated only when no recycled row is given; otherwise the holder from the
        // tag already points at the row's six views.
        if (view == null) {
            holder = new WorkAttendanceViewHolder();
            view = inflater.inflate(R.layout.item_work_att, null);
            holder.iconView = (ImageView) view.findViewById(R.id.work_icon);
            holder.leaveView = (TextView) view.findViewById(R.id.work_leave);
            holder.statusView = (TextView) view.findViewById(R.id.work_status);
            holder.startTimeView = (TextView) view.findViewById(R.id.work_att_start_time);
            holder.endTimeView = (TextView) view.findViewById(R.id.work_att_end_time);
            holder.reasonView = (TextView) view.findViewById(R.id.work_att_reason);
            view.setTag(holder);
        } else {
            holder = (WorkAttendanceViewHolder) view.getTag();
        }

        WorkAttendanceData workAttendanceData = getItem(position);
        // 请假类型名称
        holder.leaveView.setText(workAttendanceData.getApplyTypeName());
        // 状态
        holder.statusView.setText(workAttendanceData.getStateName());
        // 开始时间
        if ("1".equals(workAttendanceData.getBeginHalfDay())) {
            // A getBeginHalfDay of "1" appends 上午 (morning) to the begin date; any other value,
            // null included, appends 下午 (afternoon).
            holder.startTimeView.setText(workAttendanceData.getBeginDate() + "上午");
        } else {
            holder.startTimeView.setText(workAttendanceData.getBeginDate() + "下午");
        }
        // 结束时间
        if ("1".equals(workAttendanceData.getEndHalfDay())) {
            // The end date follows the same rule with getEndHalfDay, so "1" gives the date plus 上午
            // and, for example, "2" gives the date plus 下午.
            holder.endTimeView.setText(workAttendanceData.getEndDate() + "上午");
        } else {
            holder.endTimeView.setText(workAttendanceData.getEndDate() + "下午");
        }

        // 请假事由
        holder.reasonView.setText(workAttendanceData.getCause());

        // Every text view is set on each bind, so a recycled row shows only this item's values.
        return view;
    }

    class WorkAttendanceViewHolder {
        ImageView iconView;
        TextView leaveView; // 请假类型
        TextView statusView; // 状态
        TextView reasonView; // 请假事由
        TextView startTimeView; // 开始时间
        TextView endTimeView; // 结束时间
    }
}
