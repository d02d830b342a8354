/*
 * Holds one row of the notice list: id, content, creation time, publisher, the reader's own read
 * flag, and read and unread head counts.
 */
package com.mirotec.office.framework.object.notice;

/**
 * 通知列表项
 */
public class NoticeData {

	private String content; // 通知内容
	private String createDate; // 创建时间
	/**
	 * A head count as text, unlike isRead, which is this user's own flag; arithmetic on it needs
	 * parsing.
	 */
	private String hasRead; // 已读人数
	private String id; // 通知id
	/**
	 * Compared as text; null means the flag was never set.
	 */
	private String isRead; // 是否已读, "1" 为已读
	private String noRead; // 未读人数
	private String publisher; // 发布者

	public String getContent() {
		return content;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getHasRead() {
		return hasRead;
	}

	public String getId() {
		return id;
	}

	public String getIsRead() {
		return isRead;
	}

	public String getNoRead() {
		return noRead;
	}

	public String getPublisher() {
		return publisher;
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

	public void setId(String id) {
		this.id = id;
	}

	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}

	public void setNoRead(String noRead) {
		this.noRead = noRead;
	}

	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}

}
