package com.mirotec.office.framework.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.mirotec.office.R;
import com.mirotec.office.util.ImageLoaderHelper;
import com.mirotec.office.view.imagepacker.model.PhotoPreviewItem;
import com.mirotec.office.view.photoview.PhotoView;

import java.util.List;

/**
 * Description: Adapter for Photo Viewer
 */
public class PhotoAdapter extends PagerAdapter {

    private List<PhotoPreviewItem> photos;

    public PhotoAdapter(List<PhotoPreviewItem> photos) {
        this.photos = photos;
    }

    public View createPhotoView(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(container.getContext());

        PhotoPreviewItem photoPreviewItem = photos.get(position);
        String urlPath = photoPreviewItem.getUrl();
        if (urlPath == null || "".equals(urlPath)) {
            String filePath = photoPreviewItem.getFilePath();
            if (filePath == null || "".equals(filePath)) {
                photoView.setImageResource(R.drawable.default_image);
            } else {
                ImageLoaderHelper.getInstance().displayWithPlaceholder(photoView, "File://" + filePath, R.drawable.default_image);
            }
        } else {
            ImageLoaderHelper.getInstance().displayWithPlaceholder(photoView, urlPath, R.drawable.default_image);
        }

        // The page must be added to the container before it is returned; destroyItem later removes
        // this same view object.
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createPhotoView(container, position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
