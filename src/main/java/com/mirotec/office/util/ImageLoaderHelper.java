/*
 * Wraps Universal Image Loader. init configures the shared ImageLoader with memory and disk caches
 * and builds the default display options; the display methods then hand URLs and ImageViews to
 * that loader. display reuses the options built in init, so it needs init to have run.
 * displayWithPlaceholder and displayRounded build fresh options on every call from the given
 * resource.
 */
package com.mirotec.office.util;

import android.content.Context;
import android.widget.ImageView;

import com.mirotec.office.R;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.IOException;

public class ImageLoaderHelper {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile ImageLoaderHelper instance = null;

    private static DisplayImageOptions displayOptions;
    private static BitmapDisplayer displayer;

    private int placeholderRes;
    private int emptyRes;
    private int errorRes;

    private ImageLoaderHelper() {
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static ImageLoaderHelper getInstance() {
        if (instance == null) {
            synchronized (ImageLoaderHelper.class) {
                if (instance == null) {
                    instance = new ImageLoaderHelper();
                }
            }
        }
        return instance;
    }


    private DisplayImageOptions buildOptions(int placeholderRes, int emptyRes, int errorRes,
                                             BitmapDisplayer displayer) {

        // The three resources cover loading, an empty URI and failure. Decoded images are kept in
        // the memory cache and downloads are kept on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholderRes)
                .showImageForEmptyUri(emptyRes)
                .showImageOnFail(errorRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)  // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .displayer(displayer)
                .build();
        return options;
    }

    private void initDisplayOptions() {
        // All three states show the app icon mipmap by default.
        placeholderRes = R.mipmap.ic_edugate_office;
        emptyRes = R.mipmap.ic_edugate_office;
        errorRes = R.mipmap.ic_edugate_office;
        displayer = new SimpleBitmapDisplayer();
        displayOptions = buildOptions(placeholderRes, emptyRes, errorRes, displayer);
    }


    private void initImageLoader(Context context) {
        // A null context skips loader setup entirely, but init still builds the default options.
        if (context != null) {
            File cacheDir = StorageUtils.getOwnCacheDirectory(context,
                    "EdugateOffice" + File.separator + "cache");
            DiskCache diskCache;
            try {
                // This LRU disk cache is capped at 50 * 1024 * 1024 = 52,428,800 bytes and 100
                // files, with MD5-derived file names. If opening it throws IOException, an
                // unbounded cache in the same directory is used instead.
                diskCache = new LruDiskCache(cacheDir, null, new Md5FileNameGenerator(),
                        50 * 1024 * 1024, 100);
            } catch (IOException e) {
                diskCache = new UnlimitedDiskCache(cacheDir);
            }

            // Weak references let the garbage collector reclaim cached bitmaps. Four worker
            // threads run at NORM_PRIORITY - 2 = 3, and LIFO order starts the most recently
            // requested image first.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                    .memoryCache(new WeakMemoryCache())
                    .memoryCacheSize(2 * 1024 * 1024)
                    .diskCacheSize(50 * 1024 * 1024)
                    .diskCacheFileCount(100)
                    .threadPoolSize(4)
                    .threadPriority(Thread.NORM_PRIORITY - 2)
                    .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .diskCache(diskCache)
                    .writeDebugLogs()
                    .build();

            ImageLoader.getInstance().init(config);
        }
    }


    public void init(Context context) {
        initImageLoader(context);
        initDisplayOptions();
    }

    public void display(ImageView imageView, String url) {
        ImageLoader.getInstance().displayImage(url, imageView, displayOptions);
    }

    public void displayWithPlaceholder(ImageView imageView, String url, int placeholderResId) {
        DisplayImageOptions options = buildOptions(placeholderResId, placeholderResId, placeholderResId,
                new SimpleBitmapDisplayer());
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    public void displayRounded(ImageView imageView, String url, int placeholderResId) {
        // RoundedBitmapDisplayer(100) rounds the corners with a 100-pixel radius.
        DisplayImageOptions options = buildOptions(placeholderResId, placeholderResId, placeholderResId,
                new RoundedBitmapDisplayer(100));
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

}
