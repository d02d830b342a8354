/*
 * Wraps moral education records: content is an inner MoralEdu whose classsource list holds
 * MoralEduData entries.
 */
package com.mirotec.office.framework.object.moraledu;

import com.mirotec.office.framework.object.BaseInfo;

import java.util.List;

/**
 * 德育记录列表
 */
public class MoralEduInfo extends BaseInfo {

	private MoralEdu content;

	public MoralEdu getContent() {
		return content;
	}

	public void setContent(MoralEdu content) {
		this.content = content;
	}

	/**
	 * Non-static, so each instance needs an enclosing MoralEduInfo.
	 */
	public class MoralEdu {

		private List<MoralEduData> classsource; // 德育记录

		/**
		 * Returns the stored list itself; null when unset.
		 */
		public List<MoralEduData> getClasssource() {
			return classsource;
		}

		public void setClasssource(List<MoralEduData> classsource) {
			this.classsource = classsource;
		}
	}
}
