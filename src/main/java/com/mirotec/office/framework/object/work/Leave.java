/*
 * Holds one attendance application as text: the type name, the start and end dates each with a
 * half-day part, the cause and the approval state name. Each field is stored as given, with no
 * check that the end comes after the start.
 */
package com.mirotec.office.framework.object.work;

public class Leave {

	/** 申请种类 */
	private String applyTypeName;
	
	/** 起始日期 */
	private String beginDate;
	
	/** 起始日期时间段 */
	private String beginHalfDay;
	
	/** 原因 */
	private String cause;
	
	/** 结束日期 */
	private String endDate;
	
	/** 结束日期时间段 */
	private String endHalfDay;
	
	/** 审批状态 */
	private String stateName;

	public String getApplyTypeName() {
		return applyTypeName;
	}

	public String getBeginDate() {
		return beginDate;
	}

	/**
	 * This half-day value refines beginDate, so both are read together to know where the period
	 * starts; endHalfDay pairs with endDate in the same way.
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

	public void setStateName(String stateName) {
		this.stateName = stateName;
	}

}
