/*
 * Lists tasks with the publisher's round avatar, the title, a publisher line and the creation
 * date, using a holder stored in each row's tag so views are looked up only when a row is first
 * inflated.
 */
package com.mirotec.office.framework.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirotec.office.R;
import com.mirotec.office.framework.object.task.TaskData;
import com.mirotec.office.util.ImageLoaderHelper;
import com.mirotec.office.widget.NetworkImageView;

import java.util.List;

/**
 * 任务列表
 */
public class TaskListAdapter extends ObjectListAdapter<TaskData> {

    public TaskListAdapter(Context context, List<TaskData> taskDatas) {
        super(context, taskDatas);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        TaskViewHolder holder;
        if (view == null) {
            holder = new TaskViewHolder();
            view = inflater.inflate(R.layout.item_task_list, null);
            holder.iconView = (NetworkImageView) view.findViewById(R.id.item_task_icon);
            holder.titleView = (TextView) view.findViewById(R.id.item_task_title);
            holder.publisherView = (TextView) view.findViewById(R.id.item_task_publisher);
            holder.dateView = (TextView) view.findViewById(R.id.item_task_date);
            view.setTag(holder);
        } else {
            holder = (TaskViewHolder) view.getTag();
        }

        // The avatar is loaded from the task's header URL into the row's image view through the
        // shared ImageLoaderHelper instance, with icon_header_default passed as its default
        // resource.
        TaskData taskData = getItem(position);
        // 显示头像
        ImageLoaderHelper.getInstance().displayRounded(holder.iconView, taskData.getHeaderUrl(),
                R.drawable.icon_header_default);
        holder.titleView.setText(taskData.getTitle());
        // The publisher name fills the placeholder of the task_list_publisher_s string through
        // getString's format argument.
        holder.publisherView.setText(context.getResources().getString(R.string.task_list_publisher_s, taskData.getPublisher()));
        // The date string is shown as given, with no formatting here.
        holder.dateView.setText(taskData.getCreateDate());

        return view;
    }

    class TaskViewHolder {
        NetworkImageView iconView;
        TextView titleView;
        TextView publisherView;
        TextView dateView;
    }
}
