/*
 * Shows a paged, pull-to-refresh list of announcements in one of three list types, chosen from a
 * popup under the title bar after a per-option authority check. Every load goes through
 * loadAnnouncements using the shared pageIndex and listType. onAnnouncementsLoaded then clears the
 * list on page 1, appends the new items, and turns pull-up loading off when a page holds fewer
 * than 10 items. Tapping a row opens AnnouncementActivity to view it, the create button opens it
 * empty, and a long press in list type 1 offers a recall dialog. A RESULT_OK from request 1001 and
 * a successful recall both reload from page 1.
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
import com.mirotec.office.base.BaseRequest;
import com.mirotec.office.framework.adapter.AnnouncementAdapter;
import com.mirotec.office.framework.object.ann.AnnouncementData;
import com.mirotec.office.framework.request.CommunicationFacade;
import com.mirotec.office.ui.CommunicateActivity;
import com.mirotec.office.viewmodel.AnnRecallViewModel;
import com.mirotec.office.widget.ActionSheetDialog;
import com.mirotec.office.widget.ListPopupWindow;
import com.vendor.handmark.pulltorefresh.library.PullToRefreshBase;
import com.vendor.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告界面
 */
public class AnnouncementListActivity extends CommunicateActivity implements AdapterView.OnItemClickListener {

	private PullToRefreshListView listView;				// 列表控件
	private TextView titleView;							// 标题控件
	private ImageView menuButton;						// 菜单按钮
	private ListPopupWindow filterPopup;				// Popup选择框
	private AnnouncementAdapter adapter;				// 适配器
	private ActionSheetDialog cancelDialog;				// 撤回弹框

	/**
	 * The same list object is handed to the adapter in initData, so clearing or appending here and
	 * then calling notifyDataSetChanged is what refreshes the rows.
	 */
	private List<AnnouncementData> announcements;		// 公告列表
	/**
	 * Set by a long press and read by recallAnnouncement when the recall dialog is confirmed.
	 */
	private AnnouncementData selectedAnnouncement;		// 长按的公告对象
	/**
	 * The page sent with each request, starting at 1. A pull-up increments it first, and
	 * onAnnouncementsLoaded steps it back when that page fails or comes back empty.
	 */
	private int pageIndex = 1;							// 页码
	private int listType = 0;							// 公告列表类型标识：0-公告列表；1-已发公告；2-已撤回

	@Override
	public Object getContentView() {
		return R.layout.activity_general_list;
	}

	@Override
	public void initVars() {
		// no-op
	}

