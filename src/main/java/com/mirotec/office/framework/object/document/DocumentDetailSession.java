/*
 * Holds one reply to an official document: who wrote it, by id and by name, its title, HTML text,
 * time and attachments. Being Serializable, it can be written out whole only if the list set in
 * fileList and its DocumentDetailFile elements are serializable too.
 */
package com.mirotec.office.framework.object.document;

import java.io.Serializable;
import java.util.List;

/**
 * 公文的一条回复. Serializable because it is passed to DocumentDetailActivity as an Intent extra.
 */
public class DocumentDetailSession implements Serializable {

	private static final long serialVersionUID = 1L;

	private String createBy; // 回复人
	private String createByName; // 回复人姓名
	private List<DocumentDetailFile> fileList; // 附件列表
	private String replyContent; // 回复内容, HTML
	private String replyTime; // 回复时间
	private String replyTitle; // 回复标题

	public String getCreateBy() {
		return createBy;
	}

	public String getCreateByName() {
		return createByName;
	}

	/**
	 * Returns the stored list itself, so a caller that adds or removes files changes this reply;
	 * null when no list was set.
	 */
	public List<DocumentDetailFile> getFileList() {
		return fileList;
	}

	public String getReplyContent() {
		return replyContent;
	}

	public String getReplyTime() {
		return replyTime;
	}

	public String getReplyTitle() {
		return replyTitle;
	}

	public void setCreateBy(String createBy) {
		this.createBy = createBy;
	}

	public void setCreateByName(String createByName) {
		this.createByName = createByName;
	}

	public void setFileList(List<DocumentDetailFile> fileList) {
		this.fileList = fileList;
	}

	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}

	public void setReplyTime(String replyTime) {
		this.replyTime = replyTime;
	}

	public void setReplyTitle(String replyTitle) {
		this.replyTitle = replyTitle;
	}

}
