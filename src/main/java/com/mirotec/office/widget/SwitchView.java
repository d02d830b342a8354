/*
 * Draws an on/off switch on a canvas: a rounded track with a round thumb that slides between its
 * ends. state holds 1 for closed, 4 for open, and 2 or 3 for a tapped closed or open switch;
 * opened flips only on reaching 4 or 1. onSizeChanged computes all geometry, onDraw lowers
 * animProgress and clickProgress a step per frame and redraws until both reach 0, and
 * getStateOffset slides the thumb using state and prevState. A tap calls the state listener, whose
 * default animates to the final state; saved state keeps only opened.
 */
package com.mirotec.office.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.mirotec.office.R;

public class SwitchView extends View {

  /**
   * Kept only when the XML colours equal these; on API 21 and above the theme's primary colours
   * then replace them.
   */
  private final int defaultOnColor = 0xff4bd763;
  private final int defaultOffColor = 0xff3ac652;
  /**
   * Track height divided by width: the 56 dp minimum width gives a track about 38 dp tall.
   */
  private final float aspectRatio = .68f;
  /**
   * Each frame removes 0.1 from both progress values, so an animation starting at 1 lasts ten
   * frames.
   */
  private final float shadowStep = 0.1f;
  /**
   * With factor 2 the curve is t squared, so motion starts slowly as progress falls from 1.
   */
  private final AccelerateInterpolator interpolator = new AccelerateInterpolator(2);
  private final Paint paint = new Paint();
  private final Path trackPath = new Path();
  private final Path thumbPath = new Path();
  private final RectF trackRect = new RectF();
  private float trackWidth, trackHeight, trackLeft, trackTop, trackRight, trackBottom;
  private float centerX, centerY;
  private float thumbLeftStart, thumbRightStart, thumbTop, thumbBottom, thumbDiameter;
  private float thumbLeftPos, thumbLeftInset, thumbRightPos, thumbRightInset;
  private float thumbScale, thumbRadius, thumbOffsetX;
  private float shadowOffset, strokeWidth;
  private float animProgress, clickProgress;
  private int onColor, offColor;
  private RadialGradient shadowGradient;
  private boolean shadowEnabled;
  private boolean opened;
  /**
   * 1 closed, 2 closed and tapped, 3 open and tapped, 4 open; prevState holds the value before the
   * last setState.
   */
  private int state;
  private int prevState;
  private boolean hasLayout;
  private OnClickListener clickListener;
  private int viewWidth, viewHeight;
  /**
   * Default listener finishes a tap by animating from state 2 or 3 to the final state; a
   * replacement must do the same through animateTo or setOpened, or the switch stays in 2 or 3 and
   * ignores further taps.
   */
  private OnStateChangedListener stateListener = new OnStateChangedListener() {

    @Override public void onOpened(SwitchView v) {
      animateTo(true);
    }

    @Override public void onClosed(SwitchView v) {
      animateTo(false);
    }
  };
  private int trackBoundLeft;
  private int trackBoundRight;
  private int trackBoundTop;
  private int trackBoundBottom;

  public SwitchView(Context context) {
    this(context, null);
  }

