/*
 * Login response: BaseInfo's code and tip plus a UserInfo content holding the user's organisations
 * and token.
 */
package com.mirotec.office.framework.object;

public class LoginData extends BaseInfo {

	private UserInfo content;

	public LoginData(){

	}

	public UserInfo getContent() {
		return content;
	}

	public void setContent(UserInfo content) {
		this.content = content;
	}

}
