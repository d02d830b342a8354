/*
 * Shows a swipeable pager of preview images. The list comes from the launching Intent's
 * "photos_preview" extra and the start page from "photos_preview_current", which defaults to 0.
 */
package com.mirotec.office.ui.me;

import android.view.View;

import com.mirotec.office.R;
import com.mirotec.office.framework.adapter.PhotoAdapter;
import com.mirotec.office.ui.CommunicateActivity;
import com.mirotec.office.view.imagepacker.model.PhotoPreviewItem;
import com.mirotec.office.view.photoview.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：显示图片的界面 .
 */
public class PhotoActivity extends CommunicateActivity {
	/**
	 * 当前Index .
	 */
	private int currentIndex;
	/**
	 * 可以左右滑动的组件 .
	 */
	private HackyViewPager pager;
	/**
	 * 照片显示适配器 .
	 */
	private PhotoAdapter adapter;

	@Override
	public Object getContentView() {
		return R.layout.activity_photo;
	}

	@Override
	public void initVars() {
	}

	@Override
	public void initViews() {
		pager = (HackyViewPager) findView(R.id.photo_view_pager);
	}

	@Override
	public void initListeners() {
	}

	@Override
	public void initData() {
		currentIndex = getIntent().getIntExtra("photos_preview_current", 0);
		@SuppressWarnings("unchecked")
		List<PhotoPreviewItem> items = (List<PhotoPreviewItem>) getIntent().getSerializableExtra("photos_preview");

		// A missing extra yields an empty list, so the pager shows no pages and stays usable.
		if (items == null)
			items = new ArrayList<PhotoPreviewItem>();
		adapter = new PhotoAdapter(items);
		pager.setAdapter(adapter);
		// setCurrentItem receives the index from the Intent as given.
		pager.setCurrentItem(currentIndex);
	}

	@Override
	public void processClick(View view) {
	}
}
