/*
 * Display model for a row with optional left and right icons, left text, content text and a
 * selection flag. Each icon can be given either as a drawable resource id or as a URL string, and
 * the two are stored independently.
 */
package com.mirotec.office.framework.object;

public class CustomViewInfo {
	/**
	 * Icon ids default to -1 rather than 0, so a reader can tell that an icon was never set, while
	 * the URL fields stay null until set.
	 */
	private int leftIcon = -1;
	private int rightIcon = -1;
	private String leftIconUrl;
	private String rightIconUrl;
	private String leftText;
	private String content;
	private boolean select;

	public String getContent() {
		return content;
	}

	public int getLeftIcon() {
		return leftIcon;
	}

	public String getLeftIconUrl() {
		return leftIconUrl;
	}

	public String getLeftText() {
		return leftText;
	}

	public int getRightIcon() {
		return rightIcon;
	}

	public String getRightIconUrl() {
		return rightIconUrl;
	}

	public boolean isSelect() {
		return select;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setLeftIcon(int leftIcon) {
		this.leftIcon = leftIcon;
	}

	public void setLeftIconUrl(String leftIconUrl) {
		this.leftIconUrl = leftIconUrl;
	}

	public void setLeftText(String leftText) {
		this.leftText = leftText;
	}

	public void setRightIcon(int rightIcon) {
		this.rightIcon = rightIcon;
	}

	public void setRightIconUrl(String rightIconUrl) {
		this.rightIconUrl = rightIconUrl;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

}
