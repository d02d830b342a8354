/*
 * Collects an attendance application: a type, begin and end dates each with a morning or afternoon
 * half, a reason and an approver. The type and approver come from AppBoxGeneralActivity screens
 * started for a result and read back in onActivityResult. Dates come from a DatePickerDialog whose
 * listener checks each pick against today and the other date. Once both dates are set,
 * requestDayCount asks the server for a per-month day breakdown, which onApplyDaysLoaded shows
 * through refreshDays. daysLoaded records whether a real breakdown arrived, and validateAndSubmit
 * refuses to send until it has. The submit reply goes to onApplyDayFailure, which on errCode 1
 * finishes with RESULT_OK.
 */
package com.mirotec.office.ui.appbox;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirotec.office.EdugateApplication;
import com.mirotec.office.R;
import com.mirotec.office.framework.adapter.ApplyTimeAdapter;
import com.mirotec.office.framework.object.contacts.ContactsUser;
import com.mirotec.office.framework.object.work.ApplyDayData;
import com.mirotec.office.framework.object.work.WorkAttTypeData;
import com.mirotec.office.framework.request.CommunicationFacade;
import com.mirotec.office.ui.CommunicateFragment;
import com.mirotec.office.util.DateUtils;
import com.mirotec.office.view.datapicker.DatePickerDialog;
import com.mirotec.office.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 申请考勤
 */
public class WorkAttApplyFragment extends CommunicateFragment {
	private TextView typeText;
	private TextView beginText;
	private TextView endText;
	private NoScrollListView listView;
	private EditText reasonEdit;
	private TextView approverText;

	/**
	 * Null until a type is picked; it is passed to the selection screen so that screen can show
	 * the current choice.
	 */
	private WorkAttTypeData selectedType;
	private ContactsUser approver;
	/**
	 * Rows for the day list; initData and refreshDays keep at least one row by adding a blank
	 * ApplyDayData when there is nothing else.
	 */
	private List<ApplyDayData> dayList;
	private ApplyTimeAdapter dayAdapter;
	private DatePickerDialog datePicker;

	/**
	 * Index 0 is the begin half and index 1 the end half, stored as the picker's half index plus
	 * one, so 1 shows as 上午 and 2 as 下午; both are 0 until picked.
	 */
	private int[] halfDays;
	/**
	 * Built from the picked numbers without zero padding, e.g. month 3 gives "3" rather than "03",
	 * and reparsed with "yyyy-MM-dd" for comparisons.
	 */
	private String beginDate;
	private String endDate;
	/**
	 * True only after a day-count reply with a non-empty list; a failed or empty reply sets it
	 * false again.
	 */
	private boolean daysLoaded;

	private void submitApply(String type, String beginDate, String beginHalf,
			String endDate, String endHalf, String cause, String reviewer,
			String reviewerName, String days) {
		CommunicationFacade.sendObject(1090, this);
		// Sends the login user id followed by the nine arguments in this order, all as strings.
		CommunicationFacade.sendTen(EdugateApplication.getLoginUserId(),
				type, beginDate, beginHalf, endDate, endHalf, cause, reviewer,
				reviewerName, days);
	}

