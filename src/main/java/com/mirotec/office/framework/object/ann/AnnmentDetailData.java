/*
 * Carries the full text of one announcement: HTML body, audience conditions, validity, type name,
 * publisher, dates and attachment list. Every field is a string except the list of AnnFileData,
 * and each stays null until its setter runs.
 */
package com.mirotec.office.framework.object.ann;

import java.util.List;

/**
 * 公告详情
 */
public class AnnmentDetailData {

	/**
	 * Raw text only; a reader must parse it before the audience can be used.
	 */
	private String conditions; // 公告对象, JSON 文本
	private String content; // 公告内容, HTML
	private List<AnnFileData> fileItems; // 附件列表
	private String indate; // 有效期
	private String modelName; // 公告类型名称
	private String publisher; // 发布者
	private String title; // 标题
	private String updateDate; // 发布时间

	public String getConditions() {
		return conditions;
	}

	public String getContent() {
		return content;
	}

	/**
	 * Returns the same list instance that was set, so a caller that edits it changes this object's
	 * attachments; null if never set.
	 */
	public List<AnnFileData> getFileItems() {
		return fileItems;
	}

	public String getIndate() {
		return indate;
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

	public void setConditions(String conditions) {
		this.conditions = conditions;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setFileItems(List<AnnFileData> fileItems) {
		this.fileItems = fileItems;
	}

	public void setIndate(String indate) {
		this.indate = indate;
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
