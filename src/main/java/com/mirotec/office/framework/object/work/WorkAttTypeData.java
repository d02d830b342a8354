/*
 * One attendance type entry: its id, name and discarded marker, plus a boolean select flag that
 * defaults to false until setSelect is called.
 */
package com.mirotec.office.framework.object.work;

import java.io.Serializable;

/** 考勤元素 **/
public class WorkAttTypeData implements Serializable {

	/**
	 * The serial version is fixed, so serialized entries stay readable after compatible changes to
	 * this class.
	 */
	private static final long serialVersionUID = 915904265209487513L;

	/** 考勤类型 */
	private String applyTypeName;

	/** 考勤类型id */
	private String id;

	/** 是否被废弃 */
	private String isDiscarded;
	
	/** 是否被选择 */
	private boolean select;

	public String getApplyTypeName() {
		return applyTypeName;
	}

	public String getId() {
		return id;
	}

	/**
	 * The discarded marker is text rather than a boolean, so callers must compare the string
	 * value.
	 */
	public String getIsDiscarded() {
		return isDiscarded;
	}
	
	public boolean isSelect() {
		return select;
	}

	public void setApplyTypeName(String applyTypeName) {
		this.applyTypeName = applyTypeName;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIsDiscarded(String isDiscarded) {
		this.isDiscarded = isDiscarded;
	}
	
	public void setSelect(boolean select) {
		this.select = select;
	}

}
