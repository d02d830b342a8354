package com.mirotec.office.view.zoom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.widget.RelativeLayout;

import com.mirotec.office.R;
import com.mirotec.office.util.FileLogger;

public class ZoomImageLayout  extends RelativeLayout {

    private static final String LOG_TAG = ZoomImageLayout.class.getSimpleName() ;
    private ZoomImageView zoomImageView;
    private CropBorderView cropBorderView;
    /**
     * Default edge in dip. It is converted to pixels below unless a crop size is given.
     */
    private int horizontalEdge = 40; //横向边长度

    public ZoomImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // extract isCrop and crop size values
        TypedArray ta = context.obtainStyledAttributes(
                attrs,R.styleable.ZoomImageLayout);
        // Read by index: 0 and 1 are the first two attributes of the ZoomImageLayout styleable.
        // Reordering them there changes which value lands here.
        boolean isCrop = ta.getBoolean(0, false);
        int size = ta.getDimensionPixelSize(1, -1);
        Log.w(LOG_TAG, "isCrop = " + isCrop);
        Log.w(LOG_TAG, "cropSize = " + size);
        ta.recycle();

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        FileLogger.getInstance().debug("ZoomImageLayout display width="+dm.widthPixels);

        // horizontal edge width: derived from crop size, or default converted from dip
        if(size != -1 && dm.widthPixels != -1){
            // Uses the display width, not this layout's width, so the square equals size only when
            // the layout spans the screen. Example: 1080 px display and size 880 give edge 100.
            horizontalEdge = (dm.widthPixels - size) / 2;
        }else{
            horizontalEdge = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    horizontalEdge, getResources().getDisplayMetrics());
        }

        // init zoom imageview and crop border, both match parent RelativeLayout
        zoomImageView = new ZoomImageView(context);
        cropBorderView = new CropBorderView(context);
        LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

        // add view
        addView(zoomImageView, lp);
        if (isCrop)
        {
            // Added after the image, so it draws on top of it.
            addView(cropBorderView, lp);
        }

        // send horizontal edge value to zoomImageView and cropBorderView
        if (isCrop)
        {
            // Without crop the image view keeps edge 0, so its whole area acts as the crop area.
            zoomImageView.setHorizontalEdge(horizontalEdge);
            cropBorderView.setHorizontalEdge(horizontalEdge);
        }
    }

    /**
     * @return the cropped area image bitmap
     */
    public Bitmap getCroppedBitmap()
    {
        return zoomImageView.getCroppedBitmap();
    }
    public void setHorizontalEdge(int horizontalEdge) {
        // Stores the value and passes it to the children when the crop border is shown.
        this.horizontalEdge = horizontalEdge;
        if (cropBorderView.getParent() == this)
        {
            zoomImageView.setHorizontalEdge(horizontalEdge);
            cropBorderView.setHorizontalEdge(horizontalEdge);
        }
    }

    public void setImageSource(int resId) {
        zoomImageView.setImageResource(resId);
    }

    public void setImageSource(String url) {
        zoomImageView.setImagePath(url);
    }

}
