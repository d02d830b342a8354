/*
 * Wraps one RepairDetailData as its content, alongside whatever BaseInfo carries; the content is
 * null until setContent is called.
 */
package com.mirotec.office.framework.object.repair;

import com.mirotec.office.framework.object.BaseInfo;

/**
 * 报修申请详情 
 */
public class RepairDetailInfo extends BaseInfo {

	private RepairDetailData content;
	
	public RepairDetailData getContent() {
		return content;
	}

	public void setContent(RepairDetailData content) {
		this.content = content;
	}

}
