/*
 * Builds and sends a new notice from three inputs: recipients picked in SelectContactActivity, a
 * publisher picked in PublisherActivity, and text that may arrive prefilled through the
 * "noticeContent" extra. Recipients come back as a SelectContactModel whose selected people become
 * removable chips in flowLayout. Each chip's tag is the very PersonGroupModel inside that model,
 * so removing a chip unticks that person in the model that submit later turns into JSON.
 * selectContactModel2 refers to the same selection and is handed back to the picker so it reopens
 * with the earlier choice.
 */
package com.mirotec.office.ui.appbox;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirotec.office.EdugateApplication;
import com.mirotec.office.R;
import com.mirotec.office.framework.request.CommunicationFacade;
import com.mirotec.office.model.anncreate.AnnTypePublisherModel;
import com.mirotec.office.model.selectcontact.OuterGroupModel;
import com.mirotec.office.model.selectcontact.PersonGroupModel;
import com.mirotec.office.model.selectcontact.SelectContactModel;
import com.mirotec.office.ui.CommunicateFragment;
import com.mirotec.office.ui.selectcontact.SelectContactActivity;
import com.mirotec.office.util.SelectContactJsonBuilder;
import com.mirotec.office.util.TextWatcherBinder;
import com.mirotec.office.view.selectuser.SelectUserView;
import com.mirotec.office.widget.FlowLayout;

import java.util.List;

public class NoticeCreateFragment extends CommunicateFragment implements SelectUserView.OnItemRemoveListener {

	private FlowLayout flowLayout;
	/**
	 * Null until the picker returns a result, and again after delete-all; submit refuses to send
	 * while it is null.
	 */
	private SelectContactModel selectContactModel = null;
	private EditText describeEdit;
	private RelativeLayout flowLayuotRelativeLayout;
	private TextView publisherTextView;
	private TextView purposeLengthView;

	/**
	 * Set only from the PublisherActivity result (request 1034); its name and id go into the send
	 * call.
	 */
	private AnnTypePublisherModel publisher;
	/**
	 * Holds the prefilled text from initVars until initData shows it; submit then overwrites it
	 * with the trimmed editor text.
	 */
	private String content;

	/**
	 * 恢复之前的选择的人
	 */
	private void revertSelectedPerson(Intent data) {
		// Every chip is rebuilt from the "result" extra, so chips from an earlier pick never stay
		// beside the new ones. Only entries with isSelected true get a chip: direct people get
		// MODE_ALL, people inside an outer group's getUserArr list get MODE_CLASS.
		flowLayout.removeAllViews();
		selectContactModel = (SelectContactModel) data.getSerializableExtra("result");
		// Both fields now refer to one object, so people unticked later through chip tags are also
		// unticked in what the picker receives when reopened.
		selectContactModel2 = selectContactModel;
		try {
			for (int i = 0; i < selectContactModel.getPersonGroupModelList().size(); i++) {
				PersonGroupModel pgp = selectContactModel.getPersonGroupModelList().get(i);
				if (pgp.isSelected() == true) {
					SelectUserView userView = new SelectUserView(getActivity().getBaseContext());
					userView.setSelectUserText(pgp.getUserName());
					// The tag is the model entry itself, which onItemRemove unticks directly.
					userView.setTag(pgp);
					userView.setItemId(pgp.getUserId());
					userView.setProperty(SelectUserView.MODE_ALL);
					userView.setItemType(SelectUserView.ITEM_TYPE_BLUE);
					userView.setBtnClickListener(this);
					flowLayout.addView(userView);
				}
			}
			for (int i = 0; i < selectContactModel.getOuterGroupModelList().size(); i++) {
				List<PersonGroupModel> outerGroupList = selectContactModel.getOuterGroupModelList().get(i)
						.getUserArr();
				for (int j = 0; j < outerGroupList.size(); j++) {
					PersonGroupModel pgp = outerGroupList.get(j);
					if (pgp.isSelected() == true) {
						SelectUserView userView = new SelectUserView(getActivity().getBaseContext());
						userView.setSelectUserText(pgp.getUserName());
						userView.setTag(pgp);
						userView.setItemId(pgp.getUserId());
						userView.setProperty(SelectUserView.MODE_CLASS);
						userView.setItemType(SelectUserView.ITEM_TYPE_BLUE);
						userView.setBtnClickListener(this);
						flowLayout.addView(userView);
					}
				}
			}
		} catch (Exception ex) {
		}
	}

