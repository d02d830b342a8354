/*
 * Wraps one page of tasks: a Task holding the TaskData list and the page number as a string, which
 * callers must parse to use it as a number.
 */
package com.mirotec.office.framework.object.task;

import com.mirotec.office.framework.object.BaseInfo;

import java.util.List;

/** 日程实体列表类 **/
public class TaskInfo extends BaseInfo {

	private Task content;

	public Task getContent() {
		return content;
	}

	public void setContent(Task content) {
		this.content = content;
	}

	/**
	 * Task is a non-static inner class, so it is created through an outer TaskInfo instance.
	 */
	public class Task {
		/** 日程列表数据 */
		private List<TaskData> list;

		/** 页数 */
		private String pagenumber;

		public List<TaskData> getList() {
			return list;
		}

		public String getPagenumber() {
			return pagenumber;
		}

		public void setList(List<TaskData> list) {
			this.list = list;
		}

		public void setPagenumber(String pagenumber) {
			this.pagenumber = pagenumber;
		}

	}

}
