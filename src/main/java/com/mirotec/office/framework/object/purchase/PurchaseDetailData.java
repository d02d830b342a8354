/*
 * Holds the detail of one purchase request as plain strings with a getter and setter each.
 */
package com.mirotec.office.framework.object.purchase;

/**
 * 物品采购详情
 */
public class PurchaseDetailData {

	/**
	 * assetCode and assetName are set apart; neither is derived from the other.
	 */
	private String assetCode; // 资产编号
	private String assetName; // 资产名称
	/**
	 * Stored as given: nothing here derives it from unitPrice and purchaseCount, so the three can
	 * disagree if set apart.
	 */
	private String assetTotalPrice; // 总价
	private String assetTypeName; // 资产类型名称
	private String purchaseCount; // 采购数量
	private String purpose; // 用途
	/**
	 * Like the total and the count, a String; "2.50" times "4" needs both parsed before the 10.00
	 * can be computed.
	 */
	private String unitPrice; // 单价

	public String getAssetCode() {
		return assetCode;
	}

	public String getAssetName() {
		return assetName;
	}

	public String getAssetTotalPrice() {
		return assetTotalPrice;
	}

	public String getAssetTypeName() {
		return assetTypeName;
	}

	public String getPurchaseCount() {
		return purchaseCount;
	}

	public String getPurpose() {
		return purpose;
	}

	public String getUnitPrice() {
		return unitPrice;
	}

	public void setAssetCode(String assetCode) {
		this.assetCode = assetCode;
	}

	public void setAssetName(String assetName) {
		this.assetName = assetName;
	}

	public void setAssetTotalPrice(String assetTotalPrice) {
		this.assetTotalPrice = assetTotalPrice;
	}

	public void setAssetTypeName(String assetTypeName) {
		this.assetTypeName = assetTypeName;
	}

	public void setPurchaseCount(String purchaseCount) {
		this.purchaseCount = purchaseCount;
	}

	public void setPurpose(String purpose) {
		this.purpose = purpose;
	}

	public void setUnitPrice(String unitPrice) {
		this.unitPrice = unitPrice;
	}

}
