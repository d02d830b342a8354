/*
 * Holds one person on a notice's reader list by id and name, plus a flag for choosing them for a
 * reminder.
 */
package com.mirotec.office.framework.object.notice;

/**
 * 通知阅读名单中的一人
 */
public class NoticeReadData {

	private boolean hasRemind; // 是否选中提醒, 只在本地使用
	private String id; // 用户id
	private String name; // 姓名

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public boolean isHasRemind() {
		return hasRemind;
	}

	/**
	 * Starts false; toggling it changes only this object.
	 */
	public void setHasRemind(boolean hasRemind) {
		this.hasRemind = hasRemind;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

}
