/*
 * Wraps a schedule list as its content: a Schedule that holds TaskData entries and, unlike the
 * Task in TaskInfo, no page number.
 */
package com.mirotec.office.framework.object.task;

import com.mirotec.office.framework.object.BaseInfo;

import java.util.List;

public class ScheduleInfo extends BaseInfo {

	private Schedule content;

	public Schedule getContent() {
		return content;
	}

	public void setContent(Schedule content) {
		this.content = content;
	}

	/**
	 * Schedule is a non-static inner class, so it is created through an outer instance, for
	 * example info.new Schedule().
	 */
	public class Schedule {
		/** 日程列表数据 */
		private List<TaskData> list;

		public List<TaskData> getList() {
			return list;
		}

		public void setList(List<TaskData> list) {
			this.list = list;
		}

	}
}
