/*
 * Wraps one DocumentDetailData as its content on top of whatever BaseInfo carries; content stays
 * null until set.
 */
package com.mirotec.office.framework.object.document;

import com.mirotec.office.framework.object.BaseInfo;

/**
 * 公文详情
 */
public class DocumentDetailInfo extends BaseInfo {

	private DocumentDetailData content;

	public DocumentDetailData getContent() {
		return content;
	}

	public void setContent(DocumentDetailData content) {
		this.content = content;
	}
}