	private void sendNotice(String content, String publishUserName, String publishUserId, String personGroupInfo) {
		// sendObject is given this fragment and 1119 before sendSixTip gets the logged-in user id,
		// an empty string, the text, the publisher name and id, and the recipient JSON, in that
		// order.
		CommunicationFacade.sendObject(1119, this);
		CommunicationFacade.sendSixTip(EdugateApplication.getLoginUserId(), "", content, publishUserName,
				publishUserId, personGroupInfo);
	}

	/**
	 * 设置每个人右上角删除按钮状态
	 */
	private void setDeleteButtonState(boolean isOpen) {
		// The cast needs every child of flowLayout to be a SelectUserView.
		if (flowLayout != null) {
			for (int i = 0; i < flowLayout.getChildCount(); i++) {
				((SelectUserView) flowLayout.getChildAt(i)).setRemoveitemBtnVisable(isOpen);
			}
		}
	}

	private void initTitleBar() {
		TextView titleView = (TextView) findView(R.id.textview_title);
		titleView.setText(R.string.notice_create_title);
		TextView sendTextView = (TextView) findView(R.id.textview_right);
		sendTextView.setVisibility(View.VISIBLE);
		sendTextView.setText(R.string.announcement_create_sent);
		sendTextView.setTextColor(getResources().getColor(R.color.font_color_main));
		sendTextView.setOnClickListener(this);

		ImageView backBtn = (ImageView) findView(R.id.imageview_back);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(this);
	}

	/**
	 * Checks stop at the first gap, in this order: recipients, then publisher, then non-empty
	 * trimmed text. Only when all three pass is a progress shown and the notice sent.
	 */
	private void submit() {
		if (selectContactModel == null) {
			toast.show("请选择发送对象", true);
			return;
		}
		if (publisher == null) {
			toast.show("请选择发送方", true);
			return;
		}
		content = describeEdit.getText().toString().trim();
		if (!"".equals(content) && content != null) {
			// The JSON is built from selectContactModel as it stands now, including any entries
			// unticked through onItemRemove.
			String personGroupInfo = SelectContactJsonBuilder.buildSelectionJson(selectContactModel);
			showProgress("");
			sendNotice(content, publisher.getPublisherName(), publisher.getPublisherId(), personGroupInfo);
		} else {
			toast.show("请输入通知内容", true);
		}
	}

