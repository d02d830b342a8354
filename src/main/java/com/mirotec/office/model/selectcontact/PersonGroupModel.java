/*
 * Serializable contact entry shared by the selection models, carrying user fields plus an
 * uppercase pinyin key and an index letter for alphabetical lists. setUserName derives pinyinName
 * and letter itself, so they follow the name only when it is set through that setter.
 * setPinyinName and setLetter overwrite them directly.
 */
package com.mirotec.office.model.selectcontact;

import android.text.TextUtils;

import com.mirotec.office.util.PinyinConverter;
import com.mirotec.office.widget.PinyinTokenizer;
import com.mirotec.office.widget.PinyinTokenizer.PinyinToken;

import java.io.Serializable;
import java.util.ArrayList;

public class PersonGroupModel implements Serializable {

	public static final int ITEM_TYPE_1 = 1;
	public static final int ITEM_TYPE_0 = 0;

	/**
	 * Defaults to ITEM_TYPE_1; ITEM_TYPE_0 is the only other constant defined.
	 */
	private int itemType = ITEM_TYPE_1;

	private String userId;
	private String userAlias;
	private String userName;
	private int organizationId;
	private String orgName;
	private String userRemark;

	private String pinyinName; // 名字的拼音
	private String letter; // 显示的字母：A B C D ...
	private String headurl; // 用户头像
	private boolean isSelected; // 是否为选中状态

	public String getHeadurl() {
		return headurl;
	}

	public int getItemType() {
		return itemType;
	}

	public String getLetter() {
		return letter;
	}

	public String getOrgName() {
		return orgName;
	}

	public int getOrganizationId() {
		return organizationId;
	}

	public String getPinYin(String hz) {
		// The pieces are joined and lowercased: tokens (type 2, pinyin "Zhang") and (other, text
		// "A") give "zhanga". Null or no tokens give an empty string.
		ArrayList<PinyinToken> tokens = PinyinTokenizer.getInstance().toPinyinTokens(hz);
		StringBuilder sb = new StringBuilder();
		if (tokens != null && tokens.size() > 0) {
			for (PinyinToken token : tokens) {
				// 类型 2 的片段取拼音，其余取原文
				if (2 == token.type) {
					sb.append(token.pinyin);
				} else {
					sb.append(token.text);
				}
			}
		}
		return sb.toString().toLowerCase();
	}

	public String getPinyinName() {
		return pinyinName;
	}

	public String getUserAlias() {
		return userAlias;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserRemark() {
		return userRemark;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setHeadurl(String headurl) {
		this.headurl = headurl;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
	}

	public void setLetter(String letter) {
		this.letter = letter;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public void setOrganizationId(int organizationId) {
		this.organizationId = organizationId;
	}

	public void setPinyinName(String pinyinName) {
		this.pinyinName = pinyinName;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public void setUserAlias(String userAlias) {
		this.userAlias = userAlias;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
		String pinY = PinyinConverter.getInstance().toPinyin(userName);
		if ("".equals(pinY)) { // 如果返回空，则直接取name的拼音
			pinyinName = getPinYin(userName);
		} else {
			pinyinName = getPinYin(pinY);
		}
		// Uppercasing reverses the lowercase from getPinYin, so the stored key is uppercase.
		pinyinName = pinyinName.toUpperCase();
		if (!TextUtils.isEmpty(pinyinName)) { // 不为空，取第一个字符
			char ch = pinyinName.charAt(0);
			// A first character from A to Z is used as is, anything else becomes "#": "ZHANGSAN"
			// gives "Z" and "3ROOM" gives "#". An empty key leaves the previous letter untouched.
			letter = (ch + "").matches("[A-Z]") ? (ch + "") : "#";
		}

	}

	public void setUserRemark(String userRemark) {
		this.userRemark = userRemark;
	}
}
