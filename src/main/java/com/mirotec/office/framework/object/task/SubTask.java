/*
 * One sub-task as shown under a task: its id, the responsible person's name, its description and
 * its completion state, plus a flag telling whether that state may be changed.
 */
package com.mirotec.office.framework.object.task;

public class SubTask {

	/** 子任务id */
	private String id;

	/** 负责人名字 */
	private String personName;

	/** 任务描述 */
	private String subtaskDescription;

	/** 子任务完成状态 */
	private String isComplete;
	
	/** 子任务完成状态是否可以修改 **/
	private boolean canUpdateStatus;
	
	public String getId() {
		return id;
	}

	/**
	 * The completion state is text rather than a boolean, so callers must compare the string
	 * value.
	 */
	public String getIsComplete() {
		return isComplete;
	}

	public String getPersonName() {
		return personName;
	}

	public String getSubtaskDescription() {
		return subtaskDescription;
	}
	
	/**
	 * The getter takes its name from the canUpdateStatus field with the boolean is prefix;
	 * renaming the field changes this bean property's name.
	 */
	public boolean isCanUpdateStatus() {
		return canUpdateStatus;
	}

	public void setCanUpdateStatus(boolean canUpdateStatus) {
		this.canUpdateStatus = canUpdateStatus;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIsComplete(String isComplete) {
		this.isComplete = isComplete;
	}

	public void setPersonName(String personName) {
		this.personName = personName;
	}

	public void setSubtaskDescription(String subtaskDescription) {
		this.subtaskDescription = subtaskDescription;
	}

}
