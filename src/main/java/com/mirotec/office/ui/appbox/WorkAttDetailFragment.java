/*
 * Shows one attendance application read-only. initVars reads the application id from the hosting
 * activity's intent, and initData binds two adapters to empty lists before asking the server for
 * the details with the user id and that id. onWorkAttDetailLoaded fills type, status, begin and
 * end with a half-day label, and the reason. It then refills the day rows and approval records in
 * the lists the adapters already hold.
 */
package com.mirotec.office.ui.appbox;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirotec.office.EdugateApplication;
import com.mirotec.office.R;
import com.mirotec.office.framework.adapter.ApproverAdapter;
import com.mirotec.office.framework.adapter.DayDurationAdapter;
import com.mirotec.office.framework.object.work.Approver;
import com.mirotec.office.framework.object.work.Day;
import com.mirotec.office.framework.object.work.Leave;
import com.mirotec.office.framework.object.work.WorkAttDetailData;
import com.mirotec.office.framework.request.CommunicationFacade;
import com.mirotec.office.ui.CommunicateFragment;
import com.mirotec.office.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

/***
 * 考勤详情
 */
public class WorkAttDetailFragment extends CommunicateFragment {
	private TextView typeText;
	private TextView statusText;
	private TextView startText;
	private TextView endText;
	private TextView reasonText;
	private NoScrollListView timeList;
	private NoScrollListView approvalList;

	private ApproverAdapter approverAdapter;
	private List<Approver> approvers;
	private DayDurationAdapter dayAdapter;
	private List<Day> days;
	/**
	 * Read from the "workatt_id" intent extra in initVars and sent with the request in initData.
	 */
	private String workAttId;

	private void initHeader() {
		((TextView) findView(R.id.textview_title))
				.setText(R.string.work_att_detail_title);

		ImageView btnBack = (ImageView) findView(R.id.imageview_back);
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_work_attendance_detail;
	}

	@Override
	public void onWorkAttDetailLoaded(int errCode, String errMsg,
			WorkAttDetailData data) {
		// The progress indicator shown in initData is dismissed on success and on error.
		dismissProgress();
		if (errCode == 1) {
			// 设置数据
			Leave leave = data.getBusClockingInApply();
			typeText.setText(leave.getApplyTypeName());
			statusText.setText(leave.getStateName());
			// 开始时间
			if ("1".equals(leave.getBeginHalfDay())) {
				// Half-day code "1" is shown as 上午; any other value, including null, as 下午.
				startText.setText(leave.getBeginDate() + "上午");
			} else {
				startText.setText(leave.getBeginDate() + "下午");
			}

			// 结束时间
			if ("1".equals(leave.getEndHalfDay())) {
				endText.setText(leave.getEndDate() + "上午");
			} else {
				endText.setText(leave.getEndDate() + "下午");
			}

			reasonText.setText(leave.getCause());

			// 时间详情
			List<Day> dayList = data.getDayslist();
			if (days != null) {
				days.clear();
			}
			// The lists are refilled in place because the adapters were built around these same
			// list objects in initData.
			days.addAll(dayList);
			dayAdapter.notifyDataSetChanged();

			// 审批记录
			List<Approver> approverList = data.getStatelist();
			if (approvers != null) {
				approvers.clear();
			}
			// Approval records from getStatelist feed the approval list view.
			approvers.addAll(approverList);
			approverAdapter.notifyDataSetChanged();

		} else {
			toast.showMessage(errMsg, true);
		}

	}

	@Override
	public void processClick2(View v) {
		switch (v.getId()) {
		case R.id.imageview_back:
			getActivity().finish();
			break;
		}

	}

	@Override
	public void initVars() {
		workAttId = getActivity().getIntent().getStringExtra("workatt_id");
	}

	@Override
	public void initViews() {
		initHeader();
		typeText = (TextView) findView(R.id.work_leave);
		statusText = (TextView) findView(R.id.work_status);
		startText = (TextView) findView(R.id.work_att_start_time);
		endText = (TextView) findView(R.id.work_att_end_time);
		reasonText = (TextView) findView(R.id.work_att_reason);
		timeList = (NoScrollListView) findView(R.id.work_att_detail_time_ListView);
		approvalList = (NoScrollListView) findView(R.id.work_att_detail_approval_ListView);

	}

	@Override
	public void initListeners() {

	}

	@Override
	public void initData() {
		approvers = new ArrayList<Approver>();
		approverAdapter = new ApproverAdapter(getActivity(), approvers);
		approvalList.setAdapter(approverAdapter);
		days = new ArrayList<Day>();
		dayAdapter = new DayDurationAdapter(getActivity(), days);
		timeList.setAdapter(dayAdapter);
		showProgress("");
		// Registers this fragment for the request, then sends the user id and application id; the
		// reply arrives in onWorkAttDetailLoaded.
		CommunicationFacade.sendObject(1067, this);
		CommunicationFacade.resetTwo(EdugateApplication.getLoginUserId(),
				workAttId);
	}

}
