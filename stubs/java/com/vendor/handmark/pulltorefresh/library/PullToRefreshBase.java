/*
 * Stand-in for the pull-to-refresh library's base view
 * (com.vendor.handmark.pulltorefresh.library.PullToRefreshBase): a vertical LinearLayout around a
 * refreshable view. A drag down while that view is at its start, or (in Mode.BOTH) a drag up
 * while it is at its end, shows an indicator; released past the threshold it enters the
 * refreshing state and calls the OnRefreshListener2. onRefreshComplete ends that state.
 */
package com.vendor.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which drags refresh: from the start only, or from the start and the end. */
    public enum Mode {
        PULL_FROM_START, BOTH
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** How far past the touch slop a drag must go, in dp, before a release refreshes. */
    private static final int PULL_THRESHOLD_DP = 48;

    private final T refreshableView;
    private final int touchSlop;
    private final int pullThreshold;
    private Mode mode = Mode.BOTH;
    private OnRefreshListener2<T> refreshListener;
    private boolean refreshing;
    private float downY;
    /** 1 for a drag down from the start, -1 for a drag up from the end, 0 for no drag. */
    private int dragDirection;

    protected PullToRefreshBase(Context context, AttributeSet attrs, T refreshableView) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullThreshold = (int) (PULL_THRESHOLD_DP * context.getResources().getDisplayMetrics().density);
        this.refreshableView = refreshableView;
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** True when the refreshable view shows its first content at the top. */
    protected abstract boolean isReadyForPullStart();

    /** True when the refreshable view shows its last content at the bottom. */
    protected abstract boolean isReadyForPullEnd();

    /**
     * Shows text in the start (direction 1) or end (direction -1) indicator; null hides both
     * indicators.
     */
    protected abstract void showIndicator(int direction, String text);

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.refreshListener = listener;
    }

    public void onRefreshComplete() {
        refreshing = false;
        showIndicator(0, null);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downY = event.getY();
            dragDirection = 0;
            break;
        case MotionEvent.ACTION_MOVE:
            detectDrag(event.getY());
            break;
        default:
            break;
        }
        return dragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            // Reached when no child takes the touch, e.g. over an empty part of the layout.
            downY = event.getY();
            dragDirection = 0;
            return true;
        case MotionEvent.ACTION_MOVE:
            detectDrag(event.getY());
            if (dragDirection != 0) {
                boolean farEnough = pullDistance(event.getY()) >= pullThreshold;
                if (dragDirection > 0) {
                    showIndicator(1, farEnough ? "松开刷新" : "下拉刷新");
                } else {
                    showIndicator(-1, farEnough ? "松开加载更多" : "上拉加载更多");
                }
            }
            return true;
        case MotionEvent.ACTION_UP:
            if (dragDirection != 0) {
                if (pullDistance(event.getY()) >= pullThreshold) {
                    startRefreshing(dragDirection);
                } else {
                    showIndicator(0, null);
                }
                dragDirection = 0;
            }
            return true;
        case MotionEvent.ACTION_CANCEL:
            if (dragDirection != 0) {
                showIndicator(0, null);
                dragDirection = 0;
            }
            return true;
        default:
            return true;
        }
    }

    private void detectDrag(float y) {
        if (refreshing || dragDirection != 0) {
            return;
        }
        float dy = y - downY;
        if (dy > touchSlop && isReadyForPullStart()) {
            dragDirection = 1;
        } else if (dy < -touchSlop && mode == Mode.BOTH && isReadyForPullEnd()) {
            dragDirection = -1;
        }
    }

    /** The drag length beyond the touch slop, in the drag's direction. */
    private float pullDistance(float y) {
        return (y - downY) * dragDirection - touchSlop;
    }

    private void startRefreshing(int direction) {
        refreshing = true;
        if (direction > 0) {
            showIndicator(1, "正在刷新…");
            if (refreshListener != null) {
                refreshListener.onPullDownToRefresh(this);
            }
        } else {
            showIndicator(-1, "正在加载…");
            if (refreshListener != null) {
                refreshListener.onPullUpToRefresh(this);
            }
        }
    }
}
