/*
 * Shows one notice chosen by the noticeId extra, with the hasSent extra selecting which request is
 * made. onNoticeDetailLoaded fills publisher, time and content. onNoticeDetailUpdated fills the
 * same and also shows read and unread counts and the recipient names. The loaded content is kept
 * so the forward button can pass it on as "noticeContent", and back returns RESULT_OK.
 */
package com.mirotec.office.ui.appbox;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirotec.office.EdugateApplication;
import com.mirotec.office.R;
import com.mirotec.office.framework.object.notice.NoticeDetailData;
import com.mirotec.office.framework.request.CommunicationFacade;
import com.mirotec.office.ui.CommunicateFragment;

public class NoticeDetailFragment extends CommunicateFragment {

	private TextView publisherView;
	private TextView timeView;
	private TextView contentView;
	private LinearLayout readLayout;
	private TextView readCountView;
	private TextView unreadCountView;
	private LinearLayout sentObjectLayout;
	private TextView sentObjectView;
	private TextView expandView;

	private String noticeId;
	/**
	 * Taken from the "hasSent" extra, false when absent; true selects 1113 in loadDetail and is
	 * passed to removeTwoTipBoolean.
	 */
	private boolean hasSent;

	/**
	 * Starts false, matching the collapsed recipient text; each click on expandView flips it.
	 */
	private boolean expanded;
	/**
	 * Null until a detail callback with status 1 arrives, so forwarding earlier sends a null
	 * "noticeContent".
	 */
	private String content;

	private void initTitleBar() {
		TextView titleView = (TextView) findView(R.id.textview_title);
		titleView.setText(R.string.notice_detail_title);
		TextView forwardTextView = (TextView) findView(R.id.textview_right);
		forwardTextView.setVisibility(View.VISIBLE);
		forwardTextView.setText(R.string.notice_forward);
		forwardTextView.setTextColor(getResources().getColor(R.color.font_color_main));
		forwardTextView.setOnClickListener(this);

		ImageView backBtn = (ImageView) findView(R.id.imageview_back);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(this);
	}

	/**
	 * sendObject gets 1113 for sent notices or 1112 otherwise, then removeTwoTipBoolean gets the
	 * notice id, the logged-in user id and hasSent.
	 */
	private void loadDetail() {
		if (hasSent) {
			CommunicationFacade.sendObject(1113, this);
		} else {
			CommunicationFacade.sendObject(1112, this);
		}
		CommunicationFacade.removeTwoTipBoolean(noticeId, EdugateApplication.getLoginUserId(), hasSent);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_notice_detail;
	}

	@Override
	public void onNoticeDetailLoaded(int status, String errorMessage, NoticeDetailData obj) {
		if (status == 1) {
			publisherView.setText(getResources().getString(R.string.notice_detail_publisher_s, obj.getPublisher()));
			timeView.setText(getResources().getString(R.string.notice_detail_time_s, obj.getCreateDate()));
			content = obj.getContent();
			contentView.setText(content);
		} else {
			toast.show(errorMessage, true);
		}
	}

	@Override
	public void processClick2(View view) {
		Drawable drawable = null;
		switch (view.getId()) {
		case R.id.notice_detail_sent_object_open:// 收件人展开
			// On expand, setSingleLine receives expanded while it is still false, which lifts the
			// one-line limit. Collapsing brings back the limit through setMaxLines(1).
			if (expanded) {
				expandView.setMaxLines(1);
				expandView.setText("详情");
				expanded = false;
				drawable = getResources().getDrawable(R.drawable.icon_unselected);
			} else {
				expandView.setEllipsize(null);
				expandView.setText("收起");
				expandView.setSingleLine(expanded);
				expanded = true;
				drawable = getResources().getDrawable(R.drawable.icon_close);
			}
			// setCompoundDrawables draws using the bounds already on the drawable, so they are set
			// from its minimum size first; without them it would draw at zero size.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			expandView.setCompoundDrawables(null, null, drawable, null);
			break;
		case R.id.notice_detail_read_layout:
			// The read-detail screen takes the id under the "missiveId" key, as
			// NoticeListActivity's dialog also passes it.
			Intent intent = new Intent(getActivity(), NoticeReadDetailActivity.class);
			intent.putExtra("missiveId", noticeId);
			startActivity(intent);
			break;
		case R.id.textview_right:
			Intent forwardIntent = new Intent(getActivity(), AppBoxGeneralActivity.class);
			// Type 32 is the value NoticeListActivity uses for its create button;
			// NoticeCreateFragment reads "noticeContent" in initVars.
			forwardIntent.putExtra("appbox_general_fragment_type", 32);
			forwardIntent.putExtra("noticeContent", content);
			startActivityForResult(forwardIntent, 1017);
			break;
		case R.id.imageview_back:
			// NoticeListActivity reloads page 1 on any RESULT_OK from a screen it started.
			getActivity().setResult(Activity.RESULT_OK);
			getActivity().finish();
			break;
		}
	}

	@Override
	public void initVars() {
		hasSent = getActivity().getIntent().getBooleanExtra("hasSent", false);
		noticeId = getActivity().getIntent().getStringExtra("noticeId");
	}

	@Override
	public void onNoticeDetailUpdated(int status, String errorMessage, NoticeDetailData obj) {
		if (status == 1) {
			publisherView.setText(getResources().getString(R.string.notice_detail_publisher_s, obj.getPublisher()));
			timeView.setText(getResources().getString(R.string.notice_detail_time_s, obj.getCreateDate()));
			content = obj.getContent();
			contentView.setText(content);
			readLayout.setVisibility(View.VISIBLE);
			sentObjectLayout.setVisibility(View.VISIBLE);
			readCountView.setText(getResources().getString(R.string.document_read, obj.getHasRead()));
			unreadCountView.setText(getResources().getString(R.string.document_unread, obj.getNoRead()));
			sentObjectView.setText(obj.getReceiveNames());
		} else {
			toast.show(errorMessage, true);
		}
	}

	@Override
	public void initViews() {
		initTitleBar();
		publisherView = (TextView) findView(R.id.notice_detail_publisher);
		timeView = (TextView) findView(R.id.notice_detail_time);
		contentView = (TextView) findView(R.id.notice_create_content);
		readLayout = (LinearLayout) findView(R.id.notice_detail_read_layout);
		readCountView = (TextView) findView(R.id.notice_detail_read);
		unreadCountView = (TextView) findView(R.id.notice_detail_unread);
		sentObjectLayout = (LinearLayout) findView(R.id.notice_detail_sent_object_layout);
		sentObjectView = (TextView) findView(R.id.notice_detail_sent_object);
		expandView = (TextView) findView(R.id.notice_detail_sent_object_open);
	}

	@Override
	public void initListeners() {
		// Forward and back get their listener in initTitleBar, so only these two views are wired
		// here.
		expandView.setOnClickListener(this);
		readLayout.setOnClickListener(this);
	}

	@Override
	public void initData() {
		// The detail is requested once, when data is initialised.
		loadDetail();
	}

}
