/*
 * Holds one task or schedule list entry as plain strings with a getter and setter each.
 */
package com.mirotec.office.framework.object.task;

/**
 * 任务、日程列表项
 */
public class TaskData {

	/**
	 * The time is a String as set; compare or sort it only after parsing.
	 */
	private String createDate; // 创建时间
	/**
	 * An address kept as text; nothing here checks or loads it.
	 */
	private String headerUrl; // 发布者头像
	private String id; // 主任务id
	private String publisher; // 发布者
	private String title; // 标题

	public String getCreateDate() {
		return createDate;
	}

	public String getHeaderUrl() {
		return headerUrl;
	}

	public String getId() {
		return id;
	}

	public String getPublisher() {
		return publisher;
	}

	public String getTitle() {
		return title;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setHeaderUrl(String headerUrl) {
		this.headerUrl = headerUrl;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
