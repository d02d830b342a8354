/*
 * Describes one sub-task to hand out: the responsible person's id and name plus the sub-task text,
 * all held as strings with plain getters and setters.
 */
package com.mirotec.office.framework.object.task;

import java.io.Serializable;

public class ChildTask implements Serializable {

	/**
	 * The serial version is fixed, so a serialized ChildTask can still be read back after
	 * compatible changes to this class.
	 */
	private static final long serialVersionUID = 5179467113438011517L;

	/** 子任务负责人id */
	private String personId;

	/** 子任务负责人名字 */
	private String personName;

	/** 子任务内容 */
	private String subtaskDescription;

	public String getPersonId() {
		return personId;
	}

	public String getPersonName() {
		return personName;
	}

	public String getSubtaskDescription() {
		return subtaskDescription;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public void setPersonName(String personName) {
		this.personName = personName;
	}

	public void setSubtaskDescription(String subtaskDescription) {
		this.subtaskDescription = subtaskDescription;
	}

}
