/*
 * Holds only the display name of one contact group tag.
 */
package com.mirotec.office.framework.object.contacts;

/**
 * 通讯录分组标签
 */
public class ContactGroupData {

	private String name; // 分组名称

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
