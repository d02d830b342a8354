/*
 * Lists notices page by page in a pull-to-refresh list, switching between received (noticeType 0)
 * and sent (noticeType 1) through a popup menu. loadNotices picks the request by noticeType and
 * sends pageIndex. Both load callbacks end in onLoadResult, which clears on page 1, appends
 * otherwise, and turns pull-up off when a page comes back short. A tap opens the detail screen. A
 * long press remembers the notice and its position and offers delete, plus read detail for sent
 * ones; the delete callbacks drop that position on status 1.
 */
package com.mirotec.office.ui.appbox;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirotec.office.EdugateApplication;
import com.mirotec.office.R;
import com.mirotec.office.framework.adapter.NoticeAdapter;
import com.mirotec.office.framework.object.notice.NoticeData;
import com.mirotec.office.framework.request.CommunicationFacade;
import com.mirotec.office.ui.CommunicateActivity;
import com.mirotec.office.widget.ActionSheetDialog;
import com.mirotec.office.widget.ListPopupWindow;
import com.vendor.handmark.pulltorefresh.library.PullToRefreshBase;
import com.vendor.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class NoticeListActivity extends CommunicateActivity implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {

	private PullToRefreshListView listView;
	private TextView titleView;
	private ImageView centerIcon;
	private ListPopupWindow popupMenu;
	private List<NoticeData> notices;
	private NoticeAdapter noticeAdapter;
	private ActionSheetDialog itemDialog;

	/**
	 * 1-based page number, sent as a string. Pull-up raises it before the request, and
	 * onLoadResult lowers it again when that request fails or returns nothing.
	 */
	private int pageIndex = 1;
	/** 0代表接收到的通知，1代表发送的通知 */
	private int noticeType = 0;
	public NoticeData selectedNotice;
	/**
	 * -1 means no row is pending; set by a long press and reset after either delete callback.
	 */
	private int selectedPosition = -1;

	ListPopupWindow.ItemSelectListener popupItemListener = new ListPopupWindow.ItemSelectListener() {
		@Override
		public void onItemSelect(AdapterView<?> parent, View view, int position, long id) {
			// 记录是哪种请求类型
			boolean canRefresh = false;
			// Only positions 0 and 1 reload; any other index leaves canRefresh false. The list is
			// cleared before the request so the old type's rows never sit under the new title.
			switch (position) {
			case 0:// 接收通知
				noticeType = 0;
				pageIndex = 1;
				canRefresh = true;
				titleView.setText(R.string.notice_list_title);
				break;
			case 1:// 发送通知
				noticeType = 1;
				pageIndex = 1;
				canRefresh = true;
				titleView.setText(R.string.notice_sent_title);
				break;
			}
			if (popupMenu != null && popupMenu.isShowing()) {
				popupMenu.dismiss();
			}
			if (canRefresh) {
				notices.clear();
				noticeAdapter.notifyDataSetChanged();
				showProgress("");
				loadNotices();
			}
		}

	};

	PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase refreshView) {
			// Restoring BOTH is needed because an earlier short page may have switched the list to
			// PULL_FROM_START.
			listView.setMode(PullToRefreshBase.Mode.BOTH);
			pageIndex = 1;
			loadNotices();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			pageIndex++;
			loadNotices();
		}
	};

	/**
	 * The request follows the current noticeType: 1114 with false for received notices, 1115 with
	 * true for sent ones.
	 */
	private void deleteNotice(String noticeId) {
		if (noticeType == 0) {
			CommunicationFacade.sendObject(1114, this);
			CommunicationFacade.cancelTwoTipBoolean(noticeId, EdugateApplication.getLoginUserId(), false);
		} else {
			CommunicationFacade.sendObject(1115, this);
			CommunicationFacade.cancelTwoTipBoolean(noticeId, EdugateApplication.getLoginUserId(), true);
		}
	}

	private void initTitleBar() {
		titleView = (TextView) findView(R.id.textview_title);
		titleView.setText(R.string.notice_list_title);
		ImageView backImageView = (ImageView) findView(R.id.imageview_back);
		ImageView rightImageView = (ImageView) findView(R.id.imageview_right);
		centerIcon = (ImageView) findView(R.id.imageview_center);
		rightImageView.setVisibility(View.VISIBLE);
		centerIcon.setVisibility(View.VISIBLE);
		backImageView.setVisibility(View.VISIBLE);
		rightImageView.setImageResource(R.drawable.icon_create);
		centerIcon.setImageResource(R.drawable.icon_menu);
		rightImageView.setOnClickListener(this);
		centerIcon.setOnClickListener(this);
		backImageView.setOnClickListener(this);
	}

	private void initPopupMenu() {
		List<String> popupMenuStrings = new ArrayList<String>();
		popupMenuStrings.add(getResources().getString(R.string.notice_list_title));
		popupMenuStrings.add(getResources().getString(R.string.notice_sent_title));
		popupMenu = new ListPopupWindow(activity, popupMenuStrings, R.style.AnimationPreviewRight);
		popupMenu.setOnItemSelectListener(popupItemListener);
		popupMenu.build();
	}

	/** 获取通知列表 */
	private void loadNotices() {
		// 1110 for received and 1111 for sent, then sendTwoTipBoolean gets the page as a string,
		// the logged-in user id, and true only for sent notices.
		if (noticeType == 0) {
			CommunicationFacade.sendObject(1110, this);
			CommunicationFacade.sendTwoTipBoolean(String.valueOf(pageIndex), EdugateApplication.getLoginUserId(), false);
		} else {
			CommunicationFacade.sendObject(1111, this);
			CommunicationFacade.sendTwoTipBoolean(String.valueOf(pageIndex), EdugateApplication.getLoginUserId(), true);
		}
	}

	private void onLoadResult(int status, String errorMessage, List<NoticeData> obj) {
		// Progress and refresh indicator stop first, so they end on success and failure alike.
		dismissProgress();
		listView.onRefreshComplete();
		if (status == 1) {
			if (notices == null) {
				notices = new ArrayList<NoticeData>();
			}
			if (pageIndex == 1) {
				notices.clear();
				// A fresh first page (also of the other type) may be full again, so pull-up is back on.
				listView.setMode(PullToRefreshBase.Mode.BOTH);
			}
			// 本页不足10条时不再上拉加载
			if (obj.size() < 10) {
				// Example: an empty reply for page 3 sets pageIndex back to 2, so the next pull-up
				// asks for page 3 again. A reply of 7 rows on page 1 keeps them and disables
				// pull-up. An empty page 1 leaves pageIndex at 1.
				if (obj.size() == 0 && pageIndex > 1) {
					pageIndex--;
				}
				listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
			// The adapter mode follows the type of the data just loaded.
			if (noticeType == 0) {
				noticeAdapter.setReceivedMode(true);
			} else {
				noticeAdapter.setReceivedMode(false);
			}
			notices.addAll(obj);
			noticeAdapter.notifyDataSetChanged();
		} else {
			// Undoes the increment made by pull-up; page 1 never drops to 0.
			if (pageIndex > 1) {
				pageIndex--;
			}
			toast.show(errorMessage, true);
		}
	}

	@Override
	public Object getContentView() {
		return R.layout.activity_general_list;
	}

	@Override
	public void initVars() {
	}

	@Override
	public void initViews() {
		initTitleBar();
		listView = (PullToRefreshListView) findView(R.id.general_pullToRefreshListView);
		initPopupMenu();
	}

	@Override
	public void initListeners() {
		listView.setOnRefreshListener(refreshListener);
		listView.setOnItemClickListener(this);
		listView.getRefreshableView().setOnItemLongClickListener(this);
	}

	@Override
	public void initData() {
		notices = new ArrayList<NoticeData>();
		noticeAdapter = new NoticeAdapter(activity, notices);
		noticeAdapter.setReceivedMode(true);
		listView.setAdapter(noticeAdapter);
		loadNotices();
	}

	public void showItemDialog() {
		if (noticeType != 0 && noticeType != 1)
			return;
		// Sent notices get top and bottom items (read detail, delete) and no confirm button;
		// received notices get only a confirm button labelled delete. Every listener cancels
		// itemDialog, which is assigned below before the dialog is shown.
		ActionSheetDialog.Builder builder = new ActionSheetDialog.Builder(this);
		if (noticeType == 1) {
			builder.setShowConfirm(false);
		} else {
			builder.setShowConfirm(true);
		}
		builder.setCancelText(getResources().getString(R.string.announcement_cancel));
		builder.setCancelTextColor(getResources().getColor(R.color.message_dot_color));
		builder.setCancelTextSize(15);

		if (noticeType == 1) {// 发送通知
			builder.setTopTextSize(15);
			builder.setTopTextColor(getResources().getColor(R.color.font_color_first));
			builder.setTopText("阅读详情");
			builder.setBottomTextSize(15);
			builder.setBottomTextColor(getResources().getColor(R.color.font_color_first));
			builder.setBottomText("删除");
			builder.setOnItemClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					switch (view.getId()) {
					case R.id.dialog_top:
						Intent intent = new Intent(activity, NoticeReadDetailActivity.class);
						// selectedNotice was set by onItemLongClick just before this dialog
						// opened.
						intent.putExtra("missiveId", selectedNotice.getId());
						startActivity(intent);
						break;
					case R.id.dialog_bottom:
						deleteNotice(selectedNotice.getId());
						break;
					default:
						break;
					}
					itemDialog.cancel();
				}
			});
		} else if (noticeType == 0) {// 接收通知
			builder.setConfirmTextSize(15);
			builder.setConfirmTextColor(getResources().getColor(R.color.font_color_first));
			builder.setConfirmText("删除");
			builder.setConfirmListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					itemDialog.cancel();
					deleteNotice(selectedNotice.getId());
				}
			});
		}

		builder.setOnCancelClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				itemDialog.cancel();
			}
		});
		itemDialog = builder.create();
		itemDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			// Any RESULT_OK reloads page 1 of the current type, whether it came from create (1017)
			// or detail (1002).
			pageIndex = 1;
			loadNotices();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions are one higher than indexes into notices: position 1 opens notices[0].
		NoticeData notice = notices.get(position - 1);
		Intent intent = new Intent(activity, AppBoxGeneralActivity.class);
		intent.putExtra("appbox_general_fragment_type", 33);
		intent.putExtra("noticeId", notice.getId());
		if (noticeType == 0) {// 接收通知
			intent.putExtra("hasSent", false);
		} else {// 发送通知
			intent.putExtra("hasSent", true);
		}
		startActivityForResult(intent, 1002);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// The same index is kept for the delete callbacks, which remove this row.
		selectedNotice = notices.get(position - 1);
		selectedPosition = position - 1;
		showItemDialog();
		return true;
	}

	@Override
	public void processClick(View view) {
		switch (view.getId()) {
		case R.id.imageview_back:// 返回
			finish();
			break;
		case R.id.imageview_right:// 新建通知
			Intent intent = new Intent(activity, AppBoxGeneralActivity.class);
			intent.putExtra("appbox_general_fragment_type", 32);
			startActivityForResult(intent, 1017);
			break;
		case R.id.imageview_center:// 分类
			// popupMenu is normally built in initViews, so this only runs if it is null.
			if (popupMenu == null) {
				initPopupMenu();
			}
			if (!popupMenu.isShowing()) {
				int[] location = new int[2];
				centerIcon.getLocationOnScreen(location);
				// Anchors the menu just under the icon: an icon whose top is 48 px down the screen
				// and 96 px tall gives y = 144, with the icon's right padding as the x offset.
				popupMenu.showAt(centerIcon, Gravity.TOP | Gravity.RIGHT, centerIcon.getPaddingRight(), location[1]
						+ centerIcon.getHeight());
			}
			break;
		}
	}

	@Override
	public void onNoticeListFailure(int status, String errorMessage) {
		if (status == 1) {
			// Status 1 means the delete went through, so the long-pressed row is removed locally
			// with no reload.
			notices.remove(selectedPosition);
			noticeAdapter.notifyDataSetChanged();
		} else {
			toast.show(errorMessage, true);
		}
		selectedPosition = -1;
	}

	@Override
	public void onNoticeListLoaded(int status, String errorMessage, List<NoticeData> obj) {
		// Both load callbacks share onLoadResult, so paging rules are the same for either reply.
		onLoadResult(status, errorMessage, obj);
	}

	@Override
	public void onNoticeListUpdateFailure(int status, String errorMessage) {
		if (status == 1) {
			notices.remove(selectedPosition);
			noticeAdapter.notifyDataSetChanged();
		} else {
			toast.show(errorMessage, true);
		}
		selectedPosition = -1;
	}

	@Override
	public void onNoticeListUpdated(int status, String errorMessage, List<NoticeData> obj) {
		onLoadResult(status, errorMessage, obj);
	}
}
