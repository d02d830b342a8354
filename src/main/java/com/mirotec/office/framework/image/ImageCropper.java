/*
 * Activity that shows an image in a zoomable layout and writes the user's crop back as a JPEG. The
 * starting intent supplies the picture_uri extra, which is the image to display, and the
 * picture_path extra, which is the file to overwrite. initVars reads both extras, and initViews
 * hands the uri to the layout. When crop_photo_sure is clicked, the cropped bitmap is taken from
 * that same layout, so the views must be set up before a click can be handled.
 */
package com.mirotec.office.framework.image;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.mirotec.office.BaseActivity;
import com.mirotec.office.R;
import com.mirotec.office.view.zoom.ZoomImageLayout;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCropper extends BaseActivity {

	private final static String logTag = ImageCropper.class.getSimpleName();
	private ZoomImageLayout imageLayout = null;
	private String photoUri = null;
	private String photoPath = null;

	/**
	 * Writes the cropped bitmap over the file at picture_path, then returns RESULT_OK. IO
	 * exceptions are printed and the activity returns RESULT_CANCELED instead.
	 */
	private void saveCroppedPicture() {
		Bitmap cropedBmp = imageLayout.getCroppedBitmap();
		boolean saved = false;
		try {
			FileOutputStream fos = new FileOutputStream(photoPath);
			// Quality 100 is the highest JPEG setting. The file is rewritten as JPEG whatever
			// format it held before, and the save counts only if compress returns true.
			boolean written = cropedBmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
			saved = written;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The bitmap is recycled on both the success and the failure path, so it must not be used
		// after this line.
		cropedBmp.recycle();

		// The incoming intent is returned as the result data, so the caller gets back the same
		// picture_uri and picture_path extras.
		setResult(saved ? RESULT_OK : RESULT_CANCELED, getIntent());
		finish();
	}

	@Override
	public Object getContentView() {
		return R.layout.image_cropper;
	}

	@Override
	public void initVars() {
		photoUri = getIntent().getStringExtra("picture_uri");
		photoPath = getIntent().getStringExtra("picture_path");
		Log.w(logTag, "mPhotoUri = " + photoUri);
		Log.w(logTag, "mPhotoPath = " + photoPath);
	}

	@Override
	public void initViews() {
		imageLayout = (ZoomImageLayout) findView(R.id.image_layout);
		imageLayout.setImageSource(photoUri);
	}

	@Override
	public void initListeners() {
		findViewById(R.id.crop_photo_cancel).setOnClickListener(this);
		findViewById(R.id.crop_photo_sure).setOnClickListener(this);
	}

	@Override
	public void initData() {
	}

	@Override
	public void processClick(View v) {
		switch (v.getId()) {
		case R.id.crop_photo_cancel:
			// Cancel returns no result data, unlike the save path.
			setResult(RESULT_CANCELED);
			finish();
			break;
		case R.id.crop_photo_sure:
			saveCroppedPicture();
			break;
		}
	}
}
