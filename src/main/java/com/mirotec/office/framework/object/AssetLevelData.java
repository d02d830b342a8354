/*
 * Top tier of an asset category tree: an id, a name and oneTypeList, whose AssetLevelOne entries
 * each carry their own AssetLevelTwo list. Fields are stored without checks, so the list stays
 * null until it is set.
 */
package com.mirotec.office.framework.object;

import java.util.List;

public class AssetLevelData {

	private String id;

	private String name;

	private List<AssetLevelOne> oneTypeList;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public List<AssetLevelOne> getOneTypeList() {
		return oneTypeList;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOneTypeList(List<AssetLevelOne> oneTypeList) {
		this.oneTypeList = oneTypeList;
	}


}
