/*
 * Holds one notice as shown in detail: content, time, publisher, read and unread head counts, and
 * recipient names, all strings that start null.
 */
package com.mirotec.office.framework.object.notice;

/**
 * 通知详情
 */
public class NoticeDetailData {

	private String content; // 通知内容
	private String createDate; // 创建时间
	/**
	 * Kept as text; parse before adding or comparing.
	 */
	private String hasRead; // 已读人数
	private String noRead; // 未读人数
	private String publisher; // 发布者
	/**
	 * One string rather than a list; splitting it into single names, if needed, is up to the
	 * caller.
	 */
	private String receiveNames; // 收件人

	public String getContent() {
		return content;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getHasRead() {
		return hasRead;
	}

	public String getNoRead() {
		return noRead;
	}

	public String getPublisher() {
		return publisher;
	}

	public String getReceiveNames() {
		return receiveNames;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setHasRead(String hasRead) {
		this.hasRead = hasRead;
	}

	public void setNoRead(String noRead) {
		this.noRead = noRead;
	}

	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}

	public void setReceiveNames(String receiveNames) {
		this.receiveNames = receiveNames;
	}

}