	/**
	 * 日历选择
	 * 
	 * @param day
	 *            String
	 */
	private void showDatePicker(final String day, final boolean isBegin) {
		// Preselects the last picked date, or today, plus the stored half; the listener accepts or
		// rejects each pick.
		DatePickerDialog.DatePickerBuilder builder = new DatePickerDialog.DatePickerBuilder(
				getActivity());
		builder.setListener(new DatePickerDialog.DatePickerListener() {
					@Override
					public void onCancel() {
						datePicker.dismiss();
					}

					@Override
					public void onDateSelected(int[] value) {
						// value[0..2] are year, month and day, and value[3] is the zero-based half
						// index.
						String strDate = value[0] + "-" + value[1] + "-"
								+ value[2];
						long last = DateUtils.parseDate(strDate, "yyyy-MM-dd")
								.getTime();
						// Today is formatted and reparsed with the same pattern so that both sides
						// compare by calendar day only.
						long current = DateUtils.parseDate(
								DateUtils.formatDefault(new Date()),
								"yyyy-MM-dd").getTime();
						if (isBegin) {// 开始时间
							if (last < current) {// 开始日期不能小于当前日期
								toast.showMessage("开始日期不能小于当前日期", true);
								// Returning without dismissing keeps the dialog open, so the user
								// can pick again.
								return;
							} else if (endDate != null
									&& !"".equals(endDate)) {
								long endLast = DateUtils.parseDate(endDate,
										"yyyy-MM-dd").getTime();
								if (last > endLast) {
									toast.showMessage("开始日期必须小于结束时间",
											true);
									return;
								} else if (last == endLast) {
									// Same day: the begin half may not come after the end half;
									// e.g. with end afternoon (2), a morning begin gives 1 and
									// passes, while with end morning (1) an afternoon begin gives
									// 2 > 1 and is rejected.
									if (value[3] + 1 > halfDays[1]) {
										toast.showMessage("开始日期必须小于结束时间",
												true);
										return;
									}
								}
							}
							beginDate = strDate;
							// Stored as index plus one, so morning is kept as 1 and afternoon as
							// 2.
							halfDays[0] = (value[3] + 1);
							if (halfDays[0] - 1 == 0) {// 上午
								beginText.setText(beginDate + " 上午");
							} else {// 下午
								beginText.setText(beginDate + " 下午");
							}
							// The day count is requested only once both ends are set, and again on
							// each later change of either end.
							if (endDate != null && !"".equals(endDate)) {// 开始时间和结束时间不为空
								requestDayCount();
							}
						} else {// 结束时间
							if (last < current) {// 结束日期不能小于当前日期
								toast.showMessage("结束日期不能小于当前日期", true);
								return;
							} else if (beginDate != null
									&& !"".equals(beginDate)) {
								long beginLast = DateUtils.parseDate(
										beginDate, "yyyy-MM-dd").getTime();
								if (last < beginLast) {
									toast.showMessage("结束日期必须大于等于开始时间",
											true);
									return;
								} else if (last == beginLast) {
									// Mirror of the begin check: on the same day the end half may
									// not precede the begin half.
									if (value[3] + 1 < halfDays[0]) {
										toast.showMessage("结束日期必须大于等于开始时间",
												true);
										return;
									}
								}
							}
							endDate = strDate;
							halfDays[1] = (value[3] + 1);
							if (halfDays[1] - 1 == 0) {// 上午
								endText.setText(endDate + " 上午");
							} else {// 下午
								endText.setText(endDate + " 下午");
							}
							if (beginDate != null && !"".equals(beginDate)) {
								requestDayCount();
							}
						}
						// Reached only for an accepted pick, so the dialog closes only when the
						// date and half are stored.
						datePicker.dismiss();
					}
				});
		// The builder indexes are given the year, month and day values minus one.
		if (day == null || "".equals(day)) {// 没选择过时间
			builder.setYearIndex(DateUtils.getCurrentYear() - 1);
			builder.setMonthIndex(DateUtils.getCurrentMonth() - 1);
			builder.setDayIndex(DateUtils.getCurrentDay() - 1);
		} else {// 选择过时间，下次选择显示上次选择的时间
			Date date = DateUtils.parseDate(day, "yyyy-MM-dd");
			builder.setYearIndex(DateUtils.getYear(date) - 1);
			builder.setMonthIndex(DateUtils.getMonth(date) - 1);
			builder.setDayIndex(DateUtils.getDay(date) - 1);
		}
		if (isBegin) {// 开始时间
			// Before the first pick this passes 0, the value from initData.
			builder.setHalfDay(Integer.valueOf(halfDays[0]));
		} else {
			builder.setHalfDay(Integer.valueOf(halfDays[1]));
		}
		builder.setShowHalfDay(true);
		datePicker = builder.create();
		datePicker.show();
	}

