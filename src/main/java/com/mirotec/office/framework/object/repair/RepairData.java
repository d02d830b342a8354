/*
 * Holds one row of the repair request list as plain strings, with no parsing or checks.
 */
package com.mirotec.office.framework.object.repair;

/**
 * 报修列表项
 */
public class RepairData {

	private String assetName; // 资产名称
	private String assetStatus; // 状态
	/**
	 * Kept as the string that was set; nothing here formats or parses it.
	 */
	private String createDate; // 申请时间
	private String id; // 报修id
	/**
	 * Text, not a number; parse it before counting, and a non-numeric value makes Integer.parseInt
	 * throw.
	 */
	private String repairsCount; // 报修数量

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

	public String getRepairsCount() {
		return repairsCount;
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

	public void setRepairsCount(String repairsCount) {
		this.repairsCount = repairsCount;
	}

}
