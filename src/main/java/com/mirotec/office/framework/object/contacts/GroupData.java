/*
 * Represents one contact group: id, name, integer type, image URL, chat-group id, a selection flag
 * and its members as ContactsUser entries. ContactsInfo keeps these in three separate lists, and
 * which list an instance came from is not recorded in the object itself.
 */
package com.mirotec.office.framework.object.contacts;

import java.io.Serializable;
import java.util.List;

public class GroupData implements Serializable {
	private static final long serialVersionUID = 6401868551165880507L;
	private String groupId; // 群组ID
	private String groupName; // 群组名称
	private int groupType; // 群组类型
	private String groupUrl; // 群组URL
	private String hxGroupid; // 环信群组ID
	/**
	 * Only the group's own flag; the select flags of its users are not changed by it.
	 */
	private boolean select; // 是否选中
	/**
	 * Null until set, so check before iterating; ContactsUser items are Serializable and travel
	 * with the group.
	 */
	private List<ContactsUser> userData; // 群组数据
	
	public String getGroupId() {
		return groupId;
	}
	public String getGroupName() {
		return groupName;
	}
	public int getGroupType() {
		return groupType;
	}
	public String getGroupUrl() {
		return groupUrl;
	}
	public String getHxGroupid() {
		return hxGroupid;
	}
	public List<ContactsUser> getUserData() {
		return userData;
	}
	public boolean isSelect() {
		return select;
	}
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	public void setGroupType(int groupType) {
		this.groupType = groupType;
	}
	public void setGroupUrl(String groupUrl) {
		this.groupUrl = groupUrl;
	}
	public void setHxGroupid(String hxGroupid) {
		this.hxGroupid = hxGroupid;
	}
	public void setSelect(boolean select) {
		this.select = select;
	}
	public void setUserData(List<ContactsUser> userData) {
		this.userData = userData;
	}
}
