/*
 * Shows the logged-in user's tasks in a paged pull-to-refresh list. initData creates the backing
 * list and adapter, shows a progress indicator and asks for page 1 through loadTasks. Pulling down
 * resets pageNo to 1, pulling up advances it, and both send a new request. onTaskListLoaded clears
 * the list for page 1, appends each page, and turns pull-up off once a page is short. Tapping a
 * row opens the detail screen. The create button is guarded by a permission check and is started
 * for a result, and any RESULT_OK reloads from page 1.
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
import com.mirotec.office.framework.adapter.TaskListAdapter;
import com.mirotec.office.framework.object.task.TaskData;
import com.mirotec.office.framework.request.CommunicationFacade;
import com.mirotec.office.ui.CommunicateActivity;
import com.vendor.handmark.pulltorefresh.library.PullToRefreshBase;
import com.vendor.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务列表
 */
public class TaskListActivity extends CommunicateActivity implements
		AdapterView.OnItemClickListener {
	private PullToRefreshListView listView;
	/**
	 * Same list object the adapter holds, so it is changed in place and followed by
	 * notifyDataSetChanged rather than replaced.
	 */
	private List<TaskData> taskList;
	private TaskListAdapter adapter;
	/**
	 * 1-based page of the latest request; it is incremented before a pull-up load and decremented
	 * again by onTaskListLoaded on error or an empty later page, so a retry asks for the same
	 * page.
	 */
	private int pageNo = 1;

	private void initHeader() {
		((TextView) findView(R.id.textview_title))
				.setText(R.string.task_list_title);

		ImageView btnBack = (ImageView) findView(R.id.imageview_back);
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(this);

		ImageView btnRight = (ImageView) findView(R.id.imageview_right);
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setImageResource(R.drawable.icon_create);
		btnRight.setOnClickListener(this);
	}

	/**
	 * 请求任务
	 */
	private void loadTasks() {
		// Registers this activity for the request, then sends the user id and the current page as
		// a string; the page reply is handled in onTaskListLoaded.
		CommunicationFacade.sendObject(1076, this);
		CommunicationFacade.bindTwo(EdugateApplication.getLoginUserId(),
				String.valueOf(pageNo));
	}

	PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase refreshView) {
			// Turns pull-up paging back on, since a short page switches the list to
			// pull-from-start only.
			listView.setMode(PullToRefreshBase.Mode.BOTH);
			pageNo = 1;
			loadTasks();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			pageNo++;
			loadTasks();
		}
	};

	@Override
	public Object getContentView() {
		return R.layout.activity_task_list;
	}

	@Override
	public void initVars() {

	}

	@Override
	public void initViews() {
		initHeader();
		listView = (PullToRefreshListView) findView(R.id.task_pullToRefreshListView);
	}

	@Override
	public void initListeners() {
		listView.setDividerDrawable(null);
		listView.setDrawingCacheBackgroundColor(getResources().getColor(
				R.color.bg_color));
		listView.setOnRefreshListener(refreshListener);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void initData() {
		taskList = new ArrayList<TaskData>();
		adapter = new TaskListAdapter(activity, taskList);
		listView.setAdapter(adapter);
		showProgress("");
		loadTasks();
	}

	@Override
	public void onTaskListLoaded(int errCode, String errMsg, List<TaskData> list) {
		dismissProgress();
		// Ends the refresh animation on both success and error.
		listView.onRefreshComplete();
		if (errCode == 1) {
			if (pageNo == 1)
				taskList.clear();
			// A page with fewer than 20 items is treated as the last; e.g. 20 items keeps BOTH, 7
			// switches to PULL_FROM_START, and 0 items on page 3 also moves pageNo back to 2.
			if (list.size() < 20) {
				if (list.size() == 0 && pageNo > 1)
					pageNo--;
				listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
			taskList.addAll(list);
			adapter.notifyDataSetChanged();
		} else {
			// Undoes the pull-up increment so the failed page is requested again; page 1 is never
			// decremented.
			if (pageNo > 1)
				pageNo--;
			toast.showMessage(errMsg, true);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == Activity.RESULT_OK) {
			// Any RESULT_OK triggers a reload from page 1, whatever the request code
			// was.
			listView.setMode(PullToRefreshBase.Mode.BOTH);
			pageNo = 1;
			loadTasks();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// AppBoxGeneralActivity chooses what to show from the fragment type extra.
		Intent intent = new Intent(activity, AppBoxGeneralActivity.class);
		intent.putExtra("appbox_general_fragment_type", 27);
		// 列表头部占一个位置
		intent.putExtra("task_detail_maintaskid",
				taskList.get(position - 1).getId());
		startActivity(intent);
	}

	@Override
	public void processClick(View v) {
		switch (v.getId()) {
		case R.id.imageview_back:
			finish();
			break;

		case R.id.imageview_right:
			// 权限检查
			if (checkAuthority("rw0101")) {
				Intent intent = new Intent(activity, AppBoxGeneralActivity.class);
				intent.putExtra("appbox_general_fragment_type", 26);
				// Started for a result so that coming back with RESULT_OK reloads the list in
				// onActivityResult.
				startActivityForResult(intent, 1013);
			}
			break;
		}
	}

}
