/*
 * Holds one entry of an organisation's file listing, a file or a folder, as plain string fields
 * with a getter and setter each; it does no parsing or checking of its own.
 */
package com.mirotec.office.framework.object.orgfile;

/**
 * 机构文件列表项, 文件或文件夹
 */
public class OrgFileData {

	private String createByName; // 创建者
	private String createDate; // 创建时间
	private String fileItemType; // 文件类型代码
	private String fileName; // 名称
	/**
	 * A String, so test for a folder with "0".equals(fileType); == compares references and can
	 * miss an equal value.
	 */
	private String fileType; // "0" 为文件夹
	/**
	 * id and parentId are both strings, so an entry sits in a folder when its parentId equals that
	 * folder's id.
	 */
	private String id; // 文件或文件夹id
	private String parentId; // 上级id, "0" 为根目录

	public String getCreateByName() {
		return createByName;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getFileItemType() {
		return fileItemType;
	}

	public String getFileName() {
		return fileName;
	}

	public String getFileType() {
		return fileType;
	}

	public String getId() {
		return id;
	}

	public String getParentId() {
		return parentId;
	}

	public void setCreateByName(String createByName) {
		this.createByName = createByName;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setFileItemType(String fileItemType) {
		this.fileItemType = fileItemType;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

}
