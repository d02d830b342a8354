/*
 * Response wrapper pairing BaseInfo's code and tip with a FileData content.
 */
package com.mirotec.office.framework.object;

public class FileInfo extends BaseInfo {

	private FileData content;

	public FileData getContent() {
		return content;
	}

	public void setContent(FileData content) {
		this.content = content;
	}

}
