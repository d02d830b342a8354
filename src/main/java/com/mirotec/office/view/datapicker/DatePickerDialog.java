package com.mirotec.office.view.datapicker;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;

import com.mirotec.office.R;

import java.util.Calendar;

/**
 * Dialog picking a date, optionally with a half day (上午/下午) or with hour and minute. Neither
 * button closes the dialog: the listener decides, so a refused date can leave it open.
 */
public class DatePickerDialog extends Dialog implements View.OnClickListener,
        NumberPicker.OnValueChangeListener {

    private static final int MIN_YEAR = 1900;
    private static final int MAX_YEAR = 2100;

    /**
     * onDateSelected gets {year, month, day}, month 1-based, followed by the half-day index (0 is
     * 上午, 1 is 下午) when the half day is shown, or by hour and minute when the time is shown.
     */
    public interface DatePickerListener {
        public void onCancel();

        public void onDateSelected(int[] date);
    }

    private DatePickerListener listener;
    private boolean showHalfDay;
    private boolean showTime;

    private NumberPicker yearPicker;
    private NumberPicker monthPicker;
    private NumberPicker dayPicker;
    private NumberPicker halfDayPicker;
    private NumberPicker hourPicker;
    private NumberPicker minutePicker;

    private DatePickerDialog(DatePickerBuilder builder) {
        super(builder.context);
        this.listener = builder.listener;
        this.showHalfDay = builder.showHalfDay;
        this.showTime = builder.showTime;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.date_picker_dialog);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCancelable(builder.cancelable);

        // Each index is the value minus one, so the pickers show index + 1.
        yearPicker = initPicker(R.id.date_picker_year, MIN_YEAR, MAX_YEAR, builder.yearIndex + 1);
        monthPicker = initPicker(R.id.date_picker_month, 1, 12, builder.monthIndex + 1);
        dayPicker = initPicker(R.id.date_picker_day, 1, 31, 1);
        updateDays();
        dayPicker.setValue(builder.dayIndex + 1);
        yearPicker.setOnValueChangedListener(this);
        monthPicker.setOnValueChangedListener(this);

        if (showHalfDay) {
            // halfDay is stored 1-based (1 上午, 2 下午), and 0 before any choice opens on 上午.
            halfDayPicker = initPicker(R.id.date_picker_half_day, 0, 1, builder.halfDay > 0 ? builder.halfDay - 1 : 0);
            halfDayPicker.setDisplayedValues(builder.context.getResources().getStringArray(R.array.date_picker_half_day));
            halfDayPicker.setVisibility(View.VISIBLE);
        }
        if (showTime) {
            hourPicker = initPicker(R.id.date_picker_hour, 0, 23, builder.hour);
            minutePicker = initPicker(R.id.date_picker_minute, 0, 59, builder.minute);
            hourPicker.setVisibility(View.VISIBLE);
            minutePicker.setVisibility(View.VISIBLE);
        }

        findViewById(R.id.date_picker_cancel).setOnClickListener(this);
        findViewById(R.id.date_picker_confirm).setOnClickListener(this);
    }

    private NumberPicker initPicker(int id, int min, int max, int value) {
        NumberPicker picker = (NumberPicker) findViewById(id);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        return picker;
    }

    /**
     * Limits the day to the length of the chosen month; a day past it moves to the last day.
     */
    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        updateDays();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.date_picker_cancel:
                listener.onCancel();
                break;
            case R.id.date_picker_confirm:
                int[] date;
                if (showHalfDay) {
                    date = new int[] {yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue(),
                            halfDayPicker.getValue()};
                } else if (showTime) {
                    date = new int[] {yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue(),
                            hourPicker.getValue(), minutePicker.getValue()};
                } else {
                    date = new int[] {yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue()};
                }
                listener.onDateSelected(date);
                break;
        }
    }

    public static class DatePickerBuilder {

        private Context context;
        private DatePickerListener listener;
        private int yearIndex;
        private int monthIndex;
        private int dayIndex;
        private int halfDay;
        private boolean showHalfDay;
        private int hour;
        private int minute;
        /**
         * Set by setHour or setMinute: the hour and minute pickers show only then.
         */
        private boolean showTime;
        private boolean cancelable = true;

        public DatePickerBuilder(Context context) {
            this.context = context;
        }

        public DatePickerBuilder setListener(DatePickerListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The year minus one.
         */
        public DatePickerBuilder setYearIndex(int yearIndex) {
            this.yearIndex = yearIndex;
            return this;
        }

        /**
         * The month minus one, so 0 is January.
         */
        public DatePickerBuilder setMonthIndex(int monthIndex) {
            this.monthIndex = monthIndex;
            return this;
        }

        /**
         * The day of the month minus one.
         */
        public DatePickerBuilder setDayIndex(int dayIndex) {
            this.dayIndex = dayIndex;
            return this;
        }

        /**
         * 1 for 上午, 2 for 下午, 0 when none was chosen yet.
         */
        public DatePickerBuilder setHalfDay(Integer halfDay) {
            this.halfDay = halfDay;
            return this;
        }

        public DatePickerBuilder setShowHalfDay(boolean showHalfDay) {
            this.showHalfDay = showHalfDay;
            return this;
        }

        public DatePickerBuilder setHour(int hour) {
            this.hour = hour;
            this.showTime = true;
            return this;
        }

        public DatePickerBuilder setMinute(int minute) {
            this.minute = minute;
            this.showTime = true;
            return this;
        }

        public DatePickerBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public DatePickerDialog create() {
            return new DatePickerDialog(this);
        }
    }
}
