package com.mirotec.office.framework.object.home;

/**
 * 应用盒子中的一格. A blank cell keeps icon and text at -1, which AppBoxAdapter reads as none.
 */
public class AppBoxData {

	private int icon = -1; // 本地图标资源id, -1 为无
	private String menu_name; // 菜单名称
	private String menu_photo_url; // 菜单图标地址
	private int text = -1; // 本地名称资源id, -1 为无

	public int getIcon() {
		return icon;
	}

	public String getMenu_name() {
		return menu_name;
	}

	public String getMenu_photo_url() {
		return menu_photo_url;
	}

	public int getText() {
		return text;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public void setMenu_name(String menu_name) {
		this.menu_name = menu_name;
	}

	public void setMenu_photo_url(String menu_photo_url) {
		this.menu_photo_url = menu_photo_url;
	}

	public void setText(int text) {
		this.text = text;
	}

}
