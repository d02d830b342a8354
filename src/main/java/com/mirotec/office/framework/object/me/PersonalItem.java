package com.mirotec.office.framework.object.me;

/**
 * 个人资料列表项. PersonalActivity sets only the option type, which is also the row index, and the
 * option title follows from it.
 */
public class PersonalItem {

	/** 选项名称, 按选项类型排列: 0 姓名, 1 性别, 2 生日, 3 手机, 4 邮箱, 5 修改密码 */
	private static final String[] OPTIONS = { "姓名", "性别", "生日", "手机", "邮箱", "修改密码" };

	private String detail; // 选项内容
	private boolean icon; // 是否显示图标
	private int optionType; // 选项类型, 0 到 5

	public String getDetail() {
		return detail;
	}

	/**
	 * 选项名称
	 */
	public String getOption() {
		return OPTIONS[optionType];
	}

	public int getOptionType() {
		return optionType;
	}

	public boolean isIcon() {
		return icon;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setIcon(boolean icon) {
		this.icon = icon;
	}

	public void setOptionType(int optionType) {
		this.optionType = optionType;
	}

}
