package com.mirotec.office.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.mirotec.office.R;

/**
 * Index bar of the letters A to Z and #, drawn top to bottom in equal cells. Touching or dragging
 * over it reports the letter under the finger, once each time the finger reaches a new letter.
 */
public class WaveSideBar extends View {

  private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
      "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  /**
   * Letter under the finger during the current touch; -1 between touches.
   */
  private int touchedIndex = -1;
  private OnIndexSelectListener listener;

  public WaveSideBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
        getResources().getDisplayMetrics()));
    paint.setTextAlign(Paint.Align.CENTER);
    paint.setColor(getResources().getColor(R.color.font_color_third));
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Wants a cell of one and a half text heights per letter, and twice the widest letter across.
    int width = (int) (paint.measureText("W") * 2) + getPaddingLeft() + getPaddingRight();
    int height = (int) (paint.getTextSize() * 1.5f * LETTERS.length) + getPaddingTop()
        + getPaddingBottom();
    setMeasuredDimension(resolveSize(width, widthMeasureSpec),
        resolveSize(height, heightMeasureSpec));
  }

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    float cellHeight = cellHeight();
    float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
    // Baseline so that the text sits in the middle of its cell.
    float offset = cellHeight / 2 - (paint.descent() + paint.ascent()) / 2;
    for (int i = 0; i < LETTERS.length; i++) {
      canvas.drawText(LETTERS[i], x, getPaddingTop() + cellHeight * i + offset, paint);
    }
  }

  @Override public boolean onTouchEvent(MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
      case MotionEvent.ACTION_MOVE:
        // A finger above or below the letters counts as the first or last letter.
        int index = (int) ((event.getY() - getPaddingTop()) / cellHeight());
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        if (index != touchedIndex) {
          touchedIndex = index;
          if (listener != null) {
            listener.onSelectIndexItem(LETTERS[index]);
          }
        }
        return true;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        touchedIndex = -1;
        return true;
    }
    return super.onTouchEvent(event);
  }

  private float cellHeight() {
    return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length;
  }

  public void setOnSelectIndexItemListener(OnIndexSelectListener listener) {
    this.listener = listener;
  }

  public interface OnIndexSelectListener {

    void onSelectIndexItem(String letter);
  }
}
