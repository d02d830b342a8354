/*
 * Holds one entry of an attendance list: the same fields as Leave plus an id. Every value is a
 * string stored unchanged, so dates, half-day parts and the state name must be parsed or compared
 * as text by callers, and any of them may be null.
 */
package com.mirotec.office.framework.object.work;

/** 假期分类存储类 **/
public class WorkAttendanceData {

	/** 申请假期类型 */
	private String applyTypeName;

	/** 假期开始时间 */
	private String beginDate;

	/** 半天 上午/下午 */
	private String beginHalfDay;

	/** 申请原因 */
	private String cause;

	/** 假期结束时间 */
	private String endDate;

	/** 半天 上午/下午 */
	private String endHalfDay;

	/** 考勤id */
	private String id;

	/** 审批状态 */
	private String stateName;

	public String getApplyTypeName() {
		return applyTypeName;
	}

	public String getBeginDate() {
		return beginDate;
	}

	/**
	 * Only the half-day fields say which part of the start and end dates is included, because the
	 * dates alone cannot express a period that starts or ends at midday.
	 */
	public String getBeginHalfDay() {
		return beginHalfDay;
	}

	public String getCause() {
		return cause;
	}

	public String getEndDate() {
		return endDate;
	}

	public String getEndHalfDay() {
		return endHalfDay;
	}

	/**
	 * The id is the only field here that Leave lacks, so it is what tells one entry of the list
	 * from another.
	 */
	public String getId() {
		return id;
	}

	public String getStateName() {
		return stateName;
	}

	public void setApplyTypeName(String applyTypeName) {
		this.applyTypeName = applyTypeName;
	}

	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	public void setBeginHalfDay(String beginHalfDay) {
		this.beginHalfDay = beginHalfDay;
	}

	public void setCause(String cause) {
		this.cause = cause;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setEndHalfDay(String endHalfDay) {
		this.endHalfDay = endHalfDay;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setStateName(String stateName) {
		this.stateName = stateName;
	}

}
