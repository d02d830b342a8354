package com.mirotec.office.view.indicator;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import com.mirotec.office.view.indicator.slidebar.ScrollBar;

/**
 * A strip of tabs given by an IndicatorAdapter, one of which is the current item.
 */
public interface Indicator {

    public void setAdapter(IndicatorAdapter adapter);

    public void setScrollBar(ScrollBar scrollBar);

    public void setOnTransitionListener(IndicatorCallbacks.OnTransitionListener listener);

    public void setOnItemSelectListener(IndicatorCallbacks.ItemSelectListener listener);

    /**
     * @param smooth whether the strip scrolls smoothly to bring the item into view
     */
    public void setCurrentItem(int item, boolean smooth);

    public int getCurrentItem();

    /**
     * Gives the tab views. After the data behind it changes, refresh() rebuilds the tabs.
     */
    public static abstract class IndicatorAdapter {

        private DataSetObserver observer;

        public abstract int getCount();

        public abstract View getView(int position, View convertView, ViewGroup parent);

        public void refresh() {
            if (observer != null) {
                observer.onChanged();
            }
        }

        /**
         * Set by the indicator that shows this adapter.
         */
        void setDataSetObserver(DataSetObserver observer) {
            this.observer = observer;
        }
    }
}
