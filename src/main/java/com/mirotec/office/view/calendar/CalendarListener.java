package com.mirotec.office.view.calendar;

/**
 * Callbacks of the month calendar. month is 0-based, as in java.util.Calendar, so March is 2.
 */
public interface CalendarListener {

    /**
     * A date was tapped in the month grid, or set by ScheduleLayout.setDate.
     */
    public void onDateSelected(int year, int month, int day);

    /**
     * The calendar turned to another month. day is 1, the first day of the month now shown; the
     * selected date stays as it was.
     */
    public void onDateChanged(int year, int month, int day);
}
