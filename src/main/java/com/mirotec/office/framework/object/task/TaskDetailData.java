/*
 * Details of one task: the title, start and end times as text, the main task id and description,
 * the publisher, and the list of SubTask entries. Values are stored as given, with no check that
 * the end time comes after the start time, and the sub-task list may be null.
 */
package com.mirotec.office.framework.object.task;

import java.util.List;

public class TaskDetailData {

	/** 日程开始时间 */
	private String beginTime;

	/** 日程截止时间 */
	private String endTime;

	/** 任务id */
	private String mainTaskId;

	/** 任务描述 */
	private String maintaskDescription;

	/** 发布人 */
	private String publisher;

	/** 子任务列表 */
	private List<SubTask> subtasks;
	
	/** 日程主题 */
	private String title;

	public String getBeginTime() {
		return beginTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getMainTaskId() {
		return mainTaskId;
	}

	public String getMaintaskDescription() {
		return maintaskDescription;
	}

	public String getPublisher() {
		return publisher;
	}

	/**
	 * Returns the same list object that was set rather than a copy, so any change made through it
	 * by a caller shows up here.
	 */
	public List<SubTask> getSubtasks() {
		return subtasks;
	}

	public String getTitle() {
		return title;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setMainTaskId(String mainTaskId) {
		this.mainTaskId = mainTaskId;
	}

	public void setMaintaskDescription(String maintaskDescription) {
		this.maintaskDescription = maintaskDescription;
	}

	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}

	public void setSubtasks(List<SubTask> subtasks) {
		this.subtasks = subtasks;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
}
