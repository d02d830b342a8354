package com.mirotec.office.framework.object;

import java.io.Serializable;

/**
 * One asset of a sort. Serializable because the create screens pass it and lists of it to
 * AssetFragment through Intent extras.
 */
public class AssetNameData implements Serializable {

	private static final long serialVersionUID = 1L;

	private String assetCode; // 资产编号
	private String assetName; // 资产名称
	private String id; // 资产id
	private boolean select; // 是否选中

	public String getAssetCode() {
		return assetCode;
	}

	public String getAssetName() {
		return assetName;
	}

	public String getId() {
		return id;
	}

	public boolean isSelect() {
		return select;
	}

	public void setAssetCode(String assetCode) {
		this.assetCode = assetCode;
	}

	public void setAssetName(String assetName) {
		this.assetName = assetName;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

}
