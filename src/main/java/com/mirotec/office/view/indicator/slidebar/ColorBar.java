package com.mirotec.office.view.indicator.slidebar;

import android.content.Context;

/**
 * Plain colour bar under the current tab; it draws as ScrollBar does.
 */
public class ColorBar extends ScrollBar {

    public ColorBar(Context context, int color, int height) {
        super(context, color, height);
    }
}
