/*
 * Models one first-level menu option: an id, its display text, and a selected flag that starts
 * false and changes only through setSelected.
 */
package com.mirotec.office.framework.object.appbox;

/**
 * 一级菜单选项
 */
public class MenuItemOne {

	private String id; // 选项id
	private boolean selected; // 是否选中
	private String text; // 选项内容

	public String getId() {
		return id;
	}

	public String getText() {
		return text;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setText(String text) {
		this.text = text;
	}

}
