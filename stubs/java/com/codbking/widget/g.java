/*
 * Stand-in for the date-time wheel picker's sure listener (com.codbking.widget.g): given the
 * chosen date when the picker's sure button is pressed.
 */
package com.codbking.widget;

import java.util.Date;

public interface g {

    void a(Date date);
}
