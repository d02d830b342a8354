/*
 * Wraps the list of WorkAttTypeData in the inner WorkAttType class, which serves as the content
 * next to BaseInfo and carries no page number.
 */
package com.mirotec.office.framework.object.work;

import com.mirotec.office.framework.object.BaseInfo;

import java.util.List;

/** 考勤列表实体类 **/
public class WorkAttTypeInfo extends BaseInfo {

	private WorkAttType content;

	public WorkAttType getContent() {
		return content;
	}

	public void setContent(WorkAttType content) {
		this.content = content;
	}

	/**
	 * WorkAttType is a non-static inner class, so it can only be built through an outer
	 * WorkAttTypeInfo instance.
	 */
	public class WorkAttType {

		private List<WorkAttTypeData> list;

		public List<WorkAttTypeData> getList() {
			return list;
		}

		public void setList(List<WorkAttTypeData> list) {
			this.list = list;
		}

	}

}
