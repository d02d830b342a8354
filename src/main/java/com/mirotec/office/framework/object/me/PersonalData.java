/*
 * Holds a user's profile: name, sex, birthday, phone, mail, unit name, avatar address and teacher
 * id, each a string that stays null until set.
 */
package com.mirotec.office.framework.object.me;

/**
 * 个人资料
 */
public class PersonalData {

	/**
	 * Digits as text; parse to a long before building a date, so "0" gives the epoch start, and a
	 * null or non-numeric value must be handled first.
	 */
	private String birthday; // 生日, 毫秒数文本
	private String heardurl; // 头像地址
	private String mail; // 邮箱
	private String name; // 姓名
	private String orgname; // 单位名称
	private String phonenum; // 手机号码
	/**
	 * Compared as text, so a null or any other value matches neither code.
	 */
	private String sex; // 性别, "0" 男 "1" 女
	private String teacherId; // 老师id

	public String getBirthday() {
		return birthday;
	}

	public String getHeardurl() {
		return heardurl;
	}

	public String getMail() {
		return mail;
	}

	public String getName() {
		return name;
	}

	public String getOrgname() {
		return orgname;
	}

	public String getPhonenum() {
		return phonenum;
	}

	public String getSex() {
		return sex;
	}

	public String getTeacherId() {
		return teacherId;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setHeardurl(String heardurl) {
		this.heardurl = heardurl;
	}

	public void setMail(String mail) {
		this.mail = mail;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOrgname(String orgname) {
		this.orgname = orgname;
	}

	public void setPhonenum(String phonenum) {
		this.phonenum = phonenum;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setTeacherId(String teacherId) {
		this.teacherId = teacherId;
	}

}
