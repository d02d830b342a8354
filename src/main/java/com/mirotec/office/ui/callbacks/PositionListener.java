/*
 * Callback contract through which an implementer receives a new integer position each time one is
 * reported.
 */
package com.mirotec.office.ui.callbacks;

public interface PositionListener {
    void onPositionChanged(int pos);
}
