/*
 * Wraps one PersonalData profile as content beside BaseInfo; content is null until set.
 */
package com.mirotec.office.framework.object.me;

import com.mirotec.office.framework.object.BaseInfo;

/**
 * 个人资料
 */
public class PersonalInfo extends BaseInfo {

	private PersonalData content;

	public PersonalData getContent() {
		return content;
	}

	public void setContent(PersonalData content) {
		this.content = content;
	}
}
