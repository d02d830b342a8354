package com.mirotec.office.framework.object;

/**
 * Bottom level of the asset sort tree, under AssetLevelOne.
 */
public class AssetLevelTwo {

	private String id; // 二级分类id
	private String name; // 二级分类名称

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

}
