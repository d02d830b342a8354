/*
 * Detail of one attendance application: the Leave record, a list of Day durations and a list of
 * Approver entries for the approval flow.
 */
package com.mirotec.office.framework.object.work;

import java.util.List;

public class WorkAttDetailData {

	/** 考勤详情 */
	private Leave busClockingInApply;
	
	/** 天数 */
	private List<Day>  dayslist;
	
	/** 流程状态列表 */
	private List<Approver> statelist;

	public Leave getBusClockingInApply() {
		return busClockingInApply;
	}

	public List<Day> getDayslist() {
		return dayslist;
	}

	/**
	 * Approver is not imported, so it must resolve to a type in this same package.
	 */
	public List<Approver> getStatelist() {
		return statelist;
	}

	public void setBusClockingInApply(Leave busClockingInApply) {
		this.busClockingInApply = busClockingInApply;
	}

	public void setDayslist(List<Day> dayslist) {
		this.dayslist = dayslist;
	}

	public void setStatelist(List<Approver> statelist) {
		this.statelist = statelist;
	}
	
}
