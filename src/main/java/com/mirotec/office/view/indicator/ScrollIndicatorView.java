package com.mirotec.office.view.indicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.mirotec.office.view.indicator.slidebar.ScrollBar;

/**
 * Horizontally scrolling strip of tabs. Tabs share the width when they fit and scroll when they
 * don't; the scroll bar is drawn under the current tab and the transition styles every tab as
 * selected or not.
 */
public class ScrollIndicatorView extends HorizontalScrollView implements Indicator {

    private LinearLayout tabLayout;
    private IndicatorAdapter adapter;
    private ScrollBar scrollBar;
    private IndicatorCallbacks.OnTransitionListener transitionListener;
    private IndicatorCallbacks.ItemSelectListener itemSelectListener;
    private int currentItem;

    private DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            buildTabs();
        }
    };

    public ScrollIndicatorView(Context context) {
        this(context, null);
    }

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Lets the tabs spread over the whole width when they are fewer than it holds.
        setFillViewport(true);
        tabLayout = new LinearLayout(context);
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Rebuilds the tabs from the adapter, handing the old tab views back to it for reuse.
     */
    private void buildTabs() {
        int oldCount = tabLayout.getChildCount();
        View[] oldTabs = new View[oldCount];
        for (int i = 0; i < oldCount; i++) {
            oldTabs[i] = tabLayout.getChildAt(i);
        }
        tabLayout.removeAllViews();

        for (int i = 0; i < adapter.getCount(); i++) {
            View tab = adapter.getView(i, i < oldCount ? oldTabs[i] : null, tabLayout);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(position, true);
                }
            });
            tabLayout.addView(tab, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        updateTabs();
    }

    private void updateTabs() {
        if (transitionListener != null) {
            for (int i = 0; i < tabLayout.getChildCount(); i++) {
                transitionListener.onTransition(tabLayout.getChildAt(i), i == currentItem);
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View tab = tabLayout.getChildAt(currentItem);
        if (scrollBar != null && tab != null) {
            int left = tabLayout.getLeft() + tab.getLeft();
            scrollBar.draw(canvas, left, left + tab.getWidth(), getHeight());
        }
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        this.adapter = adapter;
        adapter.setDataSetObserver(dataSetObserver);
        buildTabs();
    }

    @Override
    public void setScrollBar(ScrollBar scrollBar) {
        this.scrollBar = scrollBar;
        invalidate();
    }

    @Override
    public void setOnTransitionListener(IndicatorCallbacks.OnTransitionListener listener) {
        this.transitionListener = listener;
        updateTabs();
    }

    @Override
    public void setOnItemSelectListener(IndicatorCallbacks.ItemSelectListener listener) {
        this.itemSelectListener = listener;
    }

    /**
     * Selects the item, scrolls its tab to the middle of the strip when it is laid out, and tells
     * the item select listener.
     */
    @Override
    public void setCurrentItem(int item, boolean smooth) {
        int preItem = currentItem;
        currentItem = item;
        updateTabs();

        View tab = tabLayout.getChildAt(item);
        if (tab != null) {
            int x = tab.getLeft() - (getWidth() - tab.getWidth()) / 2;
            if (smooth) {
                smoothScrollTo(x, 0);
            } else {
                scrollTo(x, 0);
            }
        }
        if (itemSelectListener != null) {
            itemSelectListener.onItemSelected(tab, item, preItem);
        }
    }

    @Override
    public int getCurrentItem() {
        return currentItem;
    }
}
