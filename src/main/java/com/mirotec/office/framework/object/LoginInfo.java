/*
 * Flat record of one login: the token, udid, user and uc ids, an organisation id and name, a
 * teacher name, a head image URL and a first-login flag. It does not extend BaseInfo and holds no
 * nested objects, unlike UserInfo, which has token, udid and first_login fields with the same
 * names.
 */
package com.mirotec.office.framework.object;

public class LoginInfo {

	private String headurl;
	private String orgId;
	private String orgName;
	/**
	 * orgs is a plain int that reads 0 until set, while orgId and orgName are strings that stay
	 * null.
	 */
	private int orgs;
	private String teacherName;
	private String token;
	private String ucId;
	private String udid;
	private String userId;
	/**
	 * The underscore carries into the accessor names isFirst_login and setFirst_login.
	 */
	private boolean first_login;

	public String getHeadurl() {
		return headurl;
	}

	public String getOrgId() {
		return orgId;
	}

	public String getOrgName() {
		return orgName;
	}

	public int getOrgs() {
		return orgs;
	}

	public String getTeacherName() {
		return teacherName;
	}

	public String getToken() {
		return token;
	}

	public String getUcId() {
		return ucId;
	}

	public String getUdid() {
		return udid;
	}

	public String getUserId() {
		return userId;
	}

	public boolean isFirst_login() {
		return first_login;
	}

	public void setFirst_login(boolean first_login) {
		this.first_login = first_login;
	}

	public void setHeadurl(String headurl) {
		this.headurl = headurl;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public void setOrgs(int orgs) {
		this.orgs = orgs;
	}

	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUcId(String ucId) {
		this.ucId = ucId;
	}

	public void setUdid(String udid) {
		this.udid = udid;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