	private void refreshDays(boolean needShowDayDuration,
			List<ApplyDayData> list) {
		// Replaces the rows in place; a null or empty list leaves a single blank row, and the same
		// flag both shows durations and marks the breakdown as loaded.
		dayList.clear();
		if (list == null || list.size() == 0) {
			dayList.add(new ApplyDayData());
		} else {
			dayList.addAll(list);
		}
		dayAdapter.setShowDuration(needShowDayDuration);
		daysLoaded = needShowDayDuration;
		dayAdapter.notifyDataSetChanged();
	}

	private void initHeader() {
		((TextView) findView(R.id.textview_title))
				.setText(R.string.work_att_apply_title);

		TextView btnRight = (TextView) findView(R.id.textview_right);
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setText(R.string.work_att_submit);
		btnRight.setTextColor(getResources().getColor(R.color.font_color_main));
		btnRight.setOnClickListener(this);

		ImageView btnBack = (ImageView) findView(R.id.imageview_back);
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(this);
	}

	private void openTypeSelect() {
		Intent intent = new Intent(getActivity(), AppBoxGeneralActivity.class);
		intent.putExtra("appbox_general_fragment_type", 18);
		intent.putExtra("work_att_genreal_type_request", selectedType);
		// The chosen type returns under "work_att_genreal_type_result" with request code 1008,
		// read in onActivityResult.
		startActivityForResult(intent, 1008);
	}

	private void openApproverSelect() {
		Intent intent = new Intent(getActivity(), AppBoxGeneralActivity.class);
		intent.putExtra("appbox_general_fragment_type", 19);
		intent.putExtra("select_single_request", approver);
		// The chosen contact returns under "select_single_result" with request code 1009.
		startActivityForResult(intent, 1009);
	}

	private void requestDayCount() {
		CommunicationFacade.sendObject(1092, this);
		// Sends both dates and both stored halves as strings; the breakdown reply is handled in
		// onApplyDaysLoaded.
		CommunicationFacade.sendFive(EdugateApplication.getLoginUserId(),
				beginDate, String.valueOf(halfDays[0]), endDate,
				String.valueOf(halfDays[1]));
	}

	private void validateAndSubmit() {
		// Fields are checked in a fixed order, and the first missing one stops the submit with a
		// toast.
		if (selectedType == null) {
			toast.showMessage("请选择审批类型", true);
			return;
		}
		if (beginDate == null || "".equals(beginDate)) {
			toast.showMessage("请选择开始时间", true);
			return;
		}
		if (endDate == null || "".equals(endDate)) {
			toast.showMessage("请选择结束时间", true);
			return;
		}
		// daysLoaded is false before any breakdown or after a failed or empty one, so the user
		// must pick a date again to fetch it.
		if (dayList.size() == 0 || !daysLoaded) {
			toast.showMessage("请重新选择开始时间或结束时间", true);
			return;
		}
		String reason = reasonEdit.getText().toString().trim();
		if ("".equals(reason) || reason == null) {
			toast.showMessage("请输入请假事由", true);
			return;
		}
		if (approver == null) {
			toast.showMessage("请选择审批人", true);
			return;
		}
		// Encodes each row as year#month#sum, joined by commas; e.g. rows (Y, 1, 2) and (Y, 2, 3)
		// give "Y#1#2,Y#2#3".
		String days = "";
		ApplyDayData day;
		int len = dayList.size();
		for (int i = 0; i < len; i++) {
			day = dayList.get(i);
			days = i == 0 ? day.getYear() + "#" + day.getMonth() + "#"
					+ day.getSum() : days + "," + day.getYear() + "#"
					+ day.getMonth() + "#" + day.getSum();
		}
		// This progress indicator is dismissed in onApplyDayFailure when the reply arrives.
		getBaseActivity().showProgress("");
		submitApply(selectedType.getId(), beginDate,
				String.valueOf(halfDays[0]), endDate,
				String.valueOf(halfDays[1]), reason, approver.getUserId(),
				approver.getUserName(), days);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_work_att_apply;
	}

