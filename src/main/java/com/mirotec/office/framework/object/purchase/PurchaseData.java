/*
 * Holds one row of the purchase request list as plain strings, with no parsing or checks.
 */
package com.mirotec.office.framework.object.purchase;

/**
 * 物品采购列表项
 */
public class PurchaseData {

	private String assetName; // 资产名称
	private String assetStatus; // 状态
	/**
	 * Kept as the string that was set; nothing here formats or parses it.
	 */
	private String createDate; // 申请时间
	private String id; // 采购id
	/**
	 * Kept as text; parse it before any arithmetic, and expect Integer.parseInt to throw on a
	 * non-numeric value.
	 */
	private String purchaseCount; // 采购数量

	public String getAssetName() {
		return assetName;
	}

	public String getAssetStatus() {
		return assetStatus;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getId() {
		return id;
	}

	public String getPurchaseCount() {
		return purchaseCount;
	}

	public void setAssetName(String assetName) {
		this.assetName = assetName;
	}

	public void setAssetStatus(String assetStatus) {
		this.assetStatus = assetStatus;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPurchaseCount(String purchaseCount) {
		this.purchaseCount = purchaseCount;
	}

}
