/*
 * Wraps the two filter menus for moral education: content is an inner MoralEduTop holding a list
 * of grades and a list of time categories, each category with its own options.
 */
package com.mirotec.office.framework.object.moraledu;

import com.mirotec.office.framework.object.BaseInfo;

import java.util.List;

/**
 * 德育筛选菜单: 时间和年级
 */
public class MoralEduTopInfo extends BaseInfo {

	private MoralEduTop content;

	public MoralEduTop getContent() {
		return content;
	}

	public void setContent(MoralEduTop content) {
		this.content = content;
	}

	/**
	 * Non-static, so an instance needs an enclosing MoralEduTopInfo.
	 */
	public class MoralEduTop {

		private List<MoralEduTopGrade> grade; // 年级
		private List<MoralEduTopTime> time; // 时间分类

		public List<MoralEduTopGrade> getGrade() {
			return grade;
		}

		public List<MoralEduTopTime> getTime() {
			return time;
		}

		public void setGrade(List<MoralEduTopGrade> grade) {
			this.grade = grade;
		}

		public void setTime(List<MoralEduTopTime> time) {
			this.time = time;
		}
	}
}
