/*
 * Holds one row of the score entry list, with grade, class, score and remarks all kept as strings.
 */
package com.mirotec.office.framework.object.appbox;

/**
 * 录分列表项
 */
public class ScoreInfo {

	private String classes; // 班级
	private String grade; // 年级
	private String remarks; // 备注
	/**
	 * The score is text, so any sum or comparison needs parsing first, and a blank or non-numeric
	 * value must be handled at that point.
	 */
	private String score; // 分数

	public String getClasses() {
		return classes;
	}

	public String getGrade() {
		return grade;
	}

	public String getRemarks() {
		return remarks;
	}

	public String getScore() {
		return score;
	}

	public void setClasses(String classes) {
		this.classes = classes;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public void setScore(String score) {
		this.score = score;
	}

}
