/*
 * Wraps one page of repair entries: the outer object holds a Repair as its content, and that
 * Repair holds the RepairData list and the page number as text.
 */
package com.mirotec.office.framework.object.repair;

import com.mirotec.office.framework.object.BaseInfo;

import java.util.List;

/**
 * 报修列表 
 */
public class RepairInfo extends BaseInfo {

	private Repair content;
	
	public Repair getContent() {
		return content;
	}

	public void setContent(Repair content) {
		this.content = content;
	}

	/**
	 * Repair is a non-static inner class, so an instance can only be built through an outer
	 * RepairInfo, for example info.new Repair().
	 */
	public class Repair {
		/** 报修列表数据 */
		private List<RepairData> list;
		
		/** 页数 */
		private String pagenumber;

		public List<RepairData> getList() {
			return list;
		}

		public String getPagenumber() {
			return pagenumber;
		}

		public void setList(List<RepairData> list) {
			this.list = list;
		}

		public void setPagenumber(String pagenumber) {
			this.pagenumber = pagenumber;
		}
		
	}
}
