/*
 * One membership of a user in an organisation, as listed in UserInfo.orgusers. It holds the user's
 * ids, login name, contact details and number, plus the organisation, roles and linked teacher as
 * nested objects. Every field is set and read independently, and nothing keeps the overlapping
 * values in step.
 */
package com.mirotec.office.framework.object;

import java.util.List;

public class OrgusersInfo {

	private String identity;							// 身份
	/**
	 * org_id duplicates the org_id inside organization, and user_id parallels the int user_id in
	 * OrganizationData. Each is stored separately and can disagree with the other if only one is
	 * set.
	 */
	private int org_id;									// 单位id
	private OrganizationData organization; 	// 所属单位
	/**
	 * roles and the nested objects default to null, so callers must check them before iterating or
	 * dereferencing.
	 */
	private List<RolesInfo> roles;						// 拥有的角色
	private TeacherInfo teacher;					// 老师
	private int user_id;								// 用户id
	private String user_idnumber;				// 用户身份证号码
	private String user_loginname;				// 登录名
	private String user_mail;					// 用户邮箱
	private String user_mobile;					// 用户手机
	private String user_number;					// 用户编号

	public String getIdentity() {
		return identity;
	}

	public int getOrg_id() {
		return org_id;
	}

	public OrganizationData getOrganization() {
		return organization;
	}

	public List<RolesInfo> getRoles() {
		return roles;
	}

	public TeacherInfo getTeacher() {
		return teacher;
	}

	public int getUser_id() {
		return user_id;
	}

	public String getUser_idnumber() {
		return user_idnumber;
	}

	public String getUser_loginname() {
		return user_loginname;
	}

	public String getUser_mail() {
		return user_mail;
	}

	public String getUser_mobile() {
		return user_mobile;
	}

	public String getUser_number() {
		return user_number;
	}

	public void setIdentity(String identity) {
		this.identity = identity;
	}

	public void setOrg_id(int org_id) {
		this.org_id = org_id;
	}

	public void setOrganization(OrganizationData organization) {
		this.organization = organization;
	}

	public void setRoles(List<RolesInfo> roles) {
		this.roles = roles;
	}

	public void setTeacher(TeacherInfo teacher) {
		this.teacher = teacher;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public void setUser_idnumber(String user_idnumber) {
		this.user_idnumber = user_idnumber;
	}

	public void setUser_loginname(String user_loginname) {
		this.user_loginname = user_loginname;
	}

	public void setUser_mail(String user_mail) {
		this.user_mail = user_mail;
	}

	public void setUser_mobile(String user_mobile) {
		this.user_mobile = user_mobile;
	}

	public void setUser_number(String user_number) {
		this.user_number = user_number;
	}


}
