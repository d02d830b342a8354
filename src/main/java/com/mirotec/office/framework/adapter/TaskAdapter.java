/*
 * Lists tasks with a title, a publisher line and a date line. The last two are built by inserting
 * the task's values into the task_list_publisher_s and task_list_date_s string resources. Rows are
 * inflated once and recycled through a holder kept in the view tag.
 */
package com.mirotec.office.framework.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirotec.office.R;
import com.mirotec.office.framework.object.task.TaskData;

import java.util.List;

/**
 * Description: Adapter for task list
 */
public class TaskAdapter extends ObjectListAdapter<TaskData> {

    public TaskAdapter(Context context, List<TaskData> objectList) {
        super(context, objectList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TaskViewHolder holder;

        // A new row and holder are built only when nothing is recycled.
        if (convertView == null) {
            holder = new TaskViewHolder();
            convertView = inflater.inflate(R.layout.item_schedule_task, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.item_schedule_task_title);
            holder.publisherView = (TextView) convertView.findViewById(R.id.item_schedule_task_publisher);
            holder.dateView = (TextView) convertView.findViewById(R.id.item_schedule_task_date);
            convertView.setTag(holder);
        } else {
            holder = (TaskViewHolder) convertView.getTag();
        }

        TaskData taskData = getItem(position);
        holder.titleView.setText(taskData.getTitle());
        // The publisher and date are format arguments, so the surrounding wording comes from the
        // string resources.
        holder.publisherView.setText(context.getResources().getString(R.string.task_list_publisher_s, taskData.getPublisher()));
        holder.dateView.setText(context.getResources().getString(R.string.task_list_date_s, taskData.getCreateDate()));

        return convertView;
    }

    /**
     * Caches the title, publisher and date views.
     */
    class TaskViewHolder {
        TextView titleView;
        TextView publisherView;
        TextView dateView;
    }

}
