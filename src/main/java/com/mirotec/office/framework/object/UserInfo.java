/*
 * Login payload carried by LoginData: the user's organisation memberships as OrgusersInfo entries,
 * the uc account record, a token, the udid and a first-login flag. LoginInfo has fields with the
 * same names for token, udid and first_login, but nothing here converts one into the other.
 */
package com.mirotec.office.framework.object;

import java.util.List;

public class UserInfo {

	/**
	 * Null until set, so callers must check it before iterating.
	 */
	private List<OrgusersInfo> orgusers; 	// 用户所属的单位
	private String token;							// 用户token
	private UcUserInfo ucuser;						// 用户uc中的信息
	private String udid;						// 机器的udid
	private boolean first_login;						// 是否是第一次登录

	public List<OrgusersInfo> getOrgusers() {
		return orgusers;
	}

	public String getToken() {
		return token;
	}

	public UcUserInfo getUcuser() {
		return ucuser;
	}

	public String getUdid() {
		return udid;
	}

	public boolean isFirst_login() {
		return first_login;
	}

	public void setFirst_login(boolean first_login) {
		this.first_login = first_login;
	}

	public void setOrgusers(List<OrgusersInfo> orgusers) {
		this.orgusers = orgusers;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUcuser(UcUserInfo ucuser) {
		this.ucuser = ucuser;
	}

	public void setUdid(String udid) {
		this.udid = udid;
	}


}
