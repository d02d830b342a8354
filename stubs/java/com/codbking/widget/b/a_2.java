/*
 * Stand-in for the date-time wheel picker's picker type (com.codbking.widget.b.a_2): which
 * columns the picker shows, as Calendar fields.
 */
package com.codbking.widget.b;

import java.util.Calendar;

public enum a_2 {
    /** Year, month, day, hour and minute. */
    TYPE_YMDHM(Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE);

    private final int[] fields;

    a_2(int... fields) {
        this.fields = fields;
    }

    public int[] fields() {
        return fields.clone();
    }
}
