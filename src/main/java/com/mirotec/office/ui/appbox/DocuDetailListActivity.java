/*
 * Shows one document's header (title, publisher, publish time) above a list of reply sessions, and
 * opens detail or reply screens from it. initData sets up the list and adapter, then requestDetail
 * sends the query built from the login user id and the two ids read in initVars.
 * onDocumentDetailLoaded fills the header and refills the same sessionList the adapter holds.
 * initData needs listView from initViews to exist first. When the reply screen returns RESULT_OK
 * under code 0x408, the detail is requested again.
 */
package com.mirotec.office.ui.appbox;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirotec.office.EdugateApplication;
import com.mirotec.office.R;
import com.mirotec.office.framework.adapter.DocumentReplyAdapter;
import com.mirotec.office.framework.object.document.DocumentDetailData;
import com.mirotec.office.framework.object.document.DocumentDetailFile;
import com.mirotec.office.framework.object.document.DocumentDetailSession;
import com.mirotec.office.framework.request.CommunicationFacade;
import com.mirotec.office.ui.CommunicateActivity;
import com.mirotec.office.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

public class DocuDetailListActivity extends CommunicateActivity implements
		AdapterView.OnItemClickListener {

	private TextView replyButton;
	private TextView titleText, publisherText, dateText;
	private RelativeLayout publisherLayout;
	/**
	 * Starts as an empty object from initData and is replaced by the loaded data on success, so
	 * the publisher click never reads a null field holder.
	 */
	private DocumentDetailData detailData;
	private NoScrollListView listView;

	/**
	 * missiveId and documentId come from the launching intent; both go into the query and are
	 * passed on to the reply screen.
	 */
	private String missiveId, documentId, pageNo = "1";
	/**
	 * The adapter holds this same list instance, so the list is changed in place and never
	 * reassigned.
	 */
	private List<DocumentDetailSession> sessionList;
	private DocumentReplyAdapter adapter;

	@Override
	public Object getContentView() {
		return R.layout.activity_document_detail_list;
	}

	private void initTitleBar() {
		TextView titleView = (TextView) findView(R.id.textview_title);
		titleView.setText(R.string.document_detail_list_title);

		ImageView backIcon = (ImageView) findView(R.id.imageview_back);
		backIcon.setVisibility(View.VISIBLE);
		backIcon.setOnClickListener(this);
	}

	/**
	 * A ret of 1 counts as success and fills the views; any other value only shows msg in a toast
	 * and leaves the current data as it is.
	 */
	@Override
	public void onDocumentDetailLoaded(int ret, String msg,
			DocumentDetailData data) {
		dismissProgress();
		if (ret == 1) {
			detailData = data;

			titleText.setText(data.getTitle());
			publisherText.setText(getResources().getString(
					R.string.document_detail_publisher_s, data.getCreateByName()));
			dateText.setText(getResources().getString(
					R.string.document_detail_release_time_s, data.getPublishTime()));
			// An isReply of "0" hides the reply button; any other value shows it.
			if (detailData.getIsReply().equals("0")) {
				//不可回复
				replyButton.setVisibility(View.GONE);
			} else {
				//可回复
				replyButton.setVisibility(View.VISIBLE);
			}

			// The list is cleared and refilled rather than replaced, because the adapter keeps a
			// reference to this instance; a reload therefore drops the old sessions first.
			if (sessionList != null) {
				sessionList.clear();
			}

			List<DocumentDetailSession> tempList = data.getSessionList();
			if (tempList != null && tempList.size() > 0) {
				sessionList.addAll(tempList);
			}

			adapter.notifyDataSetChanged();
		} else {
			toast.show(msg, true);
		}
	}

	@Override
	public void initVars() {
		Intent intent = getIntent();
		missiveId = intent.getStringExtra("document_missiveid");
		documentId = intent.getStringExtra("document_id");
	}

	@Override
	public void initViews() {
		initTitleBar();

		titleText = (TextView) findView(R.id.document_detail_list_title);
		publisherText = (TextView) findView(R.id.document_detail_list_publisher);
		dateText = (TextView) findView(R.id.document_detail_list_date);
		
		listView = (NoScrollListView) findView(R.id.document_detail_list_listview);

		publisherLayout = (RelativeLayout) findView(R.id.document_detail_list_layout_publisher);
		
		// The title bar's right text view acts as the reply button; it is made visible here, and
		// the loaded isReply value can hide it again.
		replyButton = (TextView) findView(R.id.textview_right);
		replyButton.setVisibility(View.VISIBLE);
		replyButton.setText(R.string.document_create_resubject);
		replyButton.setTextColor(getResources().getColor(R.color.font_color_main));
		replyButton.setOnClickListener(this);
	}

	@Override
	public void initListeners() {
		setOnClick(publisherLayout);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void initData() {
		detailData = new DocumentDetailData();
		
		sessionList = new ArrayList<DocumentDetailSession>();
		
		// The adapter wraps sessionList, so later changes to that list show up after
		// notifyDataSetChanged.
		adapter = new DocumentReplyAdapter(activity, sessionList);
		listView.setAdapter(adapter);

		showProgress("");
		requestDetail();
	}

	/**
	 * Used both for the first load and for the reload after the reply screen returns OK.
	 */
	private void requestDetail() {
		CommunicationFacade.sendObject(1075, this);
		CommunicationFacade.queryThree(EdugateApplication.getLoginUserId(),
				documentId, missiveId);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only RESULT_OK under code 0x408, the reply screen's request code, triggers a reload.
		// Every other result is ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 0x408:
				requestDetail();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Type 2 opens the detail screen for one reply. position indexes sessionList directly
		// because the adapter displays that same list.
		Intent intent = new Intent(activity, DocumentDetailActivity.class);
		intent.putExtra("document_detail_type", 2);
		intent.putExtra("document_detail_reply", sessionList.get(position));
		startActivity(intent);
	}

	@Override
	public void processClick(View v) {
		switch (v.getId()) {
		case R.id.imageview_back:
			// The back icon always hands RESULT_OK to the caller before closing.
			setResult(RESULT_OK);
			finish();
			break;
		case R.id.document_detail_list_layout_publisher:
			// Type 1 opens the publisher's detail and passes the header fields, the content and
			// the whole detail object.
			Intent detailIntent = new Intent(activity,
					DocumentDetailActivity.class);
			detailIntent.putExtra("document_detail_type", 1);
			detailIntent.putExtra("document_detail_publisher_title",
					detailData.getTitle());
			detailIntent.putExtra("document_detail_publisher_publisher",
					detailData.getCreateByName());
			detailIntent.putExtra("document_detail_publisher_date",
					detailData.getPublishTime());
			detailIntent.putExtra("document_detail_reply_detial", detailData);
			
			// The enclosure flag is true only when the file list is non-null and has at least one
			// entry; a null or empty list gives false.
			List<DocumentDetailFile> tempFileList = detailData.getFileList();
			if (tempFileList != null && tempFileList.size() > 0) {
				detailIntent.putExtra("document_detail_publisher_hasenclosure", true);
			} else {
				detailIntent.putExtra("document_detail_publisher_hasenclosure", false);
			}
			
			detailIntent.putExtra("document_detail_publisher_content",
					detailData.getContent());
			startActivity(detailIntent);
			break;
		case R.id.textview_right:
			// Started for result with 0x408, the code that onActivityResult checks to reload the
			// detail.
			Intent replyIntent = new Intent(this, DocumentReplayActivity.class);
			replyIntent.putExtra("document_missiveid", missiveId);
			replyIntent.putExtra("document_id", documentId);
			startActivityForResult(replyIntent, 0x408);
			break;
		default:
			break;
		}
	}
}
