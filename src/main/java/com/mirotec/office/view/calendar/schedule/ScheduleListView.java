package com.mirotec.office.view.calendar.schedule;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list under the month grid of ScheduleLayout, holding the tasks of the selected day.
 */
public class ScheduleListView extends ListView {

    public ScheduleListView(Context context) {
        super(context);
    }

    public ScheduleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScheduleListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
