/*
 * Wraps a notice's reader list: content is an inner NoticeRead whose list holds NoticeReadData
 * entries.
 */
package com.mirotec.office.framework.object.notice;

import com.mirotec.office.framework.object.BaseInfo;

import java.util.List;

/**
 * 通知阅读名单
 */
public class NoticeReadInfo extends BaseInfo {

	private NoticeRead content;

	public NoticeRead getContent() {
		return content;
	}

	public void setContent(NoticeRead content) {
		this.content = content;
	}

	/**
	 * Non-static, so each instance needs an enclosing NoticeReadInfo.
	 */
	public class NoticeRead {

		private List<NoticeReadData> list; // 阅读名单

		public List<NoticeReadData> getList() {
			return list;
		}

		public void setList(List<NoticeReadData> list) {
			this.list = list;
		}
	}
}
