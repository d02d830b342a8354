/*
 * Wraps an organisation file listing: content holds an OrgFile whose list carries the OrgFileData
 * entries.
 */
package com.mirotec.office.framework.object.orgfile;

import com.mirotec.office.framework.object.BaseInfo;

import java.util.List;

/**
 * 机构文件列表
 */
public class OrgFileInfo extends BaseInfo {

	private OrgFile content;

	public OrgFile getContent() {
		return content;
	}

	public void setContent(OrgFile content) {
		this.content = content;
	}

	/**
	 * A non-static inner class, so an OrgFile can only be created through an enclosing
	 * OrgFileInfo.
	 */
	public class OrgFile {

		private List<OrgFileData> list; // 文件列表数据

		public List<OrgFileData> getList() {
			return list;
		}

		public void setList(List<OrgFileData> list) {
			this.list = list;
		}
	}
}
