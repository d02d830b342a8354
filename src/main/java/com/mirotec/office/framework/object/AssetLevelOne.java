/*
 * Middle tier of the asset category tree, held in AssetLevelData.oneTypeList. towTypeList holds
 * the AssetLevelTwo children and stays null until it is set.
 */
package com.mirotec.office.framework.object;

import java.util.List;

public class AssetLevelOne {

	private String id;

	private String name;

	private List<AssetLevelTwo> towTypeList;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public List<AssetLevelTwo> getTowTypeList() {
		return towTypeList;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTowTypeList(List<AssetLevelTwo> towTypeList) {
		this.towTypeList = towTypeList;
	}

}
