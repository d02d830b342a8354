package com.mirotec.office.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and starts a new row when the next child does not fit in
 * the width left. Each row is as high as its highest child, and children keep their margins.
 */
public class FlowLayout extends ViewGroup {

  public FlowLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int widthSize = MeasureSpec.getSize(widthMeasureSpec);
    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    // With no width limit everything goes in one row.
    int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
        : widthSize - getPaddingLeft() - getPaddingRight();
    int lineWidth = 0;
    int lineHeight = 0;
    int width = 0;
    int height = 0;
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (child.getVisibility() == GONE) {
        continue;
      }
      measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
      MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
      int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
      int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
      // A child wider than a whole row still gets a row of its own.
      if (lineWidth > 0 && lineWidth + childWidth > maxLineWidth) {
        width = Math.max(width, lineWidth);
        height += lineHeight;
        lineWidth = 0;
        lineHeight = 0;
      }
      lineWidth += childWidth;
      lineHeight = Math.max(lineHeight, childHeight);
    }
    width = Math.max(width, lineWidth) + getPaddingLeft() + getPaddingRight();
    height += lineHeight + getPaddingTop() + getPaddingBottom();
    setMeasuredDimension(resolveSize(width, widthMeasureSpec),
        resolveSize(height, heightMeasureSpec));
  }

  @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
    // Wraps by the same rule as onMeasure, against the width actually given.
    int maxRight = r - l - getPaddingRight();
    int x = getPaddingLeft();
    int y = getPaddingTop();
    int lineHeight = 0;
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (child.getVisibility() == GONE) {
        continue;
      }
      MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
      int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
      int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
      if (x > getPaddingLeft() && x + childWidth > maxRight) {
        x = getPaddingLeft();
        y += lineHeight;
        lineHeight = 0;
      }
      int left = x + lp.leftMargin;
      int top = y + lp.topMargin;
      child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
      x += childWidth;
      lineHeight = Math.max(lineHeight, childHeight);
    }
  }

  @Override protected LayoutParams generateDefaultLayoutParams() {
    // addView(child) without params gets wrap_content on both sides.
    return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
  }

  @Override public LayoutParams generateLayoutParams(AttributeSet attrs) {
    return new MarginLayoutParams(getContext(), attrs);
  }

  @Override protected LayoutParams generateLayoutParams(LayoutParams p) {
    return new MarginLayoutParams(p);
  }

  @Override protected boolean checkLayoutParams(LayoutParams p) {
    return p instanceof MarginLayoutParams;
  }
}
