/*
 * Wraps the message list: content is an inner Message whose list holds MessageData rows.
 */
package com.mirotec.office.framework.object.message;

import com.mirotec.office.framework.object.BaseInfo;

import java.util.List;

/**
 * 消息列表
 */
public class MessageInfo extends BaseInfo {

	private Message content;

	public Message getContent() {
		return content;
	}

	public void setContent(Message content) {
		this.content = content;
	}

	/**
	 * Non-static, so an instance needs an enclosing MessageInfo.
	 */
	public class Message {

		private List<MessageData> list; // 消息列表数据

		public List<MessageData> getList() {
			return list;
		}

		public void setList(List<MessageData> list) {
			this.list = list;
		}
	}
}
