/*
 * Holds the detail of one repair request as plain text fields: the asset's code, name, status and
 * type name, the problem description, remarks, repair count and site. Each setter stores its value
 * unchanged and each getter returns it, with no checks, so any field is null until it is set.
 */
package com.mirotec.office.framework.object.repair;

/**
 * 报修申请详情 
 */
public class RepairDetailData {

	private String assetCode;
	
	private String assetName;
	
	private String assetStatus;

	private String assetTypeName;
	
	private String problemDescription;
	
	private String remarks;
	
	/**
	 * The repair count is kept as a string, so a caller that needs it as a number must parse it
	 * and handle null or non-numeric text itself.
	 */
	private String repairsCount;
	
	private String site;
	
	public String getAssetCode() {
		return assetCode;
	}

	public String getAssetName() {
		return assetName;
	}

	public String getAssetStatus() {
		return assetStatus;
	}

	public String getAssetTypeName() {
		return assetTypeName;
	}

	public String getProblemDescription() {
		return problemDescription;
	}

	public String getRemarks() {
		return remarks;
	}

	public String getRepairsCount() {
		return repairsCount;
	}

	public String getSite() {
		return site;
	}

	public void setAssetCode(String assetCode) {
		this.assetCode = assetCode;
	}

	public void setAssetName(String assetName) {
		this.assetName = assetName;
	}

	public void setAssetStatus(String assetStatus) {
		this.assetStatus = assetStatus;
	}

	public void setAssetTypeName(String assetTypeName) {
		this.assetTypeName = assetTypeName;
	}

	public void setProblemDescription(String problemDescription) {
		this.problemDescription = problemDescription;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public void setRepairsCount(String repairsCount) {
		this.repairsCount = repairsCount;
	}

	public void setSite(String site) {
		this.site = site;
	}

}
