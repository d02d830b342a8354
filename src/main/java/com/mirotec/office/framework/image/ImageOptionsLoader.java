/*
 * Builds Universal Image Loader display options for a NetworkImageView corner type and starts
 * loads with them through the shared ImageLoader singleton. Every handled case scales exactly,
 * caches in memory and on disk, and honours EXIF orientation. The cases differ only in their
 * placeholder drawable and corner rounding.
 */
package com.mirotec.office.framework.image;

import android.widget.ImageView;

import com.mirotec.office.R;
import com.mirotec.office.widget.NetworkImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ImageOptionsLoader {
	/**
	 * Each call builds a fresh options object. A null cornerType throws NullPointerException at
	 * the switch, and any constant not handled below returns null.
	 */
	public final static DisplayImageOptions optionsFor(NetworkImageView.CornerType cornerType) {
		DisplayImageOptions options = null;
		switch (cornerType) {
		case RECT:
			options = new DisplayImageOptions.Builder()
					.imageScaleType(ImageScaleType.EXACTLY)
					.showImageOnLoading(R.drawable.image_loader_background_rect)
					// 预设的图片
					.showImageForEmptyUri(
							R.drawable.image_loader_background_rect) // 设置图片Uri为空或是错误的时候显示的图片
					.showImageOnFail(R.drawable.image_loader_background_rect) // 设置图片加载或解码过程中发生错误显示的图片
					.cacheInMemory(true)
					// 设置下载的图片是否缓存在内存中
					.cacheOnDisk(true)
					// 设置下载的图片是否缓存在SD卡中
					.considerExifParams(true)
					// 是否考虑JPEG图像EXIF参数（旋转，翻转）
					.build();
			break;
		// ROUND uses the headbg drawable for the loading, empty and failed states and rounds
		// corners with a 100-pixel radius. CORNER below keeps the rect placeholder and uses a
		// 20-pixel radius.
		case ROUND:
			options = new DisplayImageOptions.Builder()
					.imageScaleType(ImageScaleType.EXACTLY)
					.showImageOnLoading(R.drawable.headbg)
					// 预设的图片
					.showImageForEmptyUri(R.drawable.headbg)
					// 设置图片Uri为空或是错误的时候显示的图片
					.showImageOnFail(R.drawable.headbg)
					// 设置图片加载或解码过程中发生错误显示的图片
					.cacheInMemory(true)
					// 设置下载的图片是否缓存在内存中
					.cacheOnDisk(true)
					// 设置下载的图片是否缓存在SD卡中
					.considerExifParams(true)
					// 是否考虑JPEG图像EXIF参数（旋转，翻转）
					.displayer(new RoundedBitmapDisplayer(100)) // 创建带圆角的图片
					.build();
			break;
		case CORNER:
			options = new DisplayImageOptions.Builder()
					.imageScaleType(ImageScaleType.EXACTLY)
					.showImageOnLoading(R.drawable.image_loader_background_rect)
					// 预设的图片
					.showImageForEmptyUri(
							R.drawable.image_loader_background_rect) // 设置图片Uri为空或是错误的时候显示的图片
					.showImageOnFail(R.drawable.image_loader_background_rect) // 设置图片加载或解码过程中发生错误显示的图片
					.cacheInMemory(true)
					// 设置下载的图片是否缓存在内存中
					.cacheOnDisk(true)
					// 设置下载的图片是否缓存在SD卡中
					.considerExifParams(true)
					// 是否考虑JPEG图像EXIF参数（旋转，翻转）
					.displayer(new RoundedBitmapDisplayer(20)) // 创建带圆角的图片
					.build();
			break;
		}
		return options;
	}

	/**
	 * Options are rebuilt for every display request. The listener is passed straight to
	 * ImageLoader and receives its loading callbacks.
	 */
	public final static void displayImage2(ImageView imageView, String imgUrl,
			NetworkImageView.CornerType cornerType, ImageLoadingListener mImageLoadingListener) {
		ImageLoader.getInstance().displayImage(imgUrl, imageView, optionsFor(cornerType),
				mImageLoadingListener);
	}
}
