/*
 * Callback contract that hands out an array of Android views alongside a separate array of integer
 * indices.
 */
package com.mirotec.office.ui.callbacks;

import android.view.View;

public interface ViewArrayProvider {
    View[] getViews();
    int[] getIndices();
}
