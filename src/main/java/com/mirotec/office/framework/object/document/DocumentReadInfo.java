/*
 * Wraps the reader list of an official document: content is an inner DocumentRead holding
 * DocumentReadData entries under busMissivePersonQueries.
 */
package com.mirotec.office.framework.object.document;

import com.mirotec.office.framework.object.BaseInfo;

import java.util.List;

/**
 * 公文阅读名单
 */
public class DocumentReadInfo extends BaseInfo {

	private DocumentRead content;

	public DocumentRead getContent() {
		return content;
	}

	public void setContent(DocumentRead content) {
		this.content = content;
	}

	/**
	 * A non-static inner class, so creating one needs an enclosing DocumentReadInfo instance.
	 */
	public class DocumentRead {

		private List<DocumentReadData> busMissivePersonQueries; // 阅读名单

		public List<DocumentReadData> getBusMissivePersonQueries() {
			return busMissivePersonQueries;
		}

		public void setBusMissivePersonQueries(List<DocumentReadData> busMissivePersonQueries) {
			this.busMissivePersonQueries = busMissivePersonQueries;
		}
	}
}
