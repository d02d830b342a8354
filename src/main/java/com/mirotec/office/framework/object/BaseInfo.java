/*
 * Base for response wrappers, holding a status code and tip text.
 */
package com.mirotec.office.framework.object;

public class BaseInfo {

	private String tip;
	/**
	 * Starts at -100 rather than 0, so an object whose code was never set reads -100.
	 */
	private int code = -100;

	public BaseInfo() {
		super();
	}

	public int getCode() {
		return code;
	}

	public String getTip() {
		return tip;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	@Override
	public String toString() {
		return "BaseInfo{" +
				"tip='" + tip + '\'' +
				", code=" + code +
				'}';
	}
}
