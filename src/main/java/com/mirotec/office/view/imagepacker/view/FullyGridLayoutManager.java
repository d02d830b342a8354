package com.mirotec.office.view.imagepacker.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid for the picked-image thumbnails. GridLayoutManager's auto-measure already lays out every
 * row when the list wraps its content, so nothing is added to it.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
