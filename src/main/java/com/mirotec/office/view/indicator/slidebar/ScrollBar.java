package com.mirotec.office.view.indicator.slidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Bar drawn along the bottom edge under the current tab of a ScrollIndicatorView, across the
 * tab's width.
 */
public class ScrollBar {

    private Paint paint = new Paint();
    /**
     * In pixels.
     */
    private int height;

    public ScrollBar(Context context, int color, int height) {
        this.height = height;
        paint.setColor(color);
    }

    /**
     * Draws the bar between left and right with its bottom edge at bottom.
     */
    public void draw(Canvas canvas, int left, int right, int bottom) {
        canvas.drawRect(left, bottom - height, right, bottom, paint);
    }
}
