package com.mirotec.office.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.mirotec.office.R;

/**
 * ListView whose current section header stays drawn at the top while the rows scroll under it.
 * The adapter tells which view types are headers through PinnedSectionCallback; the header in
 * force is the nearest one at or above the first visible row, and the next header pushes it up as
 * it arrives. The pinned copy is only drawn: touches go to the rows beneath it.
 */
public class PinnedSectionListView extends ListView {

  private View pinnedView;
  /**
   * Adapter position bound into pinnedView; -1 when it has to be rebuilt.
   */
  private int pinnedPosition = -1;

  private final DataSetObserver dataObserver = new DataSetObserver() {
    @Override public void onChanged() {
      pinnedPosition = -1;
    }

    @Override public void onInvalidated() {
      pinnedPosition = -1;
    }
  };

  public PinnedSectionListView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override public void setAdapter(ListAdapter adapter) {
    ListAdapter old = getAdapter();
    if (old != null) {
      old.unregisterDataSetObserver(dataObserver);
    }
    if (adapter != null) {
      adapter.registerDataSetObserver(dataObserver);
    }
    pinnedView = null;
    pinnedPosition = -1;
    super.setAdapter(adapter);
  }

  @Override protected void dispatchDraw(Canvas canvas) {
    super.dispatchDraw(canvas);
    ListAdapter adapter = getAdapter();
    if (!(adapter instanceof PinnedSectionCallback) || getChildCount() == 0) {
      return;
    }
    PinnedSectionCallback callback = (PinnedSectionCallback) adapter;
    int first = getFirstVisiblePosition();
    int section = -1;
    for (int p = first; p >= 0; p--) {
      if (callback.isItemViewTypePinned(adapter.getItemViewType(p))) {
        section = p;
        break;
      }
    }
    if (section < 0) {
      return;
    }
    int width = getWidth() - getPaddingLeft() - getPaddingRight();
    if (section != pinnedPosition || pinnedView == null || pinnedView.getWidth() != width) {
      // The adapter may reuse the previous header view, as it would a recycled row.
      pinnedView = adapter.getView(section, pinnedView, this);
      pinnedView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
          MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
      pinnedView.layout(0, 0, width, pinnedView.getMeasuredHeight());
      pinnedPosition = section;
    }
    int pinnedHeight = pinnedView.getHeight();
    // The next visible header, once it reaches the pinned one, pushes it up by the overlap.
    int offset = 0;
    for (int i = 1; i < getChildCount(); i++) {
      if (callback.isItemViewTypePinned(adapter.getItemViewType(first + i))) {
        int top = getChildAt(i).getTop() - getPaddingTop();
        if (top < pinnedHeight) {
          offset = top - pinnedHeight;
        }
        break;
      }
    }
    canvas.save();
    canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
    if (pinnedView.getBackground() == null) {
      // A header without a background of its own gets the window's, so rows do not show through.
      canvas.clipRect(0, 0, width, pinnedHeight);
      canvas.drawColor(getResources().getColor(R.color.bg_color));
    }
    pinnedView.draw(canvas);
    canvas.restore();
  }

  /**
   * Implemented by the adapter to mark its section header types.
   */
  public interface PinnedSectionCallback {

    boolean isItemViewTypePinned(int viewType);
  }
}
