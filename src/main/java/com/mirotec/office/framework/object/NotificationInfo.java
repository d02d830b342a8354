/*
 * Holds the title and content of one pushed notification as two plain strings, both null until
 * their setters run.
 */
package com.mirotec.office.framework.object;

/**
 * 个推透传消息的内容
 */
public class NotificationInfo {

	private String content; // 通知内容
	private String title; // 通知标题

	public String getContent() {
		return content;
	}

	public String getTitle() {
		return title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
