/*
 * Wraps one NoticeDetailData as content beside whatever BaseInfo holds; content is null until set.
 */
package com.mirotec.office.framework.object.notice;

import com.mirotec.office.framework.object.BaseInfo;

/**
 * 通知详情
 */
public class NoticeDetailInfo extends BaseInfo {

	private NoticeDetailData content;

	public NoticeDetailData getContent() {
		return content;
	}

	public void setContent(NoticeDetailData content) {
		this.content = content;
	}
}
