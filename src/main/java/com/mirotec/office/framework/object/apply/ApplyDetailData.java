/*
 * Holds the detail of one asset request: asset code, name and type name, the stated purpose and
 * the requested count. Every field is a String, the count included, so nothing here checks any
 * value.
 */
package com.mirotec.office.framework.object.apply;

public class ApplyDetailData {
	private String assetCode; // 资产编号
	private String assetName; // 资产名称
	private String assetTypeName; // 资产类型名称
	private String purpose; // 用途
	/**
	 * Stored as text; parse it before comparing or summing, and expect a parse failure when it is
	 * not numeric.
	 */
	private String receiveCount; // 申领数量
	public String getAssetCode() {
		return assetCode;
	}
	public String getAssetName() {
		return assetName;
	}
	public String getAssetTypeName() {
		return assetTypeName;
	}
	public String getPurpose() {
		return purpose;
	}
	public String getReceiveCount() {
		return receiveCount;
	}
	public void setAssetCode(String assetCode) {
		this.assetCode = assetCode;
	}
	public void setAssetName(String assetName) {
		this.assetName = assetName;
	}
	public void setAssetTypeName(String assetTypeName) {
		this.assetTypeName = assetTypeName;
	}
	public void setPurpose(String purpose) {
		this.purpose = purpose;
	}
	public void setReceiveCount(String receiveCount) {
		this.receiveCount = receiveCount;
	}
	
}
