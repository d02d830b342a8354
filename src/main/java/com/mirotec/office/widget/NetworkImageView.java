package com.mirotec.office.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.mirotec.office.framework.image.ImageOptionsLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * ImageView that loads its picture from a URL through the image loader, which must have been
 * initialised first (ImageLoaderHelper.init). It shows square corners, with the options that
 * ImageOptionsLoader gives for CornerType.RECT.
 */
public class NetworkImageView extends ImageView {

  /**
   * Corner style of the loaded picture; ImageOptionsLoader picks the display options by it.
   */
  public enum CornerType {
    RECT, ROUND, CORNER
  }

  public NetworkImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Loads the picture at path, a URL or any address the image loader takes, into this view.
   */
  public void setImagePath(String path) {
    displayImage(path, null);
  }

  /**
   * Loads the picture at path and reports start, failure, completion or cancel to listener, which
   * may be null.
   */
  protected void displayImage(String path, ImageLoadingListener listener) {
    ImageOptionsLoader.displayImage2(this, path, CornerType.RECT, listener);
  }
}
