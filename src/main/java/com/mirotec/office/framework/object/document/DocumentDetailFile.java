/*
 * Describes one attachment of an official document or of a reply, by id, name, path and type as
 * strings. It implements Serializable so it can be written out inside DocumentDetailData and
 * DocumentDetailSession.
 */
package com.mirotec.office.framework.object.document;

import java.io.Serializable;

/**
 * 公文附件
 */
public class DocumentDetailFile implements Serializable {

	/**
	 * Version number checked on deserialization; a mismatch makes reading fail.
	 */
	private static final long serialVersionUID = 1L;

	private String fileName; // 文件名
	private String filePath; // 文件路径
	private String fileType; // 文件类型
	private String id; // 文件id

	public String getFileName() {
		return fileName;
	}

	public String getFilePath() {
		return filePath;
	}

	public String getFileType() {
		return fileType;
	}

	public String getId() {
		return id;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public void setId(String id) {
		this.id = id;
	}

}
