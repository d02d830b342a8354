/*
 * Pairs a grade id with its display name for the moral education filter; both are strings that
 * start null.
 */
package com.mirotec.office.framework.object.moraledu;

/**
 * 德育筛选中的年级
 */
public class MoralEduTopGrade {

	private String grade_id; // 年级id
	private String grade_name; // 年级名称

	public String getGrade_id() {
		return grade_id;
	}

	public String getGrade_name() {
		return grade_name;
	}

	public void setGrade_id(String grade_id) {
		this.grade_id = grade_id;
	}

	public void setGrade_name(String grade_name) {
		this.grade_name = grade_name;
	}

}
