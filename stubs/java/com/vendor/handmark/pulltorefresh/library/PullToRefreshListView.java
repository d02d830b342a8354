/*
 * Stand-in for the pull-to-refresh library's list (com.vendor.handmark.pulltorefresh.library.
 * PullToRefreshListView): PullToRefreshBase around a real ListView. The pull indicators are the
 * list's header and footer rows, so the adapter's items start at list position 1; both rows take
 * no clicks and have no height while hidden.
 */
package com.vendor.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Hands PullToRefreshBase a ListView, top and bottom checks, and showIndicator, which shows the
 * text in the header row for a positive direction, in the footer row for a negative one, and hides
 * both for zero. Unlike the library's loading layouts, with their icon and animation, each
 * indicator here is one centred TextView.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    private final TextView startIndicator;
    private final TextView endIndicator;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs, new ListView(context));
        startIndicator = createIndicator(context);
        endIndicator = createIndicator(context);
        getRefreshableView().addHeaderView(wrap(context, startIndicator), null, false);
        getRefreshableView().addFooterView(wrap(context, endIndicator), null, false);
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView list = getRefreshableView();
        if (list.getFirstVisiblePosition() > 0) {
            return false;
        }
        View first = list.getChildAt(0);
        return first == null || first.getTop() >= list.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView list = getRefreshableView();
        if (list.getChildCount() == 0) {
            return true;
        }
        if (list.getLastVisiblePosition() < list.getCount() - 1) {
            return false;
        }
        View last = list.getChildAt(list.getChildCount() - 1);
        return last.getBottom() <= list.getHeight() - list.getPaddingBottom();
    }

    @Override
    protected void showIndicator(int direction, String text) {
        startIndicator.setVisibility(direction > 0 ? View.VISIBLE : View.GONE);
        endIndicator.setVisibility(direction < 0 ? View.VISIBLE : View.GONE);
        if (direction > 0) {
            startIndicator.setText(text);
        } else if (direction < 0) {
            endIndicator.setText(text);
        }
    }

    private static TextView createIndicator(Context context) {
        TextView indicator = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        indicator.setPadding(padding, padding, padding, padding);
        indicator.setGravity(Gravity.CENTER);
        indicator.setVisibility(View.GONE);
        return indicator;
    }

    /** The row keeps its place in the list while the indicator inside it is gone. */
    private static View wrap(Context context, TextView indicator) {
        FrameLayout row = new FrameLayout(context);
        row.addView(indicator, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        return row;
    }
}
