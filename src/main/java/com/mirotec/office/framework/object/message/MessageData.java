/*
 * Holds one row of the message list: id, title, time, icon address and read flag, all as strings.
 */
package com.mirotec.office.framework.object.message;

/**
 * 消息列表项
 */
public class MessageData {

	private String createDate; // 时间
	private String icoUrl; // 图标地址
	private String id; // 消息id
	/**
	 * A text flag, so a check compares strings, and null, the unset value, equals neither "0" nor
	 * any other code.
	 */
	private String isReaded; // 是否已读, "0" 为未读
	private String title; // 标题

	public String getCreateDate() {
		return createDate;
	}

	public String getIcoUrl() {
		return icoUrl;
	}

	public String getId() {
		return id;
	}

	public String getIsReaded() {
		return isReaded;
	}

	public String getTitle() {
		return title;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setIcoUrl(String icoUrl) {
		this.icoUrl = icoUrl;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIsReaded(String isReaded) {
		this.isReaded = isReaded;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
