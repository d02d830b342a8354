/*
 * Account record for the user under the uc prefix, nested in UserInfo as ucuser. It holds an int
 * id and type, an id-card number, a login name, an email, a mobile number and two numbering
 * fields, lznumber and uc_number. Getters and setters only copy values and do not check their
 * format.
 */
package com.mirotec.office.framework.object;

public class UcUserInfo {

	private String lznumber; //编号
	private int uc_id;//id
	private String uc_idnumber;//身份证号
	private String uc_loginname;			// 登录名
	private String uc_mail;					// 用户邮箱
	private String uc_mobile;					// 用户手机
	private String uc_number;					// 用户编号
	/**
	 * uc_type is stored as a raw int and, like uc_id, reads 0 until set.
	 */
	private int uc_type;


	public String getLznumber() {
		return lznumber;
	}

	public int getUc_id() {
		return uc_id;
	}

	public String getUc_idnumber() {
		return uc_idnumber;
	}

	public String getUc_loginname() {
		return uc_loginname;
	}

	public String getUc_mail() {
		return uc_mail;
	}

	public String getUc_mobile() {
		return uc_mobile;
	}

	public String getUc_number() {
		return uc_number;
	}

	public int getUc_type() {
		return uc_type;
	}

	public void setLznumber(String lznumber) {
		this.lznumber = lznumber;
	}

	public void setUc_id(int uc_id) {
		this.uc_id = uc_id;
	}

	public void setUc_idnumber(String uc_idnumber) {
		this.uc_idnumber = uc_idnumber;
	}

	public void setUc_loginname(String uc_loginname) {
		this.uc_loginname = uc_loginname;
	}

	public void setUc_mail(String uc_mail) {
		this.uc_mail = uc_mail;
	}

	public void setUc_mobile(String uc_mobile) {
		this.uc_mobile = uc_mobile;
	}

	public void setUc_number(String uc_number) {
		this.uc_number = uc_number;
	}

	public void setUc_type(int uc_type) {
		this.uc_type = uc_type;
	}
}
