/*
 * Wraps one TaskDetailData as its content, alongside BaseInfo; the content stays null until it is
 * set.
 */
package com.mirotec.office.framework.object.task;

import com.mirotec.office.framework.object.BaseInfo;

/** 日程实体类 **/
public class TaskDetailInfo extends BaseInfo {

	private TaskDetailData content;

	public TaskDetailData getContent() {
		return content;
	}

	public void setContent(TaskDetailData content) {
		this.content = content;
	}

}
