/*
 * Holds one official document as shown in detail: HTML body, publisher, time, title, reply flag,
 * and lists of attachments and replies. Because it is Serializable, the list objects set here and
 * all their DocumentDetailFile and DocumentDetailSession elements must be serializable for the
 * whole object to be written out.
 */
package com.mirotec.office.framework.object.document;

import java.io.Serializable;
import java.util.List;

/**
 * 公文详情. Serializable because it is passed to DocumentDetailActivity as an Intent extra.
 */
public class DocumentDetailData implements Serializable {

	/**
	 * Fixed version number checked when an instance is read back from its serialized form; a
	 * mismatch makes reading fail.
	 */
	private static final long serialVersionUID = 1L;

	private String content; // 公文内容, HTML
	private String createByName; // 发布者
	private List<DocumentDetailFile> fileList; // 附件列表
	private String isReply; // 是否可回复, "0" 为不可回复
	private String publishTime; // 发布时间
	/**
	 * Each reply holds its own attachment list, separate from this document's fileList.
	 */
	private List<DocumentDetailSession> sessionList; // 回复列表
	private String title; // 标题

	public String getContent() {
		return content;
	}

	public String getCreateByName() {
		return createByName;
	}

	public List<DocumentDetailFile> getFileList() {
		return fileList;
	}

	public String getIsReply() {
		return isReply;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public List<DocumentDetailSession> getSessionList() {
		return sessionList;
	}

	public String getTitle() {
		return title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateByName(String createByName) {
		this.createByName = createByName;
	}

	public void setFileList(List<DocumentDetailFile> fileList) {
		this.fileList = fileList;
	}

	public void setIsReply(String isReply) {
		this.isReply = isReply;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public void setSessionList(List<DocumentDetailSession> sessionList) {
		this.sessionList = sessionList;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
