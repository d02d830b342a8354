/*
 * A horizontal row with an image and a text on the left and an image and a text on the right, set
 * up from XML attributes or from the setters. The attribute constructor parses attributes into
 * fields, then init creates four children in a fixed order: left image, left text, right image,
 * right text. onMeasure works out contentHeight and always reports the screen width; onLayout uses
 * that height to centre each child vertically and places the children by their index: the left
 * pair from the left padding, the right image against the right edge, and the right text just
 * before it.
 */
package com.mirotec.office.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirotec.office.R;

import java.util.ArrayList;
import java.util.List;

public class SimpleView extends LinearLayout {

  /**
   * -2 equals LayoutParams.WRAP_CONTENT, so image sizes wrap until an attribute or a setter
   * supplies pixels.
   */
  private int leftImageHeight = -2;
  private int leftImageWidth = -2;
  private int leftImageMarginLeft;
  private int leftTextMarginLeft;
  private int leftTextSize;
  private int rightImageHeight = -2;
  private int rightImageWidth = -2;
  private int rightImageMarginRight;
  private int rightTextMarginRight;
  private int rightTextSize;
  /**
   * -1 marks that no image resource is set; the drawable setters put it back to -1 and the
   * resource setters clear the drawable, so only one source is recorded at a time.
   */
  private int leftImageResId = -1;
  private int rightImageResId = -1;
  /**
   * Height available to the children, written by onMeasure and read by onLayout to centre them.
   */
  private int contentHeight;
  /**
   * Read once in parseAttributes and used as the measured width, whatever the parent asks for.
   */
  private int screenWidth;
  private ColorStateList leftTextColor;
  private ColorStateList rightTextColor;
  private Context context;
  private Drawable leftImage;
  private Drawable rightImage;
  private String leftText;
  private String rightText;
  private ImageView leftImageView;
  private TextView leftTextView;
  private ImageView rightImageView;
  private TextView rightTextView;

  /**
   * Delegates with null attrs, so the attribute loop sees no entries and every field keeps its
   * default.
   */
  public SimpleView(Context context) {
    this(context, null);
    this.context = context;
  }

