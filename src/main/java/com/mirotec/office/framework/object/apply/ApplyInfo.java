/*
 * Adds to BaseInfo one page of asset requests: a list of ApplyData plus the page number, kept as a
 * string.
 */
package com.mirotec.office.framework.object.apply;

import com.mirotec.office.framework.object.BaseInfo;

import java.util.List;

public class ApplyInfo extends BaseInfo{
	private Apply content;
	public Apply getContent() {
		return content;
	}

	public void setContent(Apply content) {
		this.content = content;
	}
	
	/**
	 * Non-static inner class, so it can only be created through an enclosing ApplyInfo instance.
	 */
	public class Apply {
		private String pagenumber;
		private List<ApplyData> list;
		public List<ApplyData> getList() {
			return list;
		}
		public String getPagenumber() {
			return pagenumber;
		}
		public void setList(List<ApplyData> list) {
			this.list = list;
		}
		public void setPagenumber(String pagenumber) {
			this.pagenumber = pagenumber;
		}
	}
}
