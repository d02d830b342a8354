/*
 * Wraps one page of attendance entries: a WorkAttendance that holds the WorkAttendanceData list
 * and the page number as a string.
 */
package com.mirotec.office.framework.object.work;

import com.mirotec.office.framework.object.BaseInfo;

import java.util.List;

/** 假期列表实体类 **/
public class WorkAttendanceInfo extends BaseInfo {

	private WorkAttendance content;

	public WorkAttendance getContent() {
		return content;
	}

	public void setContent(WorkAttendance content) {
		this.content = content;
	}

	/**
	 * WorkAttendance is a non-static inner class, so it needs an outer instance, for example
	 * info.new WorkAttendance(), and each instance keeps a reference to that outer object.
	 */
	public class WorkAttendance {

		private List<WorkAttendanceData> list;

		private String pagenumber;

		public List<WorkAttendanceData> getList() {
			return list;
		}

		public String getPagenumber() {
			return pagenumber;
		}

		public void setList(List<WorkAttendanceData> list) {
			this.list = list;
		}

		public void setPagenumber(String pagenumber) {
			this.pagenumber = pagenumber;
		}

	}

}
