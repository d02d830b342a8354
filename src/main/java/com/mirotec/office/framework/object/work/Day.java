/*
 * Holds a length of time split into day, month and year parts, each stored as a string. Nothing
 * converts between the parts, so a value such as 40 days is kept exactly as given.
 */
package com.mirotec.office.framework.object.work;

public class Day {

	/** 天 */
	private String durationDay;
	
	/** 月 */
	private String durationMonth;
	
	/** 年 */
	private String durationYear;

	public String getDurationDay() {
		return durationDay;
	}

	public String getDurationMonth() {
		return durationMonth;
	}

	public String getDurationYear() {
		return durationYear;
	}

	public void setDurationDay(String durationDay) {
		this.durationDay = durationDay;
	}

	public void setDurationMonth(String durationMonth) {
		this.durationMonth = durationMonth;
	}

	public void setDurationYear(String durationYear) {
		this.durationYear = durationYear;
	}
	
}
