/*
 * Holds one count per month as year, month and sum, all strings, so callers must parse them before
 * doing any arithmetic or numeric sorting.
 */
package com.mirotec.office.framework.object.work;

public class ApplyDayData {

	/** 月份  */
	private String month;
	
	/** 数量  */
	private String sum;
	
	/** 年份  */
	private String year;

	public String getMonth() {
		return month;
	}

	public String getSum() {
		return sum;
	}

	public String getYear() {
		return year;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public void setSum(String sum) {
		this.sum = sum;
	}

	public void setYear(String year) {
		this.year = year;
	}
	
}
