/*
 * Holds one row of the official document list, with a document id and a separate send-receive id,
 * plus publisher, avatar, time, title, flags and head counts. The read and unread counts and both
 * flags are strings rather than numbers or booleans.
 */
package com.mirotec.office.framework.object.document;

/**
 * 公文列表项
 */
public class DocumentData {

	private String createByName; // 发布者
	private String headerUrl; // 发布者头像
	private String id; // 公文id
	private String isReaded; // 是否已读, "1" 为已读
	private String isRecall; // 是否撤回, "1" 为已撤回
	/**
	 * A second identifier beside id; nothing here ties the two together, so each must be set on
	 * its own.
	 */
	private String missiveId; // 公文收发id
	/**
	 * Counts kept as text; showing them needs no parsing, but adding or comparing them does.
	 */
	private String noRead; // 未读人数
	private String publishTime; // 发布时间
	private String read; // 已读人数
	private String title; // 标题

	public String getCreateByName() {
		return createByName;
	}

	public String getHeaderUrl() {
		return headerUrl;
	}

	public String getId() {
		return id;
	}

	public String getIsReaded() {
		return isReaded;
	}

	public String getIsRecall() {
		return isRecall;
	}

	public String getMissiveId() {
		return missiveId;
	}

	public String getNoRead() {
		return noRead;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public String getRead() {
		return read;
	}

	public String getTitle() {
		return title;
	}

	public void setCreateByName(String createByName) {
		this.createByName = createByName;
	}

	public void setHeaderUrl(String headerUrl) {
		this.headerUrl = headerUrl;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIsReaded(String isReaded) {
		this.isReaded = isReaded;
	}

	public void setIsRecall(String isRecall) {
		this.isRecall = isRecall;
	}

	public void setMissiveId(String missiveId) {
		this.missiveId = missiveId;
	}

	public void setNoRead(String noRead) {
		this.noRead = noRead;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public void setRead(String read) {
		this.read = read;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
