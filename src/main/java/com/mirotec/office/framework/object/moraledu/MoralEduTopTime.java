package com.mirotec.office.framework.object.moraledu;

import java.util.List;

/**
 * 德育筛选中的时间分类及其时间选项
 */
public class MoralEduTopTime {

	private List<TimeItem> items; // 时间选项
	private String name; // 分类名称

	public List<TimeItem> getItems() {
		return items;
	}

	public String getName() {
		return name;
	}

	public void setItems(List<TimeItem> items) {
		this.items = items;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 时间选项. Non-static inner class, so each one needs an enclosing MoralEduTopTime.
	 */
	public class TimeItem {

		private String name; // 选项名称
		private String value; // 选项id

		public String getName() {
			return name;
		}

		public String getValue() {
			return value;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}
}
