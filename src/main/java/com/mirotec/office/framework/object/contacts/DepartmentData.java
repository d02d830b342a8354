/*
 * Represents one department inside an OrgContactsData: its id, name, avatar URL, group number, a
 * selection flag and the ContactsUser list of its members. Being Serializable, it writes its
 * member list along with it, which needs the list implementation to be serializable as well.
 */
package com.mirotec.office.framework.object.contacts;

import java.io.Serializable;
import java.util.List;

public class DepartmentData implements Serializable {
	private static final long serialVersionUID = -6622731964545875956L;
	private String deptId; // 部门ID
	private String deptName; // 部门名称
	private String depUrl; // 部门头像url
	private String hxGroupid; // 部门群号
	/**
	 * Only this department's flag; setting it leaves the select flag of each user in userData
	 * untouched.
	 */
	private boolean select; // 是否选中
	/**
	 * Null until set, so check before iterating.
	 */
	private List<ContactsUser> userData; // 部门下的人员数据
	
	public String getDepUrl() {
		return depUrl;
	}
	public String getDeptId() {
		return deptId;
	}
	public String getDeptName() {
		return deptName;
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
	public void setDepUrl(String depUrl) {
		this.depUrl = depUrl;
	}
	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}
	public void setDeptName(String deptName) {
		this.deptName = deptName;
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
