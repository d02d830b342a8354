/*
 * Holds one approval record, who approved and the opinion given, as plain strings.
 */
package com.mirotec.office.framework.object.work;

/**
 * 审批记录
 */
public class Approver {

	/**
	 * A display name as text; nothing here links it to a user id.
	 */
	private String createByName; // 审批人
	private String opinionDecision; // 审批意见

	public String getCreateByName() {
		return createByName;
	}

	public String getOpinionDecision() {
		return opinionDecision;
	}

	public void setCreateByName(String createByName) {
		this.createByName = createByName;
	}

	public void setOpinionDecision(String opinionDecision) {
		this.opinionDecision = opinionDecision;
	}

}
