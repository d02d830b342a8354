package com.mirotec.office.framework.object.document;

/**
 * 公文阅读名单中的一人. The read list (1102) shows getUserName and the unread list (1103)
 * shows getUsername, so both names are kept.
 */
public class DocumentReadData {

	private boolean hasRemind; // 是否选中提醒, 只在本地使用
	private String headerUrl; // 头像
	private String userId; // 用户id
	private String userName; // 已读名单中的姓名
	private String username; // 未读名单中的姓名

	public String getHeaderUrl() {
		return headerUrl;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getUsername() {
		return username;
	}

	public boolean isHasRemind() {
		return hasRemind;
	}

	public void setHasRemind(boolean hasRemind) {
		this.hasRemind = hasRemind;
	}

	public void setHeaderUrl(String headerUrl) {
		this.headerUrl = headerUrl;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUsername(String username) {
		this.username = username;
	}

}
