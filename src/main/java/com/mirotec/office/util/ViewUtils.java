/*
 * Stateless helpers around focus, the soft keyboard and touch positions; each method acts only on
 * the views, ids or event passed in.
 */
package com.mirotec.office.util;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class ViewUtils {

    /**
     * 隐藏键盘
     *
     * @param activity
     */
    public static void hideKeyboard(Activity activity) {
        // Without a focused view there is no window token to hide the keyboard from, so the call
        // does nothing.
        if (activity != null && activity.getCurrentFocus() != null) {
            InputMethodManager inputManager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void clearFocusById(View view, int... ids) {
        // Focus is cleared at most once, on the first matching id; null or empty ids do nothing.
        if (view == null || ids == null || ids.length <= 0)
            return;
        for (int id : ids) {
            if (view.getId() == id) {
                view.clearFocus();
                break;
            }
        }
    }

    /**
     * 是否触及view
     *
     * @param views
     * @param event
     * @return
     */
    public static boolean isTouchInsideViews(View[] views, MotionEvent event) {
        if (views == null || views.length == 0)
            return false;
        int[] location = new int[2];
        for (View view : views) {
            // The location array is reused for each view. Each view's on-screen rectangle is
            // compared with the event's coordinates, edges excluded: a view at x 10 with width 100
            // matches only when x is strictly between 10 and 110.
            view.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            if (event.getX() > x && event.getX() < (x + view.getWidth())
                    && event.getY() > y && event.getY() < (y + view.getHeight())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否为指定id的输入框
     *
     * @param view
     * @param ids
     * @return
     */
    public static boolean isEditTextWithId(View view, int... ids) {
        // Views that are not EditText, and an empty id list, both give false.
        if (view instanceof EditText) {
            EditText info = (EditText) view;
            for (int id : ids) {
                if (info.getId() == id) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }
}
