/*
 * Shows one main task and its subtasks, identified by an id taken from the host activity's intent.
 * initData shows progress and calls loadDetail, and onTaskDetailLoaded fills the text views and
 * refills the subtask list that the adapter shares. Marking a subtask complete through the
 * adapter's callback sends a request under progress, and a failure callback with code 1 loads the
 * detail again.
 */
package com.mirotec.office.ui.appbox;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirotec.office.EdugateApplication;
import com.mirotec.office.R;
import com.mirotec.office.framework.adapter.SubTaskAdapter;
import com.mirotec.office.framework.request.CommunicationFacade;
import com.mirotec.office.framework.object.task.SubTask;
import com.mirotec.office.framework.object.task.TaskDetailData;
import com.mirotec.office.ui.CommunicateFragment;
import com.mirotec.office.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务详情
 */
public class TaskDetailFragment extends CommunicateFragment implements SubTaskAdapter.OnCompleteListener {
    private TextView titleView;
    private TextView publisherView;
    private TextView dateView;
    private TextView descriptionView;
    private NoScrollListView subTaskListView;

    /**
     * Read once from the intent and used by both the detail request and the completion request.
     */
    private String maintaskId;
    /**
     * The list the SubTaskAdapter holds; onTaskDetailLoaded empties and refills it in place rather
     * than replacing it.
     */
    private List<SubTask> subTasks;
    private SubTaskAdapter subTaskAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_task_detail;
    }

    @Override
    public void initVars() {
        maintaskId = getActivity().getIntent().getStringExtra("task_detail_maintaskid");
    }

    @Override
    public void initViews() {
        initTitleBar();
        titleView = (TextView) findView(R.id.task_detail_title);
        publisherView = (TextView) findView(R.id.task_detail_publisher);
        dateView = (TextView) findView(R.id.task_detail_date);
        descriptionView = (TextView) findView(R.id.task_detail_description);
        subTaskListView = (NoScrollListView) findView(R.id.task_detail_listview);
        // Keeps the embedded list from taking focus.
        subTaskListView.setFocusable(false);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        subTasks = new ArrayList<>();
        subTaskAdapter = new SubTaskAdapter(getActivity(), subTasks);
        subTaskAdapter.setOnCompleteListener(this);
        subTaskListView.setAdapter(subTaskAdapter);
        // Progress stays up until onTaskDetailLoaded runs, or until a failure callback with a code
        // other than 1 dismisses it.
        getBaseActivity().showProgress("");
        loadDetail();
    }

    @Override
    public void onTaskFailure(int code, String message) {
        // Code 1 requests the detail again and leaves the progress dialog up; any other code
        // closes it and shows the message.
        if (code == 1) {
            loadDetail();
        } else {
            getBaseActivity().dismissProgress();
            toast.show(message, true);
        }
    }

    @Override
    public void onTaskDetailLoaded(int code, String message, TaskDetailData data) {
        // Dismissed before the code check, so both outcomes close it.
        getBaseActivity().dismissProgress();
        if (code == 1) {
            titleView.setText(data.getTitle());
            publisherView.setText(data.getPublisher());
            dateView.setText(data.getBeginTime());
            descriptionView.setText(data.getMaintaskDescription());
            List<SubTask> list = data.getSubtasks();
            // Cleared before refilling so a reload replaces the earlier subtasks instead of
            // duplicating them; a null or empty list leaves it empty.
            if (subTasks != null) {
                subTasks.clear();
            }
            if (list != null && list.size() > 0) {
                subTasks.addAll(list);
            }
            subTaskAdapter.notifyDataSetChanged();
        } else {
            toast.show(message, true);
        }
    }

    @Override
    public void processClick2(View v) {
        switch (v.getId()) {
            case R.id.imageview_back:
                // Back reports RESULT_OK to the caller.
                getActivity().setResult(getActivity().RESULT_OK);
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onComplete(String subMaintaskId, String sign) {
        // Called by SubTaskAdapter; sends the login user id, the main task id, the subtask id and
        // the sign value, with progress shown.
        getBaseActivity().showProgress("");
        CommunicationFacade.sendObject(1078, this);
        CommunicationFacade.removeFour(EdugateApplication.getLoginUserId(), maintaskId, subMaintaskId, sign);
    }

    private void initTitleBar() {
        TextView title = (TextView) findView(R.id.textview_title);
        title.setText(R.string.task_detail_title);
        ImageView back = (ImageView) findView(R.id.imageview_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
    }

    private void loadDetail() {
        CommunicationFacade.sendObject(1077, this);
        CommunicationFacade.unbindTwo(EdugateApplication.getLoginUserId(), maintaskId);
    }

}
