/*
 * Adds to BaseInfo one page of announcements: a list of AnnouncementData together with the page
 * number.
 */
package com.mirotec.office.framework.object.ann;

import com.mirotec.office.framework.object.BaseInfo;

import java.util.List;

public class AnnouncementInfo extends BaseInfo {
	private Announcement content;
	public Announcement getContent() {
		return content;
	}
	public void setContent(Announcement content) {
		this.content = content;
	}
	/**
	 * Non-static inner class, built only through an enclosing AnnouncementInfo instance.
	 */
	public class Announcement {
		/**
		 * Kept as a String, so callers must parse it before doing any arithmetic with it.
		 */
		private String pagenumber;
		private List<AnnouncementData> list;
		public List<AnnouncementData> getList() {
			return list;
		}
		public String getPagenumber() {
			return pagenumber;
		}
		public void setList(List<AnnouncementData> list) {
			this.list = list;
		}
		public void setPagenumber(String pagenumber) {
			this.pagenumber = pagenumber;
		}
	}
}
