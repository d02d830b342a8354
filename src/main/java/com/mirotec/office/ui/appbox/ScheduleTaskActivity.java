/*
 * Shows a calendar with the tasks of the selected day under it. selectedDate holds a
 * year-month-day string built in the calendar callback and is sent with the user id by loadTasks,
 * and a new request goes out only when that string changes. onTaskListUpdated replaces the list
 * contents on success, and tapping a row opens that task's detail screen by its id. The title bar
 * shows today's day of the month, and tapping it moves the calendar back to today.
 */
package com.mirotec.office.ui.appbox;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirotec.office.EdugateApplication;
import com.mirotec.office.R;
import com.mirotec.office.framework.adapter.TaskAdapter;
import com.mirotec.office.framework.object.task.TaskData;
import com.mirotec.office.framework.request.CommunicationFacade;
import com.mirotec.office.ui.CommunicateActivity;
import com.mirotec.office.util.DateUtils;
import com.mirotec.office.view.calendar.CalendarListener;
import com.mirotec.office.view.calendar.schedule.ScheduleLayout;
import com.mirotec.office.view.calendar.schedule.ScheduleListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 功能：展示日历日程事件
 */
public class ScheduleTaskActivity extends CommunicateActivity implements
        AdapterView.OnItemClickListener {

    /**
     * Stays null until onDateSelected sets it, so the first loadTasks from initData sends null
     * unless the calendar has reported a date before then.
     */
    private String selectedDate;
    private List<TaskData> taskList;
    private TaskAdapter taskAdapter;

    private ScheduleLayout scheduleLayout;
    private ScheduleListView scheduleListView;

    private void initTitleBar() {
        TextView titleText = (TextView) findView(R.id.textview_title);
        titleText.setText(R.string.schedule_title);

        ImageView backImage = (ImageView) findView(R.id.imageview_back);
        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(this);

        View rightFrame = findView(R.id.framelayout);
        rightFrame.setVisibility(View.VISIBLE);

        TextView scheduleText = (TextView) findView(R.id.textview_schedule);
        // Only the day of the month is shown, turned into text by appending an empty string.
        scheduleText.setText(DateUtils.getDay(new Date()) + "");
        scheduleText.setOnClickListener(this);
    }

    private void loadTasks() {
        CommunicationFacade.sendObject(1079, this);
        CommunicationFacade.registerTwo(EdugateApplication.getLoginUserId(), selectedDate);
    }

    @Override
    public Object getContentView() {
        return R.layout.activity_schedule;
    }

    @Override
    public void initVars() {

    }

    @Override
    public void initViews() {
        initTitleBar();

        scheduleLayout = (ScheduleLayout) findView(R.id.slSchedule);
        scheduleListView = scheduleLayout.getRvScheduleList();
    }

    @Override
    public void initListeners() {
        scheduleLayout.setOnCalendarClickListener(calendarListener);
        scheduleListView.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        taskList = new ArrayList<TaskData>();
        taskAdapter = new TaskAdapter(activity, taskList);
        scheduleListView.setAdapter(taskAdapter);

        showProgress("");
        loadTasks();
    }

    @Override
    public void onTaskListUpdated(int code, String message, List<TaskData> taskList) {
        dismissProgress();
        if (code == 1   ) {
            // Clearing before addAll makes each successful reply replace the rows rather than add
            // to them.
            if(this.taskList!=null && this.taskList.size()>0){
            this.taskList.clear();
            }
            this.taskList.addAll(taskList);
            taskAdapter.notifyDataSetChanged();
        } else {
            toast.show(message, true);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, AppBoxGeneralActivity.class);
        intent.putExtra("appbox_general_fragment_type", 27);
        // The position is used directly as the list index, with no header offset.
        intent.putExtra("task_detail_maintaskid", taskList.get(position).getId());
        startActivity(intent);
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.imageview_back:
                finish();
                break;
            case R.id.textview_schedule:
                Date date = new Date();
                // One is subtracted from DateUtils.getMonth to match the zero-based month the
                // calendar reports, which onDateSelected shifts back up by one.
                scheduleLayout.setDate(DateUtils.getYear(date), DateUtils.getMonth(date) - 1, DateUtils.getDay(date));
                break;
        }
    }

    CalendarListener calendarListener = new CalendarListener() {

        @Override
        public void onDateSelected(int year, int month, int day) {
            StringBuffer dateSb = new StringBuffer();
            // Month is zero-based from the calendar and no padding is added, so year Y, month 0,
            // day 5 gives "Y-1-5".
            dateSb.append(year).append("-").append(month + 1).append("-").append(day);
            String newDate = new String(dateSb);
            // Selecting the date already shown sends no new request.
            if (! newDate.equals(selectedDate)) {
                selectedDate = newDate;
                loadTasks();
            }
        }

        // Date changes that are not selections trigger no load.
        @Override
        public void onDateChanged(int year, int month, int day) {
        }
    };

}
