/*
 * Lists subtasks with their participant and description, and lets the user mark an unfinished one
 * as done through a confirm sheet. getView chooses each row's icon and whether its complete area
 * is clickable; a click opens the sheet through showCompleteDialog, and confirming passes the
 * subtask id and person name to the listener set with setOnCompleteListener. The adapter itself
 * does not change the subtask, so updating the data is left to that listener.
 */
package com.mirotec.office.framework.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirotec.office.R;
import com.mirotec.office.framework.object.task.SubTask;
import com.mirotec.office.widget.ActionSheetDialog;

import java.util.List;

/**
 * 任务详情
 */
public class SubTaskAdapter extends ObjectListAdapter<SubTask> {
    /**
     * Holds the sheet built last; both button listeners dismiss through this field, which
     * showCompleteDialog assigns from create before calling show.
     */
    private ActionSheetDialog dialog;
    /**
     * May be null, in which case confirming only closes the sheet.
     */
    private OnCompleteListener listener;

    public SubTaskAdapter(Context context, List<SubTask> subTasks) {
        super(context, subTasks);
    }

    /**
     * Builds a sheet with no title, with confirm and cancel texts and colors from resources and a
     * text size of 15, shows it, and on confirm reports the captured id and name. Each call
     * replaces dialog with a new sheet.
     */
    private void showCompleteDialog(final String subTaskId, final String personName) {
        ActionSheetDialog.Builder builder = new ActionSheetDialog.Builder(context);
        builder.setShowTitle(false).setShowConfirm(true);
        builder.setConfirmText(context.getResources().getString(R.string.task_detail_complete));
        builder.setConfirmTextColor(context.getResources().getColor(R.color.message_dot_color));
        builder.setConfirmTextSize(15);
        builder.setCancelText(context.getResources().getString(R.string.task_detail_cancel));
        builder.setCancelTextColor(context.getResources().getColor(R.color.font_color_first));
        builder.setCancelTextSize(15);
        builder.setConfirmListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Reports first, then dismisses, so the listener runs while the sheet is still
                // shown.
                if (listener != null) {
                    listener.onComplete(subTaskId, personName);
                }
                dialog.dismiss();
            }
        });

        builder.setOnCancelClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog = builder.create();
        dialog.show();
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        SubTaskViewHolder holder;
        if (view == null) {
            holder = new SubTaskViewHolder();
            view = inflater.inflate(R.layout.item_task_detail, null);
            holder.completeIcon = (ImageView) view.findViewById(R.id.item_task_detail_complete);
            holder.participantsView = (TextView) view.findViewById(R.id.item_task_detail_participants);
            holder.descriptionView = (TextView) view.findViewById(R.id.item_task_detail_description);
            holder.completeLayout = (RelativeLayout) view.findViewById(R.id.item_task_detail_complete_layout);
            view.setTag(holder);
        } else {
            holder = (SubTaskViewHolder) view.getTag();
        }

        final SubTask subTask = getItem(position);

        // getString with an argument formats the resource, filling its placeholder with the person
        // name.
        holder.participantsView.setText(context.getResources().getString(R.string.task_detail_participants_s, subTask.getPersonName()));
        holder.descriptionView.setText(subTask.getSubtaskDescription());
        // 是否可以更新状态
        boolean canUpdateStatus = subTask.isCanUpdateStatus();

        Drawable drawable;
        // Only the string "1" counts as complete; null or any other value takes the else branch.
        if ("1".equals(subTask.getIsComplete())) {
            drawable = context.getResources().getDrawable(R.drawable.icon_task_complete);
            int sdkVersion = Build.VERSION.SDK_INT;
            if (sdkVersion < 16) {
                holder.completeIcon.setBackgroundDrawable(drawable);
            } else {
                holder.completeIcon.setBackground(drawable);
            }
            // A completed row is not clickable, so its sheet cannot be opened again.
            holder.completeLayout.setClickable(false);
        } else {
            // Unfinished rows are clickable only when the user may update status; the click
            // listener is bound here with this row's subtask.
            if (canUpdateStatus) {
                holder.completeLayout.setClickable(true);
                drawable = context.getResources().getDrawable(R.drawable.icon_task_uncomplete);
                holder.completeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showCompleteDialog(subTask.getId(), subTask.getPersonName());
                    }
                });
            } else {
                holder.completeLayout.setClickable(false);
                // A null drawable clears any icon left on a recycled row.
                drawable = null;
            }

            int sdkVersion = Build.VERSION.SDK_INT;
            if (sdkVersion < 16) {
                holder.completeIcon.setBackgroundDrawable(drawable);
            } else {
                holder.completeIcon.setBackground(drawable);
            }
        }

        return view;
    }

    public interface OnCompleteListener {
        void onComplete(String subTaskId, String personName);
    }

    class SubTaskViewHolder {
        TextView participantsView;
        TextView descriptionView;
        ImageView completeIcon;
        RelativeLayout completeLayout;
    }
}
