/*
 * Adds to BaseInfo a single AnnmentDetailData content object with one announcement's detail.
 */
package com.mirotec.office.framework.object.ann;

import com.mirotec.office.framework.object.BaseInfo;

public class AnnmentDetailInfo extends BaseInfo {
	private AnnmentDetailData content;
	public AnnmentDetailData getContent() {
		return content;
	}
	public void setContent(AnnmentDetailData content) {
		this.content = content;
	}
}
