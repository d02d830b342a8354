package com.mirotec.office.util;

import android.app.Activity;
import android.content.Intent;

import com.mirotec.office.framework.image.ImageCropper;

public class ImageCropHelper {
    /**
     * 开始裁剪图片
     *
     * @param act         上下文
     * @param data        裁剪信息
     * @param requestCode 请求码
     */
    public static void startImageCrop(Activity act, Intent data, int requestCode) {
        // Retargets the caller's own intent to ImageCropper, keeping its extras. The result comes
        // back under requestCode.
        Intent intent = data;
        intent.setClass(act, ImageCropper.class);
        act.startActivityForResult(intent, requestCode);

    }
}
