/*
 * Teacher profile nested in OrgusersInfo: a string id, a name, a nickname, a card field and two
 * separate image fields, headurl and tech_head. Each field has a plain getter and setter with no
 * checks. tech_id is a String like OrganizationData's tech_id, so the two can be compared with
 * equals.
 */
package com.mirotec.office.framework.object;

public class TeacherInfo {

	private String headurl;						// 头像URL
	private String tech_card;			// 老师脸卡
	private String tech_head;			// 老师头像
	private String tech_id;				// 老师id
	private String tech_name;			// 老师名字
	private String tech_nick;			// 老师昵称

	public String getHeadurl() {
		return headurl;
	}

	public String getTech_card() {
		return tech_card;
	}

	public String getTech_head() {
		return tech_head;
	}

	public String getTech_id() {
		return tech_id;
	}

	public String getTech_name() {
		return tech_name;
	}

	public String getTech_nick() {
		return tech_nick;
	}

	public void setHeadurl(String headurl) {
		this.headurl = headurl;
	}

	public void setTech_card(String tech_card) {
		this.tech_card = tech_card;
	}

	public void setTech_head(String tech_head) {
		this.tech_head = tech_head;
	}

	public void setTech_id(String tech_id) {
		this.tech_id = tech_id;
	}

	public void setTech_name(String tech_name) {
		this.tech_name = tech_name;
	}

	public void setTech_nick(String tech_nick) {
		this.tech_nick = tech_nick;
	}


}
