package com.mirotec.office.view.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Image view that fits its image centred and lets the user pinch-zoom (1x to 3x), double-tap to
 * zoom to 2x and back, and pan a zoomed image. Inside a pager it keeps the swipe for panning until
 * the image reaches a side edge, then lets the pager turn the page.
 */
public class PhotoView extends ImageView {

    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    /**
     * Fits the drawable into the view, centred. Recomputed when the drawable or the size changes.
     */
    private final Matrix baseMatrix = new Matrix();
    /**
     * The user's zoom and pan on top of baseMatrix; its scale is the zoom level.
     */
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    private final float[] matrixValues = new float[9];

    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);

        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // Clamps the step so the zoom stays within 1x and MAX_SCALE.
                if (scale * factor > MAX_SCALE) {
                    factor = MAX_SCALE / scale;
                }
                if (scale * factor < 1f) {
                    factor = 1f / scale;
                }
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Below DOUBLE_TAP_SCALE it zooms in at the tap point, otherwise back to the fit.
                float target = getScale() < DOUBLE_TAP_SCALE ? DOUBLE_TAP_SCALE : 1f;
                float factor = target / getScale();
                suppMatrix.postScale(factor, factor, e.getX(), e.getY());
                applyMatrix();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scaleDetector.isInProgress()) {
                    return false;
                }
                float leftBefore = getDisplayRect().left;
                suppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                // A mostly sideways move that could not shift the image is at an edge (or the
                // image is not zoomed): the pager may take the swipe.
                if (Math.abs(distanceX) > Math.abs(distanceY)
                        && Math.abs(getDisplayRect().left - leftBefore) < 1f) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The pager leaves the gesture to this view until onScroll gives it back.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The superclass constructor may set the drawable before the matrices exist; the size
        // change that follows fits it then.
        if (baseMatrix != null) {
            updateBaseMatrix();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        updateBaseMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBaseMatrix();
    }

    /**
     * Fits the drawable centred into the view and drops any zoom. Waits for both a drawable and a
     * size.
     */
    private void updateBaseMatrix() {
        baseMatrix.reset();
        suppMatrix.reset();
        Drawable d = getDrawable();
        if (d != null && getWidth() > 0 && getHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    /**
     * Keeps the image in place, then shows it: a side smaller than the view is centred, a larger
     * side leaves no gap at its edges.
     */
    private void applyMatrix() {
        RectF rect = getDisplayRect();
        int width = getWidth();
        int height = getHeight();
        float dx = 0;
        float dy = 0;
        if (rect.width() <= width) {
            dx = (width - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < width) {
            dx = width - rect.right;
        }
        if (rect.height() <= height) {
            dy = (height - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < height) {
            dy = height - rect.bottom;
        }
        suppMatrix.postTranslate(dx, dy);
        setImageMatrix(getDrawMatrix());
    }

    private Matrix getDrawMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    /**
     * The image's bounds in view coordinates; empty when there is no drawable.
     */
    private RectF getDisplayRect() {
        Drawable d = getDrawable();
        if (d == null) {
            displayRect.setEmpty();
        } else {
            displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            getDrawMatrix().mapRect(displayRect);
        }
        return displayRect;
    }

    private float getScale() {
        suppMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }
}
