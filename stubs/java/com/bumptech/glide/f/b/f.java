/*
 * Stand-in for the image library's transition (com.bumptech.glide.f.b.f): shows a resource in a
 * target (f.a_2), returning whether it animated the change. The first commit's transitions
 * implement it.
 */
package com.bumptech.glide.f.b;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface f<R> {

    boolean a(R current, a_2 adapter);

    /** The target a transition works on: its view and the drawable it shows. */
    interface a_2 {
        View getView();

        Drawable getCurrentDrawable();

        void setDrawable(Drawable drawable);
    }
}
