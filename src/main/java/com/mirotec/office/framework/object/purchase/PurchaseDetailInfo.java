/*
 * Wraps the detail of one purchase: content is a single PurchaseDetailData, not a list.
 */
package com.mirotec.office.framework.object.purchase;

import com.mirotec.office.framework.object.BaseInfo;

/**
 * 物品采购详情
 */
public class PurchaseDetailInfo extends BaseInfo {

	private PurchaseDetailData content;

	public PurchaseDetailData getContent() {
		return content;
	}

	public void setContent(PurchaseDetailData content) {
		this.content = content;
	}
}
