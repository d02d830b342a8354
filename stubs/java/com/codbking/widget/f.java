/*
 * Stand-in for the date-time wheel picker's change listener (com.codbking.widget.f): told the
 * date each time a column's choice changes.
 */
package com.codbking.widget;

import java.util.Date;

public interface f {

    void a(Date date);
}