  public SimpleView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // parseAttributes must run first because init reads the parsed fields to build the children.
    parseAttributes(context, attrs);
    init(context);
  }

  //px convert to sp
  private int spToPx(float pxVal) {
    // Divides by scaledDensity and rounds: 42 px at scaledDensity 3 gives 14, the sp value
    // setTextSize expects.
    final float scale = getResources().getDisplayMetrics().scaledDensity;
    return (int) (pxVal / scale + 0.5f);
  }

  //初始化控件
  private void init(Context context) {
    // The four children are created and added here once; the setters later change these same
    // instances.
    this.setOrientation(SimpleView.HORIZONTAL);
    this.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));

    leftImageView = new ImageView(context);
    leftTextView = new TextView(context);
    rightImageView = new ImageView(context);
    rightTextView = new TextView(context);

    if (leftImage != null) {
      // setBackground exists only from API 16, so older devices use setBackgroundDrawable; as a
      // background the image stretches to the image view's size.
      if (Build.VERSION.SDK_INT < 16) {
        leftImageView.setBackgroundDrawable(leftImage);
      } else {
        leftImageView.setBackground(leftImage);
      }
    } else {
      // Without a drawable, any size attributes are dropped and the empty image view wraps its
      // content.
      leftImageWidth = LayoutParams.WRAP_CONTENT;
      leftImageHeight = LayoutParams.WRAP_CONTENT;
    }
    // Left as null when no text attribute was given, which shows no text.
    leftTextView.setText(leftText);
    // setTextSize takes sp, which is why parseAttributes turns the pixel size back with spToPx.
    // Without a size attribute the field stays 0 and the TextView keeps its own size.
    if (leftTextSize > 0) {
      leftTextView.setTextSize(leftTextSize);
    }
    if (leftTextColor != null) {
      leftTextView.setTextColor(leftTextColor);
    }
    if (rightImage != null) {
      if (Build.VERSION.SDK_INT < 16) {
        rightImageView.setBackgroundDrawable(rightImage);
      } else {
        rightImageView.setBackground(rightImage);
      }
    } else {
      rightImageWidth = LayoutParams.WRAP_CONTENT;
      rightImageHeight = LayoutParams.WRAP_CONTENT;
    }
    rightTextView.setText(rightText);
    if (rightTextSize > 0) {
      rightTextView.setTextSize(rightTextSize);
    }
    if (rightTextColor != null) {
      rightTextView.setTextColor(rightTextColor);
    }
    //添加子view
    addView(leftImageView, new LayoutParams(leftImageWidth, leftImageHeight));
    // This add order fixes the child indices 0 to 3 that onLayout switches on; changing it moves
    // the children to the wrong places.
    addView(leftTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    addView(rightImageView, new LayoutParams(rightImageWidth, rightImageHeight));
    addView(rightTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
  }

  //解析attrs.xml属性
  private void parseAttributes(Context context, AttributeSet attrs) {
    // The screen width is taken once here, so rotating the screen does not update it on an
    // existing view.
    screenWidth = getResources().getDisplayMetrics().widthPixels;
    TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SimpleView, 0, 0);
    int count = ta.getIndexCount();
    // getIndexCount and getIndex cover only the attributes actually set in XML, so unset ones keep
    // their field defaults.
    for (int i = 0; i < count; ++i) {
      int attr = ta.getIndex(i);
      // attr is an index into R.styleable.SimpleView
      switch (attr) {
        case 0:
          leftImage = ta.getDrawable(attr);
          break;
        case 1:
          // The fallback converts 0 dp, so a missing value yields 0 px.
          leftImageWidth = ta.getDimensionPixelSize(attr, (int) TypedValue.applyDimension
              (TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()));
          break;
        case 2:
          leftImageHeight = ta.getDimensionPixelSize(attr, (int) TypedValue.applyDimension
              (TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()));
          break;
        case 3:
          leftImageMarginLeft = ta.getDimensionPixelSize(attr, (int) TypedValue.applyDimension
              (TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()));
          break;
        case 4:
          leftText = ta.getString(attr);
          break;
        case 5:
          leftTextColor = ta.getColorStateList(attr);
          break;
        case 6:
          // Read as pixels and turned back into sp for setTextSize: 14sp on scaledDensity 3 reads
          // as 42 px and becomes 14.
          leftTextSize = spToPx(ta.getDimensionPixelSize(attr, (int) TypedValue.applyDimension
              (TypedValue.COMPLEX_UNIT_SP, 0, getResources().getDisplayMetrics())));
          break;
        case 7:
          leftTextMarginLeft = ta.getDimensionPixelSize(attr, (int) TypedValue.applyDimension
              (TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()));
          break;
        case 8:
          rightImage = ta.getDrawable(attr);
          break;
        case 9:
          rightImageWidth = ta.getDimensionPixelSize(attr, (int) TypedValue.applyDimension
              (TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()));
          break;
        case 10:
          rightImageHeight = ta.getDimensionPixelSize(attr, (int) TypedValue.applyDimension
              (TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()));
          break;
        case 11:
          rightImageMarginRight = ta.getDimensionPixelSize(attr, (int) TypedValue.applyDimension
              (TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()));
          break;
        case 12:
          rightText = ta.getString(attr);
          break;
        case 13:
          rightTextColor = ta.getColorStateList(attr);
          break;
        case 14:
          rightTextSize = spToPx(ta.getDimensionPixelSize(attr, (int) TypedValue.applyDimension
              (TypedValue.COMPLEX_UNIT_SP, 0, getResources().getDisplayMetrics())));
          break;
        case 15:
          rightTextMarginRight = ta.getDimensionPixelSize(attr, (int) TypedValue.applyDimension
              (TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()));
          break;
      }
    }
    // The TypedArray goes back to the shared pool and must not be read after this.
    ta.recycle();
  }

  //dp convert px
  private int dpToPx(float dp) {
    // Rounds to the nearest pixel: 24 dp at density 2.75 gives 66 + 0.5, truncated to 66.
    float density = getResources().getDisplayMetrics().density;
    return (int) (dp * density + 0.5f);
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    // childRights collects the x edges that the next child is placed against, so children must be
    // laid out in index order.
    int childCount = this.getChildCount();
    List<Integer> childRights = new ArrayList<>();
    for (int i = 0; i < childCount; ++i) {
      View childView = this.getChildAt(i);
      int childWidth = childView.getMeasuredWidth();
      int childHeight = childView.getMeasuredHeight();
      int childLeft = 0; // 每个View left
      int childTop; // 每个View top
      int childRight = 0; // 每个View right
      int childBottom; // 每个View bottom
      switch (i) {
        case 0:
          // Left image starts after the left padding plus its margin; its right edge is kept for
          // the left text.
          childLeft = leftImageMarginLeft + getPaddingLeft();
          childRight = leftImageMarginLeft + getPaddingLeft() + childWidth;
          childRights.add(childRight);
          break;
        case 1:
          // Left text starts leftTextMarginLeft past the left image's right edge.
          childLeft = leftTextMarginLeft + childRights.get(i - 1);
          childRight = leftTextMarginLeft + childRights.get(i - 1) + childWidth;
          childRights.add(childRight);
          break;
        case 2:
          // Right image is pinned to the view's right edge minus padding and margin; its left
          // edge, not its right, is stored so the right text can end before it.
          childRight = getWidth() - (rightImageMarginRight) - getPaddingRight();
          childLeft = childRight - childWidth;
          childRights.add(childLeft);
          break;
        case 3:
          // Right text ends rightTextMarginRight before the right image: with width 1080, no
          // padding or image margin and a 48 px image, the image spans 1032 to 1080, and a 16 px
          // margin puts the text's right edge at 1016.
          childRight = childRights.get(i - 1) - rightTextMarginRight;
          childLeft = childRight - childWidth;
          break;
      }
      // Children are centred in contentHeight below the top padding: with no padding,
      // contentHeight 48 and a 20 px child, top is 14 and bottom 34.
      childTop = getPaddingTop() + contentHeight / 2 - childHeight / 2;
      // Halving each part with integer division makes odd heights lose a pixel: a 21 px child with
      // contentHeight 48 gets top 14 and bottom 34.
      childBottom = getPaddingTop() + contentHeight / 2 + childHeight / 2;
      childView.layout(childLeft, childTop, childRight, childBottom);
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Despite its name this holds the height mode, not a size.
    int heightSize = MeasureSpec.getMode(heightMeasureSpec);
    int height = MeasureSpec.getSize(heightMeasureSpec);
    // Children are measured first so their heights are ready for the wrap-content case below.
    measureChildren(widthMeasureSpec, heightMeasureSpec);
    if (heightSize == MeasureSpec.EXACTLY) {
      // With an exact height the content area is that height minus the vertical padding.
      contentHeight = height - getPaddingTop() - getPaddingBottom();
    } else {
      // Otherwise contentHeight becomes the tallest child, starting from the value left by earlier
      // passes, so in this branch it never shrinks.
      for (int i = 0; i < this.getChildCount(); i++) {
        View childView = getChildAt(i);
        int childMeasureHeight = childView.getMeasuredHeight();
        contentHeight = Math.max(contentHeight, childMeasureHeight);
      }
    }
    // Width is always screenWidth; height is the content plus vertical padding.
    setMeasuredDimension(screenWidth, contentHeight + getPaddingTop() + getPaddingBottom());
  }

  /**
   * Shows the drawable as the background, as init does, and clears any stored resource id.
   */
  public void setLeftImageDrawable(Drawable drawable) {
    leftImage = drawable;
    leftImageResId = -1;
    leftImageView.setBackgroundDrawable(drawable);
  }

  /**
   * Converts dp to pixels and writes it into the layout params created in init, then asks for a
   * new layout.
   */
  public void setLeftImageHeight(int dp) {
    leftImageHeight = dpToPx(dp);
    leftImageView.getLayoutParams().height = leftImageHeight;
    leftImageView.requestLayout();
  }

  /**
   * Margins are read only in onLayout, so a layout pass is requested for the change to show.
   */
  public void setLeftImageMarginLeft(int dp) {
    leftImageMarginLeft = dpToPx(dp);
    requestLayout();
  }

  /**
   * Resource and drawable are exclusive: setting one clears the other.
   */
  public void setLeftImageResources(int resId) {
    this.leftImageResId = resId;
    leftImage = null;
    leftImageView.setBackgroundResource(resId);
  }

  public void setLeftImageWidth(int dp) {
    leftImageWidth = dpToPx(dp);
    leftImageView.getLayoutParams().width = leftImageWidth;
    leftImageView.requestLayout();
  }

  public void setLeftText(String leftText) {
    this.leftText = leftText;
    leftTextView.setText(leftText);
  }

  public void setLeftTextColor(ColorStateList color) {
    leftTextColor = color;
    leftTextView.setTextColor(color);
  }

  public void setLeftTextMarginLeft(int dp) {
    leftTextMarginLeft = dpToPx(dp);
    requestLayout();
  }

  /**
   * Takes sp directly, unlike the attribute path, which converts a pixel size; the stored field is
   * not read again after init.
   */
  public void setLeftTextSize(int size) {
    this.leftTextSize = size;
    leftTextView.setTextSize(size);
  }

  public void setRightImageDrawable(Drawable drawable) {
    rightImage = drawable;
    rightImageResId = -1;
    rightImageView.setBackgroundDrawable(drawable);
  }

  public void setRightImageHeight(int dp) {
    rightImageHeight = dpToPx(dp);
    rightImageView.getLayoutParams().height = rightImageHeight;
    rightImageView.requestLayout();
  }

  public void setRightImageMarginRight(int dp) {
    rightImageMarginRight = dpToPx(dp);
    requestLayout();
  }

  public void setRightImageResources(int resId) {
    this.rightImageResId = resId;
    rightImage = null;
    rightImageView.setBackgroundResource(resId);
  }

  public void setRightImageWidth(int dp) {
    rightImageWidth = dpToPx(dp);
    rightImageView.getLayoutParams().width = rightImageWidth;
    rightImageView.requestLayout();
  }

  public void setRightText(String rightText) {
    this.rightText = rightText;
    rightTextView.setText(rightText);
  }

  public void setRightTextColor(ColorStateList color) {
    rightTextColor = color;
    rightTextView.setTextColor(color);
  }

  public void setRightTextMarginRight(int dp) {
    rightTextMarginRight = dpToPx(dp);
    requestLayout();
  }

  public void setRightTextSize(int size) {
    this.rightTextSize = size;
    rightTextView.setTextSize(size);
  }
}
