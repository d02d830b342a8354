/*
 * Pairs one permission code with a menu name, both strings that start null.
 */
package com.mirotec.office.framework.object.home;

/**
 * 用户拥有的一项权限
 */
public class AuthorityData {

	/**
	 * Kept as text; any match against a known code is a string comparison.
	 */
	private String fun_code; // 权限代码
	private String menu_name; // 菜单名称

	public String getFun_code() {
		return fun_code;
	}

	public String getMenu_name() {
		return menu_name;
	}

	public void setFun_code(String fun_code) {
		this.fun_code = fun_code;
	}

	public void setMenu_name(String menu_name) {
		this.menu_name = menu_name;
	}

}
