/*
 * Adds to BaseInfo a single ApplyDetailData content object describing one asset request.
 */
package com.mirotec.office.framework.object.apply;

import com.mirotec.office.framework.object.BaseInfo;

public class ApplyDetailInfo extends BaseInfo{
	private ApplyDetailData content;
	public ApplyDetailData getContent() {
		return content;
	}

	public void setContent(ApplyDetailData content) {
		this.content = content;
	}
}
