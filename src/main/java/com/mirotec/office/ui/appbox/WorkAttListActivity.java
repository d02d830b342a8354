/*
 * Shows the logged-in user's attendance records in a paged pull-to-refresh list. initData creates
 * the list and adapter and requests page 1. Pull-down resets pageNo to 1 and pull-up advances it,
 * both through loadRecords. onWorkAttendanceListLoaded clears the list for page 1, appends each
 * page, and turns pull-up off after a short page. A row tap opens the detail screen with the
 * record id under "workatt_id". The create button is guarded by a permission check and started for
 * a result, and any RESULT_OK reloads from page 1.
 */
package com.mirotec.office.ui.appbox;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirotec.office.EdugateApplication;
import com.mirotec.office.R;
import com.mirotec.office.framework.adapter.WorkAttendanceAdapter;
import com.mirotec.office.framework.object.work.WorkAttendanceData;
import com.mirotec.office.framework.request.CommunicationFacade;
import com.mirotec.office.ui.CommunicateActivity;
import com.vendor.handmark.pulltorefresh.library.PullToRefreshBase;
import com.vendor.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 考勤列表
 */
public class WorkAttListActivity extends CommunicateActivity implements
		AdapterView.OnItemClickListener {
	private PullToRefreshListView listView;
	/**
	 * Same list object the adapter holds, changed in place and then announced with
	 * notifyDataSetChanged.
	 */
	private List<WorkAttendanceData> records;
	private WorkAttendanceAdapter adapter;
	/**
	 * 1-based page of the latest request; only an error reply moves it back.
	 */
	private int pageNo = 1;

	private void initHeader() {
		((TextView) findView(R.id.textview_title))
				.setText(R.string.work_att_list_title);

		ImageView btnBack = (ImageView) findView(R.id.imageview_back);
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(this);

		ImageView btnRight = (ImageView) findView(R.id.imageview_right);
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setImageResource(R.drawable.icon_create);
		btnRight.setOnClickListener(this);
	}

	PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase refreshView) {
			// Turns pull-up back on, since a short page leaves only pull-from-start.
			listView.setMode(PullToRefreshBase.Mode.BOTH);
			pageNo = 1;
			loadRecords();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			// A successful empty page leaves pageNo advanced, but pull-up is then already turned
			// off.
			pageNo++;
			loadRecords();
		}
	};

	/**
	 * 请求考勤列表
	 */
	private void loadRecords() {
		CommunicationFacade.sendObject(1066, this);
		// Sends the user id and the page as a string; the reply is handled in
		// onWorkAttendanceListLoaded.
		CommunicationFacade.closeTwo(EdugateApplication.getLoginUserId(),
				String.valueOf(pageNo));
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
		initHeader();
		listView = (PullToRefreshListView) findView(R.id.general_pullToRefreshListView);
	}

	@Override
	public void initListeners() {
		listView.setOnRefreshListener(refreshListener);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void initData() {
		records = new ArrayList<WorkAttendanceData>();
		adapter = new WorkAttendanceAdapter(activity, records);
		listView.setAdapter(adapter);
		showProgress("");
		loadRecords();
	}

	@Override
	public void onWorkAttendanceListLoaded(int errCode, String errMsg,
			List<WorkAttendanceData> list) {
		dismissProgress();
		// Ends the refresh animation on both success and error.
		listView.onRefreshComplete();
		if (errCode == 1) {
			if (pageNo == 1)
				records.clear();
			// Fewer than 10 records marks the last page; e.g. 10 keeps BOTH, and 4 switches to
			// PULL_FROM_START.
			if (list.size() < 10) {
				listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
			records.addAll(list);
			adapter.notifyDataSetChanged();
		} else {
			// Undoes the pull-up increment so the failed page is requested again; page 1 stays at
			// 1.
			if (pageNo > 1)
				pageNo--;
			toast.showMessage(errMsg, true);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any RESULT_OK reloads from page 1, whatever the request code was.
		if (resultCode == Activity.RESULT_OK) {
			listView.setMode(PullToRefreshBase.Mode.BOTH);
			pageNo = 1;
			loadRecords();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// The row position is reduced by one for the list header; the id goes under the same
		// "workatt_id" key that WorkAttDetailFragment reads.
		Intent intent = new Intent(activity, AppBoxGeneralActivity.class);
		// 列表头部占一个位置
		intent.putExtra("workatt_id", records.get(position - 1).getId());
		intent.putExtra("appbox_general_fragment_type", 17);
		startActivity(intent);

	}

	@Override
	public void processClick(View v) {
		switch (v.getId()) {
		case R.id.imageview_back:
			// Reports RESULT_OK to the caller before closing.
			setResult(Activity.RESULT_OK);
			finish();
			break;

		case R.id.imageview_right:
			// 权限检查
			if (checkAuthority("kq0103")) {
				Intent intent = new Intent(activity, AppBoxGeneralActivity.class);
				intent.putExtra("appbox_general_fragment_type", 16);
				// Started for a result so that a RESULT_OK return reloads the list from page 1.
				startActivityForResult(intent, 1007);
			}

			break;
		}
	}

}
