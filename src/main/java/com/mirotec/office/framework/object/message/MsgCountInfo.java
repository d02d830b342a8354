/*
 * Wraps the unread message count, held in MsgCountData, as content beside BaseInfo.
 */
package com.mirotec.office.framework.object.message;

import com.mirotec.office.framework.object.BaseInfo;

/**
 * 未读消息计数
 */
public class MsgCountInfo extends BaseInfo {

	private MsgCountData content;

	public MsgCountData getContent() {
		return content;
	}

	public void setContent(MsgCountData content) {
		this.content = content;
	}
}