	@Override
	public void processClick2(View v) {
		switch (v.getId()) {
		// 类型选择
		case R.id.work_att_apply_type_layout:
			openTypeSelect();
			break;
		// 开始时间
		case R.id.work_att_apply_begin_layout:
			showDatePicker(beginDate, true);
			break;
		// 结束时间
		case R.id.work_att_apply_end_layout:
			showDatePicker(endDate, false);
			break;
		// 审批人
		case R.id.work_att_apply_approver_layout:
			openApproverSelect();
			break;
		case R.id.imageview_back:
			// Back also reports RESULT_OK to the caller before closing.
			getActivity().setResult(Activity.RESULT_OK);
			getActivity().finish();
			break;
		case R.id.textview_right:
			validateAndSubmit();
			break;
		}
	}

	@Override
	public void initVars() {

	}

	@Override
	public void initViews() {
		initHeader();
		typeText = (TextView) findView(R.id.work_att_apply_type);
		beginText = (TextView) findView(R.id.work_att_apply_begin);
		endText = (TextView) findView(R.id.work_att_apply_end);
		listView = (NoScrollListView) findView(R.id.work_att_apply_listview);
		reasonEdit = (EditText) findView(R.id.work_att_apply_reason);
		approverText = (TextView) findView(R.id.work_att_apply_approver);
	}

	@Override
	public void initListeners() {
		findView(R.id.work_att_apply_type_layout).setOnClickListener(this);
		findView(R.id.work_att_apply_begin_layout).setOnClickListener(this);
		findView(R.id.work_att_apply_end_layout).setOnClickListener(this);
		findView(R.id.work_att_apply_approver_layout).setOnClickListener(this);
	}

	@Override
	public void initData() {
		dayList = new ArrayList<ApplyDayData>();
		dayList.add(new ApplyDayData());
		dayAdapter = new ApplyTimeAdapter(getActivity(), dayList);
		// Durations stay hidden until a breakdown arrives.
		dayAdapter.setShowDuration(false);
		listView.setAdapter(dayAdapter);
		halfDays = new int[2];
	}

	@Override
	public void onApplyDayFailure(int errCode, String errMsg) {
		getBaseActivity().dismissProgress();
		// errCode 1 closes the form with RESULT_OK; any other code keeps the entered data and
		// shows the server message.
		if (errCode == 1) {
			getActivity().setResult(Activity.RESULT_OK);
			getActivity().finish();
		} else {
			toast.showMessage(errMsg, true);
		}
	}

	@Override
	public void onApplyDaysLoaded(int errCode, String errMsg,
			List<ApplyDayData> list) {
		// A success with no rows and any error both leave one blank row and set daysLoaded to
		// false.
		if (errCode == 1) {
			if (list == null || list.size() == 0) {
				refreshDays(false, null);
			} else {
				refreshDays(true, list);
			}
		} else {
			refreshDays(false, null);
			toast.showMessage(errMsg, true);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// RESULT_OK is the static Activity constant, reached here through the activity instance.
		if (resultCode == getActivity().RESULT_OK) {
			switch (requestCode) {
			// 审批类型选择
			case 1008:
				selectedType = (WorkAttTypeData) data
						.getSerializableExtra("work_att_genreal_type_result");
				if (selectedType == null) {
					// A null result puts the label back to 请选择 and leaves no type selected.
					typeText.setText("请选择");
				} else {
					typeText.setText(selectedType.getApplyTypeName());
				}
				break;
			// 选择审批人
			case 1009:
				approver = (ContactsUser) data
						.getSerializableExtra("select_single_result");
				approverText.setText(approver.getUserName());
				break;
			}
		}
	}

}
