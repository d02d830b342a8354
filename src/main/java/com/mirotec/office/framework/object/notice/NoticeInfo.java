/*
 * Wraps the notice list: content is an inner Notice whose list holds NoticeData rows.
 */
package com.mirotec.office.framework.object.notice;

import com.mirotec.office.framework.object.BaseInfo;

import java.util.List;

/**
 * 通知列表
 */
public class NoticeInfo extends BaseInfo {

	private Notice content;

	public Notice getContent() {
		return content;
	}

	public void setContent(Notice content) {
		this.content = content;
	}

	/**
	 * Non-static, so each instance needs an enclosing NoticeInfo.
	 */
	public class Notice {

		private List<NoticeData> list; // 通知列表数据

		public List<NoticeData> getList() {
			return list;
		}

		public void setList(List<NoticeData> list) {
			this.list = list;
		}
	}
}
