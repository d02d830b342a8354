package com.mirotec.office.view.calendar.schedule;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirotec.office.R;
import com.mirotec.office.view.calendar.CalendarListener;

import java.util.Calendar;

/**
 * Month calendar above the task list of the selected day. The grid has 6 weeks of 7 days starting
 * on Sunday; cells outside the month stay blank. The prev/next buttons turn the month without
 * changing the selected date. Months are 0-based, as in java.util.Calendar.
 */
public class ScheduleLayout extends LinearLayout implements View.OnClickListener {

    private static final int WEEKS = 6;
    private static final int DAYS_OF_WEEK = 7;

    private Context context;
    private TextView monthTitle;
    private ScheduleListView scheduleListView;
    private TextView[] dayCells = new TextView[WEEKS * DAYS_OF_WEEK];

    /**
     * The month shown in the grid.
     */
    private int shownYear;
    private int shownMonth;

    /**
     * The selected date. It starts at today.
     */
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;

    private CalendarListener calendarListener;

    public ScheduleLayout(Context context) {
        this(context, null);
    }

    public ScheduleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScheduleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setOrientation(VERTICAL);
        Calendar today = Calendar.getInstance();
        selectedYear = shownYear = today.get(Calendar.YEAR);
        selectedMonth = shownMonth = today.get(Calendar.MONTH);
        selectedDay = today.get(Calendar.DAY_OF_MONTH);
        initViews();
        showMonth();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.schedule_layout, this, true);
        monthTitle = (TextView) findViewById(R.id.schedule_month_title);
        scheduleListView = (ScheduleListView) findViewById(R.id.schedule_list);
        findViewById(R.id.schedule_prev_month).setOnClickListener(this);
        findViewById(R.id.schedule_next_month).setOnClickListener(this);

        LinearLayout weekHeader = (LinearLayout) findViewById(R.id.schedule_week_header);
        String[] weekNames = getResources().getStringArray(R.array.schedule_week_names);
        for (int i = 0; i < DAYS_OF_WEEK; i++) {
            weekHeader.addView(createCell(weekNames[i]), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }

        LinearLayout monthGrid = (LinearLayout) findViewById(R.id.schedule_month_grid);
        for (int week = 0; week < WEEKS; week++) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(HORIZONTAL);
            for (int i = 0; i < DAYS_OF_WEEK; i++) {
                TextView cell = createCell("");
                cell.setOnClickListener(this);
                dayCells[week * DAYS_OF_WEEK + i] = cell;
                row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
            monthGrid.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private TextView createCell(String text) {
        TextView cell = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        cell.setPadding(0, padding, 0, padding);
        cell.setGravity(Gravity.CENTER);
        cell.setText(text);
        return cell;
    }

    /**
     * Fills the grid with the shown month. A day cell's tag is its day of the month, or null for
     * a blank cell. The selected day has the main colour behind it; today is written in the main
     * colour.
     */
    private void showMonth() {
        monthTitle.setText(context.getString(R.string.schedule_month_title, shownYear, shownMonth + 1));

        Calendar calendar = Calendar.getInstance();
        int todayYear = calendar.get(Calendar.YEAR);
        int todayMonth = calendar.get(Calendar.MONTH);
        int today = calendar.get(Calendar.DAY_OF_MONTH);

        calendar.set(shownYear, shownMonth, 1);
        // Sunday is 1, so a month starting on Sunday has no blank cell before its first day.
        int firstCell = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        int mainColor = getResources().getColor(R.color.font_color_main);
        int textColor = getResources().getColor(R.color.font_color_first);
        for (int i = 0; i < dayCells.length; i++) {
            TextView cell = dayCells[i];
            int day = i - firstCell + 1;
            if (day < 1 || day > daysInMonth) {
                cell.setText("");
                cell.setTag(null);
                cell.setBackgroundColor(Color.TRANSPARENT);
                continue;
            }
            cell.setText(String.valueOf(day));
            cell.setTag(day);
            boolean selected = shownYear == selectedYear && shownMonth == selectedMonth && day == selectedDay;
            boolean isToday = shownYear == todayYear && shownMonth == todayMonth && day == today;
            cell.setBackgroundColor(selected ? mainColor : Color.TRANSPARENT);
            cell.setTextColor(selected ? Color.WHITE : (isToday ? mainColor : textColor));
        }
    }

    /**
     * Turns the grid by the given number of months and reports the new month.
     */
    private void turnMonth(int months) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(shownYear, shownMonth, 1);
        calendar.add(Calendar.MONTH, months);
        shownYear = calendar.get(Calendar.YEAR);
        shownMonth = calendar.get(Calendar.MONTH);
        showMonth();
        if (calendarListener != null) {
            calendarListener.onDateChanged(shownYear, shownMonth, 1);
        }
    }

    private void selectDate(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
        showMonth();
        if (calendarListener != null) {
            calendarListener.onDateSelected(year, month, day);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.schedule_prev_month:
                turnMonth(-1);
                break;
            case R.id.schedule_next_month:
                turnMonth(1);
                break;
            default:
                // A day cell; blank cells carry no day and do nothing.
                Object day = v.getTag();
                if (day != null) {
                    selectDate(shownYear, shownMonth, (Integer) day);
                }
                break;
        }
    }

    public ScheduleListView getRvScheduleList() {
        return scheduleListView;
    }

    public void setOnCalendarClickListener(CalendarListener listener) {
        calendarListener = listener;
    }

    /**
     * Shows the month of the date, selects the date and reports it. month is 0-based.
     */
    public void setDate(int year, int month, int day) {
        shownYear = year;
        shownMonth = month;
        selectDate(year, month, day);
    }
}
