/*
 * Identifies a stored file by a group id plus an item id, both strings, and is carried as content
 * by FileInfo.
 */
package com.mirotec.office.framework.object;

public class FileData {

	private String fileGroupId;
	/**
	 * 对应的服务器上的文件id
	 */
	private String fileItemId;

	public String getFileGroupId() {
		return fileGroupId;
	}

	public String getFileItemId() {
		return fileItemId;
	}

	public void setFileGroupId(String fileGroupId) {
		this.fileGroupId = fileGroupId;
	}

	public void setFileItemId(String fileItemId) {
		this.fileItemId = fileItemId;
	}

}
