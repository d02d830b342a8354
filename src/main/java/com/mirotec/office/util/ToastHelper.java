/*
 * Shows short toasts through a single Toast object that is created on first use and reused
 * afterwards, with its text replaced on each call. The first call records the toast's default
 * gravity and offsets, so a non-centered call can restore them after a centered one. Every public
 * show method forwards to one of the two private showToast overloads.
 */
package com.mirotec.office.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastHelper {
    private Context context;
    private Toast toast;
    private int defaultGravity;
    private int defaultXOffset;
    private int defaultYOffset;

    public ToastHelper(Context context) {
        this.context = context;
    }

    /**
     * The duration only takes effect when the toast is first created; later calls keep the
     * duration of that first toast.
     */
    private void showToast(int textId, int duration, boolean center) {
        if (toast == null) {
            toast = Toast.makeText(context, textId, duration);
            saveDefaultGravity();
        } else {
            toast.setText(textId);
        }
        // Gravity is restored to the original position when center is false, since the toast is
        // reused.
        applyGravity(center);
        toast.show();
    }

    private void saveDefaultGravity() {
        defaultGravity = toast.getGravity();
        defaultXOffset = toast.getXOffset();
        defaultYOffset = toast.getYOffset();
    }

    private void applyGravity(boolean center) {
        // Centered toasts use zero offsets, replacing the recorded defaults until the next
        // non-centered call.
        if (center == true) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            toast.setGravity(defaultGravity, defaultXOffset, defaultYOffset);
        }
    }

    private void showToast(String text, int duration, boolean center) {
        if (toast == null) {
            toast = Toast.makeText(context, text, duration);
            saveDefaultGravity();
        } else {
            toast.setText(text);
        }
        applyGravity(center);
        toast.show();
    }

    public void showToastResource(int textId, boolean center) {
        showToast(textId, Toast.LENGTH_SHORT, center);
    }

    public void showToastText(String text, boolean center) {
        showToast(text, Toast.LENGTH_SHORT, center);
    }

    public void show(int textId, boolean center) {
        showToastResource(textId, center);
    }

    public void show(String text, boolean center) {
        showToastText(text, center);
    }

    public void showMessage(String text, boolean center) {
        showToastText(text, center);
    }
}
