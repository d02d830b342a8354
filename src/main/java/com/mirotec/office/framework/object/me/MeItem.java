/*
 * Describes one row on the "me" page: a label given as a resource id or as text, plus an arrow
 * flag and two divider flags, all false by default.
 */
package com.mirotec.office.framework.object.me;

/**
 * “我”页面的列表项
 */
public class MeItem {

	private boolean categoryDivider; // 是否显示分类分割线
	private boolean middleDivider; // 是否显示中间分割线
	private boolean more; // 是否显示箭头
	private String name; // 显示的文字, 非空时代替 text
	/**
	 * 0, the default, is not a valid Android resource id, so a row relying on text needs it set.
	 */
	private int text; // 名称资源id

	public String getName() {
		return name;
	}

	public int getText() {
		return text;
	}

	public boolean isCategoryDivider() {
		return categoryDivider;
	}

	public boolean isMiddleDivider() {
		return middleDivider;
	}

	public boolean isMore() {
		return more;
	}

	public void setCategoryDivider(boolean categoryDivider) {
		this.categoryDivider = categoryDivider;
	}

	public void setMiddleDivider(boolean middleDivider) {
		this.middleDivider = middleDivider;
	}

	public void setMore(boolean more) {
		this.more = more;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setText(int text) {
		this.text = text;
	}

}
