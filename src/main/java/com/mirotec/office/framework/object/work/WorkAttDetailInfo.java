/*
 * Wraps one WorkAttDetailData as its content, alongside BaseInfo; the content is null until it is
 * set.
 */
package com.mirotec.office.framework.object.work;

import com.mirotec.office.framework.object.BaseInfo;

public class WorkAttDetailInfo extends BaseInfo {

	private WorkAttDetailData content;

	public WorkAttDetailData getContent() {
		return content;
	}

	public void setContent(WorkAttDetailData content) {
		this.content = content;
	}
	
}
