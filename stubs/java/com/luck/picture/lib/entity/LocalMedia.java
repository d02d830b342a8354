/*
 * Stand-in for the image picker's picked item (com.luck.picture.lib.entity.LocalMedia): a picked
 * image as a readable file path. The stand-in does not shrink images, so when compression was
 * asked for, the compressed path is the picked file itself; otherwise it is null.
 */
package com.luck.picture.lib.entity;

public class LocalMedia {

    private final String path;
    private final String compressPath;

    public LocalMedia(String path, String compressPath) {
        this.path = path;
        this.compressPath = compressPath;
    }

    public String getPath() {
        return path;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
