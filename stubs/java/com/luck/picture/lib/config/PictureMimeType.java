/*
 * Stand-in for the image picker's media types (com.luck.picture.lib.config.PictureMimeType): the
 * app only picks images.
 */
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private static final int TYPE_IMAGE = 1;

    private PictureMimeType() {
    }

    public static int ofImage() {
        return TYPE_IMAGE;
    }
}
