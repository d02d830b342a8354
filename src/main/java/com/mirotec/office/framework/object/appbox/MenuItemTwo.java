/*
 * Models a second-level menu entry: its text, the MenuItemOne entries grouped under it, and a
 * selected flag.
 */
package com.mirotec.office.framework.object.appbox;

import java.util.List;

public class MenuItemTwo {
	private String text; // 二级菜单内容
	private List<MenuItemOne> menuItemOnes; // 二级菜单下的一级菜单内容列表
	/**
	 * Only this entry's flag; nothing here clears the flag on other entries, so exclusive
	 * selection is up to the caller.
	 */
	private boolean selected; // 是否选中
	public List<MenuItemOne> getMenuItemOnes() {
		return menuItemOnes;
	}
	public String getText() {
		return text;
	}
	public boolean isSelected() {
		return selected;
	}
	public void setMenuItemOnes(List<MenuItemOne> menuItemOnes) {
		this.menuItemOnes = menuItemOnes;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	public void setText(String text) {
		this.text = text;
	}
}
