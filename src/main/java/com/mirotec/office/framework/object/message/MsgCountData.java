package com.mirotec.office.framework.object.message;

/**
 * 未读消息计数. The count is text; HomeActivity parses it as an int.
 */
public class MsgCountData {

	private String unreadMessage; // 未读消息数

	public String getUnreadMessage() {
		return unreadMessage;
	}

	public void setUnreadMessage(String unreadMessage) {
		this.unreadMessage = unreadMessage;
	}

}
