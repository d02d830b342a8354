/*
 * Holds one row of the announcement list: the id for opening its detail, a picture address, the
 * read flag, type name, publisher, title and date, all as strings.
 */
package com.mirotec.office.framework.object.ann;

/**
 * 公告列表项
 */
public class AnnouncementData {

	private String id; // 公告id
	private String imgUrl; // 图片地址
	/**
	 * A string, so a check must compare text with equals rather than a number, and it can be null
	 * when the field was never set.
	 */
	private String isRead; // 是否已读, "1" 为已读
	private String modelName; // 公告类型名称
	private String publisher; // 发布者
	private String title; // 标题
	private String updateDate; // 发布时间

	public String getId() {
		return id;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getIsRead() {
		return isRead;
	}

	public String getModelName() {
		return modelName;
	}

	public String getPublisher() {
		return publisher;
	}

	public String getTitle() {
		return title;
	}

	public String getUpdateDate() {
		return updateDate;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}

}
