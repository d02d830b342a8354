package com.mirotec.office.view.indicator;

import android.view.View;

/**
 * Listeners of an Indicator.
 */
public interface IndicatorCallbacks {

    /**
     * Told of every selection: a tapped tab, or setCurrentItem. view is the selected tab (null
     * while there is no tab at index).
     */
    public interface ItemSelectListener {
        public void onItemSelected(View view, int index, int preIndex);
    }

    /**
     * Styles a tab as selected or not.
     */
    public interface OnTransitionListener {
        public void onTransition(View view, boolean selected);
    }
}
