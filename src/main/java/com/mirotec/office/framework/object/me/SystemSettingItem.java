/*
 * Describes one row of the system settings list: a name resource id, two divider flags, a switch
 * state, and a cache size string for rows that show text.
 */
package com.mirotec.office.framework.object.me;

/**
 * 系统设置列表项
 */
public class SystemSettingItem {

	private String cache; // 缓存大小
	private boolean categoryDivider; // 是否显示分类分割线
	private boolean middleDivider; // 是否显示中间分割线
	/**
	 * An int resource id; 0 by default, which is no valid resource.
	 */
	private int name; // 名称资源id
	/**
	 * Starts false; it holds the state only and saves nothing by itself.
	 */
	private boolean status; // 开关状态
	private boolean text; // 是否显示文字而非开关

	public String getCache() {
		return cache;
	}

	public int getName() {
		return name;
	}

	public boolean isCategoryDivider() {
		return categoryDivider;
	}

	public boolean isMiddleDivider() {
		return middleDivider;
	}

	public boolean isStatus() {
		return status;
	}

	public boolean isText() {
		return text;
	}

	public void setCache(String cache) {
		this.cache = cache;
	}

	public void setCategoryDivider(boolean categoryDivider) {
		this.categoryDivider = categoryDivider;
	}

	public void setMiddleDivider(boolean middleDivider) {
		this.middleDivider = middleDivider;
	}

	public void setName(int name) {
		this.name = name;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public void setText(boolean text) {
		this.text = text;
	}

}