	@Override
	public void initViews() {
		initTitleBar();

		listView = (PullToRefreshListView)findView(R.id.general_pullToRefreshListView);
		listView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter position is one higher than the index into announcements, so
				// position 1 maps to the first item. Returning true consumes the long press, so
				// the row's normal click does not also fire.
				selectedAnnouncement = announcements.get(position - 1);
				// showCancelDialog does nothing unless listType is 1.
				showCancelDialog();
				return true;
			}
		});
	}

	@Override
	public void initListeners() {
		listView.setOnRefreshListener(refreshListener);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void initData() {
		initFilterPopup();

		announcements = new ArrayList<AnnouncementData>();
		adapter = new AnnouncementAdapter(activity, announcements);
		listView.setAdapter(adapter);
		// The progress shown here is dismissed in onAnnouncementsLoaded; loads started by
		// pull-to-refresh skip it.
		showProgress("");
		// The first load uses page 1 and list type 0.
		loadAnnouncements();
	}

	/**
	 * TOP部分初始化
	 *
	 */
	private void initTitleBar() {
		// 标题
		titleView = (TextView)findView(R.id.textview_title);
		titleView.setText(R.string.announcement_list_title);

		// 按钮
		ImageView backButton = (ImageView)findView(R.id.imageview_back);					// 返回按钮
		ImageView rightButton = (ImageView)findView(R.id.imageview_right);					// 新增按钮
		menuButton = (ImageView)findView(R.id.imageview_center);							// Popup控制按钮
		rightButton.setVisibility(View.VISIBLE);
		menuButton.setVisibility(View.VISIBLE);
		backButton.setVisibility(View.VISIBLE);

		rightButton.setImageResource(R.drawable.icon_create);
		menuButton.setImageResource(R.drawable.icon_menu);

		// 添加监听
		rightButton.setOnClickListener(this);
		// All three buttons use this activity as their listener, and processClick switches on
		// these same view ids.
		menuButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	/**
	 * 初始化Popup选择框
	 *
	 */
	private void initFilterPopup() {
		// 选项
		List<String> tabTitle = new ArrayList<String>();
		tabTitle.add("公告列表");
		tabTitle.add("已发公告");
		tabTitle.add("已撤回");

		// 创建对象
		filterPopup = new ListPopupWindow(activity, tabTitle, R.style.AnimationPreview);
		filterPopup.setOnItemSelectListener(itemSelectListener);
		filterPopup.build();
	}

	ListPopupWindow.ItemSelectListener itemSelectListener = new ListPopupWindow.ItemSelectListener() {

		@Override
		public void onItemSelect(AdapterView<?> parent, View view, int position, long id) {
			boolean permitted = true;

			// Each option needs its own authority code. When it is granted, the list type and page
			// reset and the title changes; when it is denied, nothing changes and no reload
			// follows. Position 2, for example, sets listType 2 only if checkAuthority("gg0105")
			// passes.
			switch (position) {
				case 0:
					if (checkAuthority("gg0102")) {
						listType = 0;
						pageIndex = 1;
						titleView.setText("公告列表");
					} else {
						permitted = false;
					}
					break;
				case 1:
					if (checkAuthority("gg0103")) {
						listType = 1;
						pageIndex = 1;
						titleView.setText("已发公告");
					} else {
						permitted = false;
					}
					break;
				case 2:
					if (checkAuthority("gg0105")) {
						listType = 2;
						pageIndex = 1;
						titleView.setText("撤回公告");
					} else {
						permitted = false;
					}
					break;
				default:
					permitted = false;
					break;
			}

			// The popup is closed whether or not the choice was allowed.
			if (filterPopup != null && filterPopup.isShowing())
				filterPopup.dismiss();

			if (permitted) {
				// Re-enables pull-up, which an earlier short page may have switched off.
				listView.setMode(PullToRefreshBase.Mode.BOTH);
				showProgress("");
				loadAnnouncements();
			}
		}
		
	};
	
	PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase refreshView) {
			listView.setMode(PullToRefreshBase.Mode.BOTH);
			// A pull-down always restarts at page 1 and re-enables both directions.
			pageIndex = 1;
			loadAnnouncements();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			// Advances the page before loading; if that page fails or is empty,
			// onAnnouncementsLoaded steps it back.
			pageIndex++;
			loadAnnouncements();
		}
		
	};

	/**
	 * 加载公告列表
	 *
	 */
	private void loadAnnouncements() {
		// Passes code 1011 and this activity to sendObject before the request itself. cancelThree
		// then receives the login user id, the page and the list type as strings, e.g. "2" and "1"
		// for page 2 of list type 1.
		CommunicationFacade.sendObject(1011, this);
		CommunicationFacade.cancelThree(EdugateApplication.getLoginUserId(), String.valueOf(pageIndex), String.valueOf(listType)); 
	}

	@Override
	public void onAnnouncementsLoaded(int isSuccess, String message, List<AnnouncementData> announcements) {
		// Both the progress dialog and the pull-to-refresh indicator are ended before the result
		// is checked, so a success and a failure both leave the list idle.
		dismissProgress();
		listView.onRefreshComplete();

		if (isSuccess == 1) {
			// Page 1 replaces the list; later pages append to it.
			if (pageIndex == 1) {
				this.announcements.clear();
			}

			// Fewer than 10 items marks the last page and leaves only pull-down. Example: if page
			// 3 returns 0 items, pageIndex goes back to 2; if page 3 returns 4 items, pageIndex
			// stays 3 and the items are shown.
			if (announcements.size() < 10) {
				if (announcements.size() == 0 && pageIndex > 1) {
					pageIndex--;
				}
				listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}

			this.announcements.addAll(announcements);
			adapter.notifyDataSetChanged();
		} else {
			// Undoes the increment from a failed pull-up. If page 3 fails, pageIndex drops back to
			// 2, and the next pull-up asks for page 3 again.
			if (pageIndex > 1) {
				pageIndex--;
			}
			toast.show(message, true);
		}
	}

	/**
	 * 撤回公告
	 *
	 */
	private void recallAnnouncement() {
		// Recalls selectedAnnouncement by its id. On success the list reloads from page 1; a
		// failure leaves the list as it is.
		AnnRecallViewModel viewModel = new AnnRecallViewModel(this, EdugateApplication.getLoginUserId());
		viewModel.setId(selectedAnnouncement.getId());
		viewModel.sendRequest(new BaseRequest.ResponseListener() {
			@Override
			public void onSuccess() {
				listView.setMode(PullToRefreshBase.Mode.BOTH);
				pageIndex = 1;
				loadAnnouncements();
			}

			@Override
			public void onFailure() {
				// no-op
			}
		});
	}
	
	/**
	 * 创建公告/查看公告
	 */
	private void openAnnouncement(int type, String announcementId) {
		Intent intent = new Intent(this, AnnouncementActivity.class);
		// Type 1 opens an empty screen for creating, so the id and list type are added only for
		// viewing, type 0.
		if (type != 1) {
			intent.putExtra("announcement_contentid", announcementId);
			intent.putExtra("announcement_menutype", listType);
		}
		intent.putExtra("announcement_type", type);
		// Request code 1001 is what onActivityResult checks before reloading.
		startActivityForResult(intent, 1001);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK from the screen started with request 1001 reloads, using page 1 and
		// the current list type.
		if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
			listView.setMode(PullToRefreshBase.Mode.BOTH);
			pageIndex = 1;
			loadAnnouncements();
		}
	}

	@Override
	public void processClick(View v) {
		switch (v.getId()) {
			case R.id.imageview_back:
				finish();
				break;
			case R.id.imageview_right:
				// The create button opens the screen only when checkAuthority("gg0101") passes.
				if (checkAuthority("gg0101"))
					openAnnouncement(1, "");
				break;
			case R.id.imageview_center:
				// Rebuilds the popup if it is missing before showing it.
				if (filterPopup == null) {
					initFilterPopup();
				}
				
				if (!filterPopup.isShowing()) {
					int[] location = new int[2];
					menuButton.getLocationOnScreen(location);
					// Anchors the popup at the top right, shifted by the button's right padding,
					// with its top at the button's bottom edge on screen. A button whose top is at
					// y 50 with height 96 gives y 146.
					filterPopup.showAt(menuButton, Gravity.TOP | Gravity.RIGHT, menuButton.getPaddingRight(),
							location[1] + menuButton.getHeight());
				}
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Uses the same one-off shift as the long press: position 1 opens announcements.get(0).
		openAnnouncement(0, announcements.get(position - 1).getId());
	}

	/**
	 * 显示撤回公告弹框
	 *
	 */
	public void showCancelDialog() {
		// The recall dialog is built only for list type 1; in the other list types a long press
		// only records the selection.
		if(listType == 1) {
			ActionSheetDialog.Builder builder = new ActionSheetDialog.Builder(this);
			builder.setCancelable(false).setCanceledOnTouchOutside(false).setShowConfirm(true);
			builder.setCancelText(getResources().getString(R.string.announcement_cancel));
			builder.setCancelTextColor(getResources().getColor(R.color.message_dot_color));
			builder.setCancelTextSize(15);
			builder.setConfirmTextSize(15);
			builder.setConfirmTextColor(getResources().getColor(R.color.font_color_first));
			builder.setConfirmText("撤回");
			builder.setConfirmListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The recall is sent first, then the dialog is closed. cancelDialog is the
					// dialog created below, assigned before it is shown.
					recallAnnouncement();
					cancelDialog.cancel();
				}
			});
			builder.setOnCancelClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					cancelDialog.cancel();
				}
			});
			cancelDialog = builder.create();
			cancelDialog.show();
		}
	}

}
