/*
 * Lists child tasks as rows showing the participant name, the description and a delete label,
 * reusing recycled rows through a holder kept in the row's tag. Tapping delete removes the entry
 * from the list held by the base adapter and redraws, so the caller's own list shrinks too.
 */
package com.mirotec.office.framework.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirotec.office.R;
import com.mirotec.office.framework.object.task.ChildTask;

import java.util.List;

public class ChildTaskAdapter extends ObjectListAdapter<ChildTask> {

    public ChildTaskAdapter(Context context, List<ChildTask> items) {
        super(context, items);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ChildTaskViewHolder holder;
        // A null convertView means no recycled row is offered, so the layout is inflated once and
        // its views are cached in the holder stored as the tag.
        if (convertView == null) {
            holder = new ChildTaskViewHolder();
            convertView = inflater.inflate(R.layout.item_task_child_list, null);
            holder.nameText = (TextView)convertView.findViewById(R.id.item_task_child_list_name);
            holder.deleteButton = (TextView)convertView.findViewById(R.id.item_task_child_list_delete);
            holder.contentText = (TextView)convertView.findViewById(R.id.item_task_child_list_content);
            convertView.setTag(holder);
        } else {
            holder = (ChildTaskViewHolder)convertView.getTag();
        }
        ChildTask item = getItem(position);
        String name = item.getPersonName();
        holder.nameText.setText(context.getString(R.string.task_detail_participants_s, name));
        String content = item.getSubtaskDescription();
        holder.contentText.setText(content);
        // The listener is replaced on every bind so it captures this row's position, not the
        // position of the row the view was first built for.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                items.remove(position);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    class ChildTaskViewHolder {
        TextView nameText;
        TextView deleteButton;
        TextView contentText;
    }
}
