package com.mirotec.office.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that takes the full height of all its rows, for use inside a scrolling parent. It
 * never scrolls by itself, and every row is built at once, so it suits short lists only.
 */
public class NoScrollListView extends ListView {

  public NoScrollListView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // AT_MOST with the largest size a spec can carry makes ListView measure every row and sum
    // their heights.
    int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
    super.onMeasure(widthMeasureSpec, expandSpec);
  }
}
