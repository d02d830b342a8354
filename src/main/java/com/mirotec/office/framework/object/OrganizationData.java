/*
 * Serializable description of an organisation with a linked teacher and user: image URLs, the
 * numeric org id, the name in cn, en, s_cn and s_en forms, and the teacher's id and name.
 * OrganizationInfo lists these, and OrgusersInfo holds one as a member's organization.
 */
package com.mirotec.office.framework.object;

import java.io.Serializable;

public class OrganizationData implements Serializable {

	/**
	 * The fixed serialVersionUID keeps Java deserialization from rejecting stored instances when
	 * the class is recompiled with a compatible shape. Any field added later must itself be
	 * serializable, as the current String and int fields are.
	 */
	private static final long serialVersionUID = -2818502907495549329L;
	private String headurl;
	private String logoUrl;
	/**
	 * org_id and user_id are ints that read 0 until set, while tech_id is a String.
	 */
	private int org_id;
	private String org_name_cn;
	private String org_name_en;
	private String org_name_s_cn;
	private String org_name_s_en;
	private String tech_id;
	private String tech_name;
	private int user_id;

	public String getHeadurl() {
		return headurl;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public int getOrg_id() {
		return org_id;
	}

	public String getOrg_name_cn() {
		return org_name_cn;
	}

	public String getOrg_name_en() {
		return org_name_en;
	}

	public String getOrg_name_s_cn() {
		return org_name_s_cn;
	}

	public String getOrg_name_s_en() {
		return org_name_s_en;
	}

	public String getTech_id() {
		return tech_id;
	}

	public String getTech_name() {
		return tech_name;
	}

	public int getUser_id() {
		return user_id;
	}

	public void setHeadurl(String headurl) {
		this.headurl = headurl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public void setOrg_id(int org_id) {
		this.org_id = org_id;
	}

	public void setOrg_name_cn(String org_name_cn) {
		this.org_name_cn = org_name_cn;
	}

	public void setOrg_name_en(String org_name_en) {
		this.org_name_en = org_name_en;
	}

	public void setOrg_name_s_cn(String org_name_s_cn) {
		this.org_name_s_cn = org_name_s_cn;
	}

	public void setOrg_name_s_en(String org_name_s_en) {
		this.org_name_s_en = org_name_s_en;
	}

	public void setTech_id(String tech_id) {
		this.tech_id = tech_id;
	}

	public void setTech_name(String tech_name) {
		this.tech_name = tech_name;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

}
