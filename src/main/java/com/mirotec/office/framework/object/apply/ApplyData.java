/*
 * Holds one row of the item claim list: asset name, status, request time, claim id and requested
 * count, each a string that stays null until set.
 */
package com.mirotec.office.framework.object.apply;

/**
 * 物品申领列表项
 */
public class ApplyData {

	private String assetName; // 资产名称
	private String assetStatus; // 状态
	private String createDate; // 申请时间
	private String id; // 申请id
	/**
	 * The count is text, not a number; a caller doing arithmetic must parse it and cope with a
	 * null or non-numeric value.
	 */
	private String receiveCount; // 申领数量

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

	public String getReceiveCount() {
		return receiveCount;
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

	public void setReceiveCount(String receiveCount) {
		this.receiveCount = receiveCount;
	}

}
