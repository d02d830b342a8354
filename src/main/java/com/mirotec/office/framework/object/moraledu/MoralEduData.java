/*
 * Pairs a class name with its moral education score, both strings.
 */
package com.mirotec.office.framework.object.moraledu;

/**
 * 德育记录
 */
public class MoralEduData {

	private String classname; // 班级名称
	/**
	 * Text, so ranking by score needs parsing first.
	 */
	private String source; // 分数

	public String getClassname() {
		return classname;
	}

	public String getSource() {
		return source;
	}

	public void setClassname(String classname) {
		this.classname = classname;
	}

	public void setSource(String source) {
		this.source = source;
	}

}
