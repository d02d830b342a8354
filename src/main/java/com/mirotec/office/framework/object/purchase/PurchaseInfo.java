/*
 * Wraps a purchase list: content holds a Purchase whose list carries the PurchaseData rows.
 */
package com.mirotec.office.framework.object.purchase;

import com.mirotec.office.framework.object.BaseInfo;

import java.util.List;

/**
 * 物品采购列表
 */
public class PurchaseInfo extends BaseInfo {

	private Purchase content;

	public Purchase getContent() {
		return content;
	}

	public void setContent(Purchase content) {
		this.content = content;
	}

	/**
	 * A non-static inner class, so a Purchase can only be created through an enclosing
	 * PurchaseInfo.
	 */
	public class Purchase {

		private List<PurchaseData> list; // 采购列表数据

		public List<PurchaseData> getList() {
			return list;
		}

		public void setList(List<PurchaseData> list) {
			this.list = list;
		}
	}
}
