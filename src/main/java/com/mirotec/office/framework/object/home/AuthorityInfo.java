/*
 * Carries a user's permissions as a list of AuthorityData beside whatever BaseInfo holds.
 */
package com.mirotec.office.framework.object.home;

import com.mirotec.office.framework.object.BaseInfo;

import java.util.List;

/**
 * 用户权限列表. The content is the list itself.
 */
public class AuthorityInfo extends BaseInfo {

	private List<AuthorityData> content;

	/**
	 * Returns the stored list itself; null if never set.
	 */
	public List<AuthorityData> getContent() {
		return content;
	}

	public void setContent(List<AuthorityData> content) {
		this.content = content;
	}
}