  @TargetApi(Build.VERSION_CODES.HONEYCOMB) public SwitchView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // The whole view is drawn in software.
    setLayerType(LAYER_TYPE_SOFTWARE, null);
    TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SwitchView);
    // indices into R.styleable.SwitchView
    onColor = ta.getColor(1, defaultOnColor);
    offColor = ta.getColor(2, defaultOffColor);
    shadowEnabled = ta.getBoolean(0, true);
    opened = ta.getBoolean(3, false);
    // The opened attribute picks the resting state, 4 when on and 1 when off.
    state = opened ? 4 : 1;
    prevState = state;
    ta.recycle();
    if (onColor == defaultOnColor && offColor == defaultOffColor) {
      try {
        if (Build.VERSION.SDK_INT >= 21) {
          TypedValue primaryColorValue = new TypedValue();
          context.getTheme().resolveAttribute(android.R.attr.colorPrimary, primaryColorValue, true);
          // A resolved value of 0 leaves the colour as it was.
          if (primaryColorValue.data != 0) {
            onColor = primaryColorValue.data;
          }
          TypedValue primaryColorDarkValue = new TypedValue();
          context.getTheme()
              .resolveAttribute(android.R.attr.colorPrimaryDark, primaryColorDarkValue, true);
          if (primaryColorDarkValue.data != 0) {
            offColor = primaryColorDarkValue.data;
          }
        }
      } catch (Exception ignored) {
        ignored.printStackTrace();
      }
    }
  }

  /**
   * Rebuilds thumbPath as two half circles: the left one fixed, the right one shifted by
   * thumbOffsetX times progress, so at progress 1 the thumb stretches into a pill and at 0 it is a
   * circle. The top and bottom of trackRect come from onSizeChanged and are not changed here.
   */
  private void buildTrackPath(float progress) {
    thumbPath.reset();
    trackRect.left = thumbLeftStart + (strokeWidth / 2);
    trackRect.right = thumbRightStart - (strokeWidth / 2);
    thumbPath.arcTo(trackRect, 90, 180);
    trackRect.left = (thumbLeftStart + (strokeWidth / 2)) + (thumbOffsetX * progress);
    trackRect.right = (thumbRightStart + (thumbOffsetX * progress)) - (strokeWidth / 2);
    thumbPath.arcTo(trackRect, 270, 180);
    thumbPath.close();
  }

  /**
   * opened changes only on the end states 4 and 1, so states 2 and 3 keep the previous value;
   * postInvalidate may be called from any thread.
   */
  private void setState(int state) {
    if (!opened && state == 4) {
      opened = true;
    } else if (opened && state == 1) {
      opened = false;
    }
    prevState = this.state;
    this.state = state;
    postInvalidate();
  }

  /**
   * Returns the thumb's x translation from thumbLeftPos, chosen by the step from prevState to
   * state. After a default tap on a closed switch the step is 2 to 4, giving thumbRightPos minus
   * the span times progress: with trackLeft 0, trackRight 100 and a 60 px thumb, progress 1 gives
   * 0 and progress 0 gives 40.
   */
  private float getStateOffset(float progress) {
    float offset = 0;
    switch (state - prevState) {
      // A jump from 1 to 4: the thumb moves from the left end to the right as progress falls.
      case 3:
        offset = thumbRightPos - (thumbRightPos - thumbLeftPos) * progress;
        break;
      case 2:
        if (state == 4) {
          offset = thumbRightPos - (thumbRightPos - thumbLeftPos) * progress;
        } else if (state == 4) {
          offset = thumbRightInset - (thumbRightInset - thumbLeftPos) * progress;
        }
        break;
      case 1:
        if (state == 2) {
          offset = thumbLeftPos;
        } else if (state == 4) {
          offset = thumbRightPos - (thumbRightPos - thumbRightInset) * progress;
        }
        break;
      case -1:
        if (state == 3) {
          offset = thumbRightInset + (thumbRightPos - thumbRightInset) * progress;
        } else if (state == 1) {
          offset = thumbLeftPos;
        }
        break;
      case -2:
        if (state == 1) {
          offset = thumbLeftPos + (thumbRightInset - thumbLeftPos) * progress;
        } else if (state == 2) {
          offset = thumbLeftInset + (thumbRightPos - thumbLeftInset) * progress;
        }
        break;
      // A jump from 4 to 1: the thumb moves from the right end back to the left as progress falls.
      case -3:
        offset = thumbLeftPos + (thumbRightPos - thumbLeftPos) * progress;
        break;
      // No change of state: the thumb rests at the left end for 1 and the right end for 4.
      default:
        if (state == 1) {
          offset = thumbLeftPos;
        } else if (state == 4) {
          offset = thumbRightPos;
        }
        break;
    }
    return offset - thumbLeftPos;
  }

  /**
   * clickProgress always restarts the thumb motion; animProgress, which grows or shrinks the grey
   * fill, restarts only when the switch moves from the closed side (1, 2) to open or from the open
   * side (4, 3) to closed.
   */
  public void animateTo(boolean open) {
    int newState = open ? 4 : 1;
    if (newState != state) {
      if ((newState == 4 && (state == 1 || state == 2)) || (newState == 1 && (state == 4
          || state == 3))) {
        animProgress = 1f;
      }
      clickProgress = 1f;
      setState(newState);
    }
  }

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Nothing is drawn until onSizeChanged has computed a non-empty geometry.
    if (!hasLayout) {
      return;
    }
    paint.setAntiAlias(true);
    // States 3 and 4 count as open for colours, so a tapped open switch keeps the open colours
    // until it moves on.
    boolean opened = state == 4 || state == 3;
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(opened ? onColor : 0xffe3e3e3);
    canvas.drawPath(trackPath, paint);
    // Both values step down and clamp at 0; they are lowered inside onDraw, so the animation
    // advances once per drawn frame.
    animProgress = animProgress - shadowStep > 0 ? animProgress - shadowStep : 0;
    clickProgress = clickProgress - shadowStep > 0 ? clickProgress - shadowStep : 0;
    float interpolatedAnim = interpolator.getInterpolation(animProgress);
    float interpolatedClick = interpolator.getInterpolation(clickProgress);
    // inner solid
    float scaledAnimProgress = opened ? interpolatedAnim : 1 - interpolatedAnim;
    float currentScale = scaledAnimProgress * thumbScale;
    // The scale pivot sits at the centre when closed at rest and at trackRight minus thumbRadius
    // when open at rest.
    float animOffsetX =
        (opened ? 1 - interpolatedAnim : interpolatedAnim) * (trackRight - centerX - thumbRadius);
    canvas.save();
    canvas.scale(currentScale, currentScale, centerX + animOffsetX, centerY);
    paint.setColor(0xffcccccc);
    canvas.drawPath(trackPath, paint);
    canvas.restore();
    // thumb
    canvas.save();
    // The thumb is shifted to its slide position and down by shadowOffset so the shadow falls
    // below it; the later translate removes the vertical shift.
    canvas.translate(getStateOffset(interpolatedClick), shadowOffset);
    // In states 2 and 3 the stretch grows as clickProgress falls; elsewhere the pill shrinks back
    // to a circle.
    buildTrackPath(state == 3 || state == 2 ? 1 - interpolatedClick : interpolatedClick);
    // shadow
    if (shadowEnabled) {
      paint.setStyle(Paint.Style.FILL);
      paint.setColor(0xff333333);
      paint.setShader(shadowGradient);
      canvas.drawPath(thumbPath, paint);
      paint.setShader(null);
    }
    canvas.translate(0, -shadowOffset);
    // Shrinks the thumb by 2 percent around a point inside it, in the translated coordinates.
    canvas.scale(.98f, .98f, thumbDiameter / 2, thumbDiameter / 2);

    paint.setStyle(Paint.Style.FILL);
    paint.setColor(0xffffffff);
    canvas.drawPath(thumbPath, paint);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(strokeWidth * .5f);
    paint.setColor(opened ? offColor : 0xffbfbfbf);
    canvas.drawPath(thumbPath, paint);
    canvas.restore();
    // reset clears antialiasing, style and stroke width, so each draw sets them again at its
    // start.
    paint.reset();
    // Keeps drawing frames while either progress value is above 0.
    if (animProgress > 0 || clickProgress > 0) {
      invalidate();
    }
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Minimum width is 56 dp plus horizontal padding: at density 3 that is 168 px before padding.
    int minW = (int) (56 * getResources().getDisplayMetrics().density + .5f);
    int minWSpec = minW + getPaddingLeft() + getPaddingRight();
    int wSize = MeasureSpec.getSize(widthMeasureSpec);
    int wMode = MeasureSpec.getMode(widthMeasureSpec);
    int w = wSize;
    // An exact width is used as given; AT_MOST caps the minimum at the offered size; UNSPECIFIED
    // uses the minimum.
    if (wMode != MeasureSpec.EXACTLY) {
      w = minWSpec;
      if (wMode == MeasureSpec.AT_MOST) {
        w = Math.min(w, wSize);
      }
    }
    int hSize = MeasureSpec.getSize(heightMeasureSpec);
    int hMode = MeasureSpec.getMode(heightMeasureSpec);
    int h = hSize;
    if (hMode != MeasureSpec.EXACTLY) {
      // Height follows the width, padding included, times 0.68, plus vertical padding: 168 px wide
      // gives 114 px plus padding.
      h = (int) (w * aspectRatio) + getPaddingTop() + getPaddingBottom();
      if (hMode == MeasureSpec.AT_MOST) {
        h = Math.min(h, hSize);
      }
    }
    setMeasuredDimension(w, h);
  }

  @Override public void onRestoreInstanceState(Parcelable state) {
    // Assumes the Parcelable came from onSaveInstanceState here.
    SavedState savedState = (SavedState) state;
    super.onRestoreInstanceState(savedState.getSuperState());
    opened = savedState.opened;
    // Sets state directly to a resting value, leaving prevState and both progress values as they
    // are.
    this.state = opened ? 4 : 1;
    invalidate();
  }

  @Override public Parcelable onSaveInstanceState() {
    Parcelable superState = super.onSaveInstanceState();
    SavedState savedState = new SavedState(superState);
    savedState.opened = opened;
    return savedState;
  }

  /**
   * All geometry used by onDraw and getStateOffset is computed here; hasLayout stays false when
   * padding leaves no room.
   */
  @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    viewWidth = w;
    viewHeight = h;
    hasLayout = (viewWidth > (getPaddingLeft() + getPaddingRight())) && (viewHeight > (
        getPaddingTop() + getPaddingBottom()));
    if (hasLayout) {
      int reducedWidth = viewWidth - getPaddingLeft() - getPaddingRight();
      int reducedHeight = viewHeight - getPaddingTop() - getPaddingBottom();
      // Fits a track of ratio 0.68 into the padded area: in a 200 by 200 area the track needs 136
      // px, so 64 px are split above and below; otherwise the width is trimmed on both sides
      // instead.
      if (reducedWidth * aspectRatio < reducedHeight) {
        // left and right
        trackBoundLeft = getPaddingLeft();
        trackBoundRight = viewWidth - getPaddingRight();
        int verticalOffsetSpec = (int) (reducedHeight - reducedWidth * aspectRatio);
        trackBoundTop = getPaddingTop() + (verticalOffsetSpec / 2);
        trackBoundBottom = getHeight() - getPaddingBottom() - (verticalOffsetSpec / 2);
      } else {
        // top and bottom
        int horizontalOffsetSpec = (int) (reducedWidth - (reducedHeight / aspectRatio));
        trackBoundLeft = getPaddingLeft() + (horizontalOffsetSpec / 2);
        trackBoundRight = getWidth() - getPaddingRight() - (horizontalOffsetSpec / 2);
        trackBoundTop = getPaddingTop();
        trackBoundBottom = getHeight() - getPaddingBottom();
      }
      // Nine percent of the track box height is kept free above and below for the shadow: a 136 px
      // box gives 12 px and a 112 px track.
      shadowOffset = (int) ((trackBoundBottom - trackBoundTop) * .09f);
      trackLeft = (trackBoundLeft);
      trackTop = (trackBoundTop + shadowOffset);
      trackRight = (trackBoundRight);
      trackBottom = ((trackBoundBottom - shadowOffset));
      trackWidth = trackRight - trackLeft;
      trackHeight = trackBottom - trackTop;
      centerX = (trackRight + trackLeft) / 2f;
      centerY = (trackBottom + trackTop) / 2f;
      thumbLeftStart = (trackLeft);
      thumbTop = (trackTop);
      thumbBottom = (trackBottom);
      // The thumb is as tall as the track, so it fills it vertically.
      thumbDiameter = trackBottom - trackTop;
      thumbRightStart = (trackLeft + thumbDiameter);
      // With a 112 px thumb the radius is 53.2, the stretch offset 10.64 and the stroke 5.6, the
      // ring left between radius and half-diameter on both sides.
      thumbRadius = (thumbDiameter / 2) * .95f;
      thumbOffsetX = thumbRadius * .2f;
      strokeWidth = (((thumbDiameter / 2) - thumbRadius) * 2);
      thumbRightPos = (trackRight - thumbDiameter);
      thumbRightInset = (thumbRightPos - thumbOffsetX);
      thumbLeftPos = (trackLeft);
      thumbLeftInset = (thumbLeftPos + thumbOffsetX);
      // Shrinks the grey fill so a stroke-width ring of track colour stays visible: 1 minus 5.6 /
      // 112 gives 0.95.
      thumbScale = 1 - (strokeWidth / trackHeight);
      // Two half circles of the track's height joined by straight edges give a stadium-shaped
      // track.
      trackPath.reset();
      RectF rect = new RectF();
      rect.top = trackTop;
      rect.bottom = trackBottom;
      rect.left = trackLeft;
      rect.right = trackLeft + trackHeight;
      trackPath.arcTo(rect, 90f, 180);
      rect.left = trackRight - trackHeight;
      rect.right = trackRight;
      trackPath.arcTo(rect, 270f, 180);
      trackPath.close();
      // buildTrackPath later changes only left and right, so the top and bottom set here must
      // stay.
      trackRect.left = thumbLeftStart;
      trackRect.right = thumbRightStart;
      trackRect.top = thumbTop + (strokeWidth / 2);
      trackRect.bottom = thumbBottom - (strokeWidth / 2);
      float cX = (thumbRightStart + thumbLeftStart) / 2f;
      float cY = (thumbBottom + thumbTop) / 2f;
      // Centred on the thumb's resting place; the canvas translation in onDraw moves it along with
      // the thumb.
      shadowGradient =
          new RadialGradient(cX, cY, thumbRadius, 0xff000000, 0x00000000, Shader.TileMode.CLAMP);
    }
  }

  /**
   * Taps are taken only in the resting states 1 and 4, and only while at least one of the two
   * progress values is 0.
   */
  @Override public boolean onTouchEvent(MotionEvent event) {
    switch (state) {
      case 4:
      case 1:
        float sum = animProgress * clickProgress;
        if (sum == 0) {
          switch (event.getAction()) {
            // Returning true claims the gesture so the later move and up events arrive here.
            case MotionEvent.ACTION_DOWN:
              return true;
            case MotionEvent.ACTION_MOVE:
              break;
            case MotionEvent.ACTION_UP:
              // The up event moves 1 to 2 or 4 to 3 and calls the state listener; with the default
              // listener animateTo then moves on to 4 or 1 at once.
              prevState = state;
              clickProgress = 1f;
              if (state == 1) {
                setState(2);
                stateListener.onOpened(this);
              } else if (state == 4) {
                setState(3);
                stateListener.onClosed(this);
              }
              if (clickListener != null) {
                clickListener.onClick(this);
              }
              break;
          }
        }
      // States 2 and 3 go straight here, and events in 1 and 4 that do not return earlier fall
      // through to here.
      default:
        return super.onTouchEvent(event);
    }
  }

  /**
   * A copy is kept so onTouchEvent can call the listener directly.
   */
  @Override public void setOnClickListener(OnClickListener l) {
    super.setOnClickListener(l);
    clickListener = l;
  }

  public void setOnStateChangedListener(OnStateChangedListener listener) {
    // Null is refused so onTouchEvent can call the listener without a check.
    if (listener == null) {
      throw new IllegalArgumentException("empty listener");
    }
    stateListener = listener;
  }

  /**
   * Unlike animateTo it leaves both progress values unchanged, so on an idle switch the thumb and
   * colours jump straight to the new side.
   */
  public void setOpened(boolean opened) {
    int newState = opened ? 4 : 1;
    if (newState != state) {
      setState(newState);
    }
  }

  public void setShadow(boolean shadow) {
    shadowEnabled = shadow;
    invalidate();
  }

  @SuppressLint("ParcelCreator")
  static final class SavedState extends BaseSavedState {
    private boolean opened;

    SavedState(Parcelable superState) {
      super(superState);
    }

    private SavedState(Parcel in) {
      super(in);
      // Reads in the order writeToParcel writes: the base state first, then the flag.
      opened = in.readInt() == 1;
    }

    public static final Parcelable.Creator<SavedState> CREATOR =
        new Parcelable.Creator<SavedState>() {
          @Override public SavedState createFromParcel(Parcel in) {
            return new SavedState(in);
          }

          @Override public SavedState[] newArray(int size) {
            return new SavedState[size];
          }
        };

    @Override public void writeToParcel(Parcel out, int flags) {
      super.writeToParcel(out, flags);
      out.writeInt(opened ? 1 : 0);
    }
  }

  public interface OnStateChangedListener {

    void onOpened(SwitchView switchView);

    void onClosed(SwitchView switchView);
  }
}
