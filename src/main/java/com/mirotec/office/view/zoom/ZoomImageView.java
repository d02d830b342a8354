/*
 * Shows an image that can be pinch-zoomed, panned and double-tap zoomed behind a square crop
 * window, and returns the pixels inside that window as a bitmap. onTouch gives the double-tap
 * detector the first chance at each event. It then feeds the scale detector and handles drags.
 * Every change updates the shared matrix, then runs limitTranslation, then calls setImageMatrix.
 * The first fit happens once in onGlobalLayout, after setImageResource or a completed setImagePath
 * load marks the image as loaded, and it also sets the zoom limits. The edge should be set before
 * that fit, because the fit derives the vertical padding and minimum scale from it and does not
 * recompute them later.
 */
package com.mirotec.office.view.zoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.mirotec.office.widget.NetworkImageView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ZoomImageView extends NetworkImageView implements 
	  ScaleGestureDetector.OnScaleGestureListener,
	  View.OnTouchListener, 
	  ViewTreeObserver.OnGlobalLayoutListener
{
	
	private static final String LOG_TAG = ZoomImageView.class.getSimpleName() ;
	/**
	 * maxScale is static and mirrors the latest initial fit. The limits used for zooming
	 * (minScale, maxZoomScale, doubleTapScale) are per instance.
	 */
	public static float maxScale = 4.0f;
    /**
     * These per-instance limits keep their defaults until the first fit replaces them with
     * multiples of the fitted scale.
     */
    private float maxZoomScale = 4.0f;
    private float minScale = 1f;
    private float doubleTapScale = 2f;
	/**
	 * Cleared after the first successful fit, so later layout passes leave the user's zoom and pan
	 * alone.
	 */
	private boolean needsInitialFit = true;
	private boolean imageLoaded = false;
	/**
	 * Scratch buffer reused by getScale to avoid allocating on every gesture event.
	 */
	private final float[] matrixValues = new float[9];
	private ScaleGestureDetector scaleDetector = null;
	private final Matrix matrix = new Matrix();
	/**
	 * Width in pixels of the masked strip on each side; verticalPadding is derived from it during
	 * the first fit.
	 */
	private int horizontalPadding = 0;
	private int verticalPadding = 0;
	
	// touch handling
	private boolean animating;
	/**
	 * Compared with each event's pointer count to detect fingers being added or lifted.
	 */
	private int lastPointerCount;
	private float lastFocusX;
	private float lastFocusY;
	private boolean dragging;
	private int touchSlop;
	private GestureDetector gestureDetector;
	
	/**
	 * Moves the scale toward the target by a fixed 7% per frame around the tap point, reposting
	 * itself every 16 ms until it passes the target, then applies one corrective factor. Example:
	 * going from 1.0 to 2.0 takes 11 steps (1.07^11 is about 2.105), and the final factor is 2 /
	 * 2.105, about 0.95.
	 */
	private class ZoomAnimator implements Runnable {

        private float targetScale;
        private float focusX;
        private float focusY;
        private float stepFactor; // > 0

        public ZoomAnimator(float targetScale, float focusX, float focusY) {
            this.targetScale = targetScale;
            this.focusX = focusX;
            this.focusY = focusY;

            // start scaling up by 7% a time if current scale is < target scale;
            // otherwise scaling down
            if (getScale() < this.targetScale) {
                stepFactor = 1.07f;
            } else {
                // An equal current scale also takes this branch; one step down then ends the loop,
                // and the correction restores the target.
                stepFactor = 0.93f;
            }
        }

        public void run() {
            matrix.postScale(stepFactor, stepFactor, focusX, focusY);
            limitTranslation();
            setImageMatrix(matrix);
            
            float currScale = getScale();

            // The loop continues only while the scale is still short of the target in the
            // direction of travel.
            if (stepFactor > 1f  && currScale < targetScale
                || stepFactor < 1f && targetScale < currScale) {
                postDelayed(this, 16);  // run again for next frame
            } else {
                float extraFactor = targetScale / currScale;  // to achieve targetScale precisely 
                matrix.postScale(extraFactor, extraFactor, focusX, focusY);
                limitTranslation();
        		setImageMatrix(matrix);
        		// This is the only place the flag is cleared, so double taps stay blocked until
        		// the final frame.
        		animating = false;
            }
        }
    };
	
	public ZoomImageView(Context context)
	{
		this(context, null);
	}

    public ZoomImageView(final Context context, AttributeSet attr) {
        super(context, attr);
        // MATRIX scale type makes the view draw with the matrix passed to setImageMatrix instead
        // of fitting the image itself.
        setScaleType(ImageView.ScaleType.MATRIX);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        gestureDetector = new GestureDetector(context,
                new GestureDetector.SimpleOnGestureListener() {
                
                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    if (!animating) {
                        float x = e.getX();
                        float y = e.getY();
                        
                        // A double tap toggles between the two levels: below doubleTapScale it
                        // zooms in to that level, otherwise it zooms back out to the fitted
                        // minScale.
                        if (getScale() < doubleTapScale) {
                                postDelayed(new ZoomAnimator(doubleTapScale, x, y), 16);
                                animating = true;
                        } else {
                                postDelayed(new ZoomAnimator(minScale, x, y), 16);
                                animating = true;
                        }
                    }
                    // Returning true makes onTouch skip its own scale and drag handling for this
                    // event.
                    return true;
                }
        });

        scaleDetector = new ScaleGestureDetector(context, this);
        setOnTouchListener(this); // initialize for pan
    }

	private boolean isBeyondTouchSlop(float dx, float dy)
	{
		double distance = Math.sqrt(dx * dx + dy * dy);
		// Example: dx 3 and dy 4 give a distance of 5, which counts as a drag when touchSlop is 5
		// or less.
		return !(distance < touchSlop);
	}

	// keeps the image covering the crop area
	private void limitTranslation()
	{
		float deltaX = 0;
		float deltaY = 0;

		RectF rect = getMatrixRectF();
        int viewportWidth = getWidth();
        int viewportHeight = getHeight();

        Log.e(LOG_TAG,"rect.width() =  "+rect.width()+ " , width - 2 * mHorizontalPadding ="+(viewportWidth - (2 * horizontalPadding)));
        // The 0.01 tolerance absorbs float rounding when the image width exactly matches the crop
        // window. An axis narrower than the window is never shifted. Example: with padding 140 and
        // rect.left at 200, deltaX is -60, which pulls the left edge back to the window border.
        if (rect.width()+0.01 >= viewportWidth - 2 * horizontalPadding)
        {
            if (rect.left > horizontalPadding)
            {
                deltaX = -rect.left + horizontalPadding;
            }
            if (rect.right < viewportWidth - horizontalPadding)
            {
                deltaX = viewportWidth -horizontalPadding - rect.right;
            }
        }

        if (rect.height()+0.01 >= viewportHeight -  2 * verticalPadding)
        {
            if (rect.top > verticalPadding)
            {
                deltaY = -rect.top + verticalPadding;
            }
            if (rect.bottom < viewportHeight - verticalPadding)
            {
                deltaY = viewportHeight - verticalPadding - rect.bottom;
            }
        }

        matrix.postTranslate(deltaX, deltaY);
	}

    /**
     * Maps the drawable's intrinsic bounds through the live matrix to get its on-screen rectangle;
     * the rectangle is empty when there is no drawable.
     */
    private RectF getMatrixRectF() {
        Matrix m = matrix;
        RectF rect = new RectF();
        Drawable d = getDrawable();
        if (null != d) {
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            m.mapRect(rect);
        }
        return rect;
    }
	
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		// The first fit needs the laid-out size, so it waits for global layout callbacks; the
		// listener is removed again on detach.
		getViewTreeObserver().addOnGlobalLayoutListener(this);
	}

	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
	public Bitmap getCroppedBitmap()
	{
		// Renders the whole view, including the current matrix, into an ARGB bitmap and then cuts
		// the window out of it.
		Bitmap b = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		draw(new Canvas(b));

		// The window is square, so its height is also computed from the width. Example: for a
		// 1080x1400 view with padding 140, this returns 800x800 pixels starting at (140, 300).
		return Bitmap.createBitmap(b, horizontalPadding, verticalPadding, 
				getWidth() - 2 * horizontalPadding, 
				getWidth() - 2 * horizontalPadding);
	}
	
	public final float getScale()
	{
		matrix.getValues(matrixValues);
		// MSCALE_X equals the zoom because this class only applies uniform scales and
		// translations.
		return matrixValues[Matrix.MSCALE_X];
	}

	public void onGlobalLayout()
	{
		// needsInitialFit to prevent double onLayout call (affects ViewTreeObserver)
        if (needsInitialFit && imageLoaded) {
            Drawable d = getDrawable();
            Log.w(LOG_TAG, "d = "+ d);
            // With no drawable yet, needsInitialFit stays true, so the fit is retried on the next
            // layout pass.
            if (null != d) {
                // Centres the square vertically, for example (1400 - 800) / 2 = 300.
                verticalPadding = (getHeight() - (getWidth() - 2 * horizontalPadding)) / 2;
                int viewWidth = getWidth();
                int viewHeight = getHeight();
                int drawableWidth = d.getIntrinsicWidth();
                int drawableHeight = d.getIntrinsicHeight();
                
                // scale image to fit cropping edge
                minScale = Math.max(((getWidth() - 2 * horizontalPadding)* 1.0f) / drawableWidth,
                        ((getWidth() - 2 * horizontalPadding)* 1.0f) / drawableHeight);
                doubleTapScale = minScale * 2.0f;
                maxZoomScale = minScale * 4.0f;
                maxScale = maxZoomScale;
                // The integer-division centring followed by scaling about the view centre keeps
                // the image centred after the fit.
                matrix.postTranslate((viewWidth - drawableWidth) / 2, (viewHeight - drawableHeight) / 2);
                matrix.postScale(minScale, minScale, getWidth()/2, getHeight()/2);
                setImageMatrix(matrix);
                needsInitialFit = false;
            }
        }
	}

	public boolean onScale(ScaleGestureDetector detector)
	{
		float scale = getScale();
		float scaleFactor = detector.getScaleFactor();
		Drawable d = getDrawable();
	
		// A step is taken only when it moves toward the allowed range. The factor is clamped so
		// the result lands inside [minScale, maxZoomScale]. Example: at scale 3.8 with max 4, a
		// factor of 1.1 becomes 4 / 3.8, about 1.053.
		if (null != d && ((scale < maxZoomScale && scaleFactor > 1f) || (scale > minScale && scaleFactor < 1f)))
        {
			if (scaleFactor * scale < minScale) {
                scaleFactor = minScale / scale;
            }
			if (scaleFactor * scale > maxZoomScale) {
                scaleFactor = maxZoomScale / scale;
            }
			
			matrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
            limitTranslation();
            setImageMatrix(matrix);
		}
		// Returning true tells the detector the step was consumed, so the next factor is measured
		// from here.
		return true;
	}

	public boolean onScaleBegin(ScaleGestureDetector detector)
	{
		// Returning true lets the detector go on delivering onScale for this gesture.
		return true;
	}

	public void onScaleEnd(ScaleGestureDetector detector) {}


	public boolean onTouch(View v, MotionEvent event)
	{
		// check for double tap
		if (!gestureDetector.onTouchEvent(event)) {
            scaleDetector.onTouchEvent(event);
            
            // calculate focus
            int pointerCount = event.getPointerCount();
            
            float x = 0;
            float y = 0;

            for (int i = 0; i < pointerCount; i++) {
                    x += event.getX(i);
                    y += event.getY(i);
            }

            // The focus is the mean of all pointers. Example: fingers at (100,200) and (300,400)
            // give (200,300).
            float focusX = x / pointerCount;
            float focusY = y / pointerCount;
            
            // initialize dragging and focus setup when number of pointer changes
            if (pointerCount != lastPointerCount) {
                    dragging = false;
                    lastFocusX = focusX;
                    lastFocusY = focusY;
            }
    
            lastPointerCount = pointerCount;
    
            switch (event.getAction())
            {
                    case MotionEvent.ACTION_MOVE:
                            float dx = focusX - lastFocusX;
                            float dy = focusY - lastFocusY;
                            
                            // start dragging only when the distance of scroll movement exceeds min touchSlop
                            if (!dragging) {
                                    dragging = isBeyondTouchSlop(dx, dy);
                            }
                    
                            if (dragging && null != getDrawable())
                            {
                                    RectF matrixRectF = getMatrixRectF();	                    
                                        
                                    // An axis where the image fits inside the crop window is held
                                    // still.
                                    dx = matrixRectF.width() <= getWidth() - 2 * horizontalPadding ? 0 : dx;
                                    dy = matrixRectF.height() <= getHeight() - 2 * verticalPadding ? 0 : dy;
                                    matrix.postTranslate(dx, dy);
                                    limitTranslation();
                                    setImageMatrix(matrix);
                            }
                            
                            // The next move is measured from this focus.
                            lastFocusX = focusX;
                            lastFocusY = focusY;
                            
                            break;
                    
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                            // Resetting the count makes the next touch start with a fresh
                            // baseline.
                            lastPointerCount = 0;
                            break;
            }
		}
		// Always returning true keeps the whole gesture stream coming to this view.
		return true;
	}

	/**
	 * @param edgeWidth the horizontal edge width for left and right side
	 */
	public void setHorizontalEdge(int edgeWidth) {
		// Read live by limitTranslation, drags and cropping. verticalPadding and minScale take it
		// into account only during the first fit.
		horizontalPadding = edgeWidth;
	}

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // The fit itself happens on the next global layout pass.
        imageLoaded = true;
    }

    @Override
    public void setImagePath(final String path) {
        super.displayImage(path, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                // Only a completed load sets the flag, so after a failed or cancelled load no fit
                // is done.
                imageLoaded = true;
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
    }

}
