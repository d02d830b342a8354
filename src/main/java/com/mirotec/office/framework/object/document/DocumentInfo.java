/*
 * Wraps the official document list: content is an inner Document whose list holds DocumentData
 * rows.
 */
package com.mirotec.office.framework.object.document;

import com.mirotec.office.framework.object.BaseInfo;

import java.util.List;

/**
 * 公文列表
 */
public class DocumentInfo extends BaseInfo {

	private Document content;

	public Document getContent() {
		return content;
	}

	public void setContent(Document content) {
		this.content = content;
	}

	/**
	 * Non-static, so each instance needs an enclosing DocumentInfo.
	 */
	public class Document {

		private List<DocumentData> list; // 公文列表数据

		public List<DocumentData> getList() {
			return list;
		}

		public void setList(List<DocumentData> list) {
			this.list = list;
		}
	}
}
