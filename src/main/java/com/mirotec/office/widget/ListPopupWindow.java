package com.mirotec.office.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.mirotec.office.R;

import java.util.List;

/**
 * Popup menu of one text row per item, as wide as its widest row. A tap on a row goes to the
 * ItemSelectListener with the row's position in the item list; the listener closes the popup
 * itself. Call build once before showing it.
 */
public class ListPopupWindow extends PopupWindow {

  private Context context;
  private List<String> items;
  private ItemSelectListener itemSelectListener;

  /**
   * @param animationStyle style with the window's enter and exit animations
   */
  public ListPopupWindow(Context context, List<String> items, int animationStyle) {
    super(context);
    this.context = context;
    this.items = items;
    setAnimationStyle(animationStyle);
  }

  /**
   * Builds the rows from the items given to the constructor; later changes to that list are not
   * shown.
   */
  public void build() {
    ListView listView = new ListView(context);
    ArrayAdapter<String> adapter =
        new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items);
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        itemSelectListener.onItemSelect(parent, view, position, id);
      }
    });
    // A list in a wrap_content window would take the whole screen width, so the width is set
    // from the widest row.
    int width = 0;
    int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    for (int i = 0; i < adapter.getCount(); i++) {
      View row = adapter.getView(i, null, listView);
      row.measure(unspecified, unspecified);
      width = Math.max(width, row.getMeasuredWidth());
    }
    setContentView(listView);
    setWidth(width);
    setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    setBackgroundDrawable(
        new ColorDrawable(context.getResources().getColor(R.color.background_white)));
  }

  public void setOnItemSelectListener(ItemSelectListener listener) {
    this.itemSelectListener = listener;
  }

  /**
   * true lets a touch outside the popup close it; set it before showing.
   */
  public void setTouchOutsideDismiss(boolean dismiss) {
    setOutsideTouchable(dismiss);
  }

  /**
   * Shows the popup in anchor's window at x, y from the side that gravity names: Gravity.TOP |
   * Gravity.RIGHT with x 10 puts its right edge 10 px from the window's right edge.
   */
  public void showAt(View anchor, int gravity, int x, int y) {
    showAtLocation(anchor, gravity, x, y);
  }

  /**
   * Shows the popup just below anchor, left edges aligned.
   */
  public void showBelow(View anchor) {
    showAsDropDown(anchor);
  }

  public interface ItemSelectListener {

    void onItemSelect(AdapterView<?> parent, View view, int position, long id);
  }
}
