package com.mirotec.office.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Keeps a single Toast, so rapid calls replace the text shown instead of queueing several toasts.
 */
public class ToastHelper {
    private Context context;
    private Toast toast;

    public ToastHelper(Context context) {
        this.context = context;
    }

    private void showToast(int textId, int duration, boolean center) {
        if (toast == null) {
            toast = Toast.makeText(context, textId, duration);
        } else {
            toast.setText(textId);
        }
        // Gravity is never reset, so once a centred toast is shown, later calls with center false
        // stay centred.
        if (center == true) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }

    private void showToast(String text, int duration, boolean center) {
        if (toast == null) {
            toast = Toast.makeText(context, text, duration);
        } else {
            toast.setText(text);
        }
        if (center == true) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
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