	/**
	 * The panel's visibility decides the direction. A visible panel collapses the chip area to a
	 * fixed 90 px with remove buttons hidden. A hidden panel expands it to WRAP_CONTENT with
	 * remove buttons shown.
	 */
	private void showFlowLayout() {
		if (flowLayuotRelativeLayout.getVisibility() == View.VISIBLE) {
			flowLayuotRelativeLayout.setVisibility(View.GONE);
			ViewGroup.LayoutParams lp = flowLayout.getLayoutParams();
			lp.height = 90;
			flowLayout.setLayoutParams(lp);
			setDeleteButtonState(false);
		} else {
			flowLayuotRelativeLayout.setVisibility(View.VISIBLE);
			ViewGroup.LayoutParams lp = flowLayout.getLayoutParams();
			lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			flowLayout.setLayoutParams(lp);
			setDeleteButtonState(true);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_notice_create;
	}

	@Override
	public void processClick2(View view) {
		switch (view.getId()) {
		case R.id.notice_create_add:// 选择联系人
			// "hasOldDate" and "oldDate" let the picker start from the previous selection; request
			// code 1017 routes the reply to revertSelectedPerson.
			Intent intent = new Intent(getActivity(), SelectContactActivity.class);
			intent.putExtra("select_contact_type", false);
			if (selectContactModel2 == null) {
				intent.putExtra("hasOldDate", false);
			} else {
				intent.putExtra("hasOldDate", true);
				intent.putExtra("oldDate", selectContactModel2);
			}
			startActivityForResult(intent, 1017);
			break;
		case R.id.notice_create_close_flowlayout:// 关闭展开的方格布局
			showFlowLayout();
			break;
		case R.id.notice_create_flowlayout:// 展开方格布局
			showFlowLayout();
			break;
		case R.id.notice_create_delete_all:// 清空列表
			// Both model references are cleared together, so the next submit stops at the
			// recipient check and the picker reopens with "hasOldDate" false.
			flowLayuotRelativeLayout.setVisibility(View.GONE);
			selectContactModel = null;
			selectContactModel2 = null;
			flowLayout.removeAllViews();
			break;
		case R.id.notice_create_publisher:
			openPublisherPicker();
			break;
		case R.id.imageview_back:
			getActivity().finish();
			break;
		case R.id.textview_right:
			submit();
			break;
		}
	}

	@Override
	public void onItemRemove(SelectUserView view, int selectType, int adapterPosition, String other) {
		if (flowLayout != null) {
			flowLayout.removeView(view);
		}
		// Clears the entry held in the chip's tag; without one, matches by user id in other,
		// clearing the first match; the direct list is searched before the outer groups.
		if (selectType == SelectUserView.ITEM_TYPE_BLUE) {
			Object tag = view.getTag();
			if (tag instanceof PersonGroupModel) {
				((PersonGroupModel) tag).setSelected(false);
				return;
			}
			List<PersonGroupModel> personGroupModelList = selectContactModel.getPersonGroupModelList();
			for (int i = 0, length = personGroupModelList.size(); i < length; i++) {
				PersonGroupModel pgp = personGroupModelList.get(i);
				if (pgp.getUserId().equals(other)) {
					pgp.setSelected(false);
					return;
				}
			}
			List<OuterGroupModel> outerGroupModelList = selectContactModel.getOuterGroupModelList();
			for (int i = 0, length2 = outerGroupModelList.size(); i < length2; i++) {
				List<PersonGroupModel> outerGroupList = outerGroupModelList.get(i)
						.getUserArr();
				for (int j = 0, length3 = outerGroupList.size(); j < length3; j++) {
					PersonGroupModel pgp = outerGroupList.get(j);
					if (pgp.getUserId().equals(other)) {
						pgp.setSelected(false);
						return;
					}
				}
			}
		}
		selectContactModel2 = selectContactModel;
	}

	@Override
	public void initVars() {
		// When the extra is absent the field is null and initData leaves the editor empty.
		content = getActivity().getIntent().getStringExtra("noticeContent");
	}

	@Override
	public void initViews() {
		initTitleBar();
		flowLayout = (FlowLayout) findView(R.id.notice_create_flowlayout);
		describeEdit = (EditText) findView(R.id.notice_create_describe);
		flowLayuotRelativeLayout = (RelativeLayout) findView(R.id.notice_create_flowlayout_layout);
		publisherTextView = (TextView) findView(R.id.notice_create_publisher_tv);
		purposeLengthView = (TextView) findView(R.id.notice_create_purpose_length);
	}

	@Override
	public void initListeners() {
		findView(R.id.notice_create_add).setOnClickListener(this);
		findView(R.id.notice_create_close_flowlayout).setOnClickListener(this);
		findView(R.id.notice_create_delete_all).setOnClickListener(this);
		findView(R.id.notice_create_flowlayout).setOnClickListener(this);
		findView(R.id.notice_create_publisher).setOnClickListener(this);
	}

	@Override
	public void initData() {
		TextWatcherBinder textWatcherBinder = new TextWatcherBinder();
		textWatcherBinder.bindCounter(describeEdit, purposeLengthView);

		// Prefilled text gets the cursor moved to its end so typing continues after it.
		if (!"".equals(content) && content != null) {
			describeEdit.setText(content);
			describeEdit.setSelection(content.length());
		}
	}

	/**
	 * The current publisher, if one was picked, is passed to PublisherActivity; request 1034
	 * brings the new choice back to onActivityResult.
	 */
	public void openPublisherPicker() {
		Intent intent = new Intent(getActivity(), PublisherActivity.class);
		if (publisher != null) {
			intent.putExtra("announcement_create_request_publisher", publisher);
		}
		startActivityForResult(intent, 1034);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK leaves the selection and publisher as they were.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1017:// 选择联系人
				revertSelectedPerson(data);
				// New chips get remove buttons that match the panel, the same rule showFlowLayout
				// applies: shown when the panel is visible, hidden when it is gone.
				if (flowLayuotRelativeLayout.getVisibility() == View.VISIBLE) {
					setDeleteButtonState(true);
				} else {
					setDeleteButtonState(false);
				}
				break;
			case 1034:// 发送方
				publisher = (AnnTypePublisherModel) data
						.getSerializableExtra("announcement_create_result_publisher");
				publisherTextView.setText(publisher.getPublisherName());
				break;
			}
		}
	}

	/**
	 * Set alongside selectContactModel in revertSelectedPerson, onItemRemove and delete-all, and
	 * read only when opening the picker.
	 */
	private SelectContactModel selectContactModel2 = null;

	/**
	 * Status 1 counts as a sent notice: the progress from submit is dismissed, RESULT_OK is set
	 * and the activity closes. NoticeListActivity reloads its first page on any RESULT_OK. Any
	 * other status shows errorMessage and keeps the form for another try.
	 */
	@Override
	public void onNoticeReadFailure(int status, String errorMessage) {
		dismissProgress();
		if (status == 1) {
			toast.show("发送成功", true);
			NoticeCreateFragment.this.getActivity().setResult(Activity.RESULT_OK);
			NoticeCreateFragment.this.getActivity().finish();
		} else {
			toast.show(errorMessage, true);
		}
	}

}
