/*
 * Stand-in for the image picker (com.luck.picture.lib.PictureSelector). The served releases take
 * AndroidX fragments, while the app passes support-library ones, so this hands the pick to the
 * device's own pickers: openGallery(...).forResult(code) starts ACTION_GET_CONTENT for images
 * (several at once when multiple selection allows more than one), openCamera(...).forResult(code)
 * starts ACTION_IMAGE_CAPTURE writing to a new file in the app's cache dir (EXTRA_OUTPUT, a
 * content Uri of the FileProvider that stubs/res/xml/picture_file_paths.xml sets out); the
 * result comes back to the activity or fragment under that request code. obtainMultipleResult
 * then gives the whole selection: the items passed in with selectionMedia, followed by the new
 * picks (gallery content copied into the cache dir when it is not a file), keeping the last
 * maxSelectNum. The display and compression options the app chains are accepted and unused.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    private static final String TAG = "PictureSelector";

    /** The request in flight, read back by obtainMultipleResult. */
    private static Selection pending;

    private final Activity activity;
    private final Fragment fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(null, fragment);
    }

    public Selection openGallery(int mimeType) {
        return new Selection(this, false, mimeType);
    }

    public Selection openCamera(int mimeType) {
        return new Selection(this, true, mimeType);
    }

    /**
     * The selection after a result of the last forResult: the items given to selectionMedia, then
     * the new picks from data (or the camera's file), keeping the last maxSelectNum.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        Selection selection = pending;
        pending = null;
        List<LocalMedia> result = new ArrayList<LocalMedia>();
        if (selection == null) {
            return result;
        }
        result.addAll(selection.selected);
        if (selection.camera) {
            if (selection.cameraFile.length() > 0) {
                result.add(selection.media(selection.cameraFile.getPath()));
            }
        } else if (data != null) {
            List<Uri> uris = new ArrayList<Uri>();
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            for (int i = 0; i < uris.size(); i++) {
                String path = selection.readablePath(uris.get(i), i);
                if (path != null) {
                    result.add(selection.media(path));
                }
            }
        }
        while (result.size() > selection.maxSelectNum) {
            result.remove(0);
        }
        return result;
    }

    private Context context() {
        return fragment != null ? fragment.getActivity() : activity;
    }

    private void startActivityForResult(Intent intent, int requestCode) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /** The chained options of one pick. */
    public static final class Selection {

        private final PictureSelector selector;
        private final boolean camera;
        private final int mimeType;
        private Context appContext;
        private int maxSelectNum = Integer.MAX_VALUE;
        private int selectionMode;
        private boolean compress;
        private List<LocalMedia> selected = new ArrayList<LocalMedia>();
        private File cameraFile;

        private Selection(PictureSelector selector, boolean camera, int mimeType) {
            this.selector = selector;
            this.camera = camera;
            this.mimeType = mimeType;
        }

        public Selection minSelectNum(int minSelectNum) {
            return this;
        }

        public Selection maxSelectNum(int maxSelectNum) {
            this.maxSelectNum = maxSelectNum;
            return this;
        }

        public Selection imageSpanCount(int imageSpanCount) {
            return this;
        }

        /** 2 picks several images, 1 a single one. */
        public Selection selectionMode(int selectionMode) {
            this.selectionMode = selectionMode;
            return this;
        }

        public Selection previewImage(boolean enable) {
            return this;
        }

        public Selection previewVideo(boolean enable) {
            return this;
        }

        public Selection enablePreviewAudio(boolean enable) {
            return this;
        }

        public Selection compressGrade(int grade) {
            return this;
        }

        public Selection isCamera(boolean enable) {
            return this;
        }

        public Selection isZoomAnim(boolean enable) {
            return this;
        }

        public Selection compress(boolean compress) {
            this.compress = compress;
            return this;
        }

        public Selection compressMode(int mode) {
            return this;
        }

        public Selection compressMaxKB(int kb) {
            return this;
        }

        public Selection compressWH(int width, int height) {
            return this;
        }

        public Selection glideOverride(int width, int height) {
            return this;
        }

        public Selection isGif(boolean enable) {
            return this;
        }

        public Selection openClickSound(boolean enable) {
            return this;
        }

        public Selection previewEggs(boolean enable) {
            return this;
        }

        public Selection enableCrop(boolean enable) {
            return this;
        }

        /** The items already chosen; the result starts with them. */
        public Selection selectionMedia(List<LocalMedia> selectionMedia) {
            this.selected = new ArrayList<LocalMedia>(selectionMedia);
            return this;
        }

        public void forResult(int requestCode) {
            appContext = selector.context().getApplicationContext();
            Intent intent;
            if (camera) {
                cameraFile = new File(appContext.getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // A file: Uri may not leave the app: the camera writes through the library's
                // FileProvider (declared in the app's manifest, as the library's would merge in).
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(appContext,
                        appContext.getPackageName() + ".provider", cameraFile));
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType(mimeType == PictureMimeType.ofImage() ? "image/*" : "*/*");
                if (selectionMode == 2 && maxSelectNum > 1) {
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                }
            }
            pending = this;
            selector.startActivityForResult(intent, requestCode);
        }

        private LocalMedia media(String path) {
            return new LocalMedia(path, compress ? path : null);
        }

        /** A file Uri's path, or a copy of the content in the cache dir; null if it cannot be read. */
        private String readablePath(Uri uri, int index) {
            if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
                return uri.getPath();
            }
            ContentResolver resolver = appContext.getContentResolver();
            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
            File copy = new File(appContext.getCacheDir(), "picked_" + System.currentTimeMillis() + "_" + index
                    + (extension != null ? "." + extension : ""));
            try {
                InputStream in = resolver.openInputStream(uri);
                try {
                    OutputStream out = new FileOutputStream(copy);
                    try {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        out.close();
                    }
                } finally {
                    in.close();
                }
                return copy.getPath();
            } catch (IOException e) {
                Log.w(TAG, "cannot read " + uri, e);
                return null;
            }
        }
    }
}
