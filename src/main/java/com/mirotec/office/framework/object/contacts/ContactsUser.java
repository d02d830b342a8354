/*
 * Represents one person in the contact lists, carrying ids and names for user, department, group
 * and company plus avatar, mobile, remark, a selection flag and an item type. Setting the user
 * name also derives an upper-case pinyin name and a one-character index letter, using
 * PinyinConverter first and then getPinYin with PinyinTokenizer.
 */
package com.mirotec.office.framework.object.contacts;

import android.text.TextUtils;

import com.mirotec.office.util.PinyinConverter;
import com.mirotec.office.widget.PinyinTokenizer;

import java.io.Serializable;
import java.util.ArrayList;

public class ContactsUser implements Serializable {
    public static final int ITEM_TYPE_0 = 0;
    public static final int ITEM_TYPE_1 = 1;
    private static final long serialVersionUID = -2150016111484273045L;
    /**
     * Starts as ITEM_TYPE_1; only setItemType changes it.
     */
    private int itemType = ITEM_TYPE_1;
    private String depId; // 部门ID
    private String depName; // 部门名称
    private String groupId; // 群ID
    private String groupName; // 群名称
    private int groupType; // 群类型
    private String headUrl; // 头像URL
    /**
     * Filled by setUserName, but a later setLetter call overwrites it, so call order decides which
     * value stays.
     */
    private String letter; // 姓名首字母
    private String orgId; // 公司ID
    private String orgName; // 公司名称
    /**
     * Has no setter; it is written only inside setUserName and always stored upper-case.
     */
    private String pinyinName;
    private boolean select; // 选中状态
    private String userId;    //id
    private String userMobile;    //手机号码
    private String userName;    //名字
    private String userRemark;    //说明

	public String getDepId() {
		return depId;
	}

	public String getDepName() {
		return depName;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public int getGroupType() {
		return groupType;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public int getItemType() {
		return itemType;
	}

	public String getLetter() {
		return letter;
	}

	public String getOrgId() {
		return orgId;
	}

	public String getOrgName() {
		return orgName;
	}

	/**
	 * Uses no instance state: tokens of type 2 contribute their pinyin, all others their original
	 * text, and the joined result is lower-cased. A null or empty token list yields an empty
	 * string.
	 */
	public String getPinYin(String inputString) {
		ArrayList<PinyinTokenizer.PinyinToken> tokens = PinyinTokenizer.getInstance().toPinyinTokens(inputString);
		StringBuilder sb = new StringBuilder();
		if (tokens != null && tokens.size() > 0) {
			for (PinyinTokenizer.PinyinToken token : tokens) {
				// type 2: the token has a pinyin form
				if (token.type == 2) {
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

	public String getUserId() {
		return userId;
	}

	public String getUserMobile() {
		return userMobile;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserRemark() {
		return userRemark;
	}

	public boolean isSelect() {
		return select;
	}

	public void setDepId(String depId) {
		this.depId = depId;
	}

	public void setDepName(String depName) {
		this.depName = depName;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setGroupType(int groupType) {
		this.groupType = groupType;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
	}

	public void setLetter(String letter) {
		this.letter = letter;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserMobile(String userMobile) {
		this.userMobile = userMobile;
	}

	public void setUserName(String userName) {
		this.userName = userName;
		// The converter is tried first; when it returns an empty string, the raw name is tokenized
		// instead, otherwise its output is passed through getPinYin again.
		String convert = PinyinConverter.getInstance().toPinyin(userName);
		if ("".equals(convert)) {
			pinyinName = getPinYin(userName);
		} else {
			pinyinName = getPinYin(convert);
		}
		
		// Upper-casing here means the range check below only needs to cover capital letters.
		pinyinName = pinyinName.toUpperCase();
		int indexLetter;
        // When pinyinName is empty, letter keeps its previous value, so an earlier name's letter
        // survives.
        if (!TextUtils.isEmpty(pinyinName)) {
            char c = pinyinName.charAt(0);

            // For "ZHANGSAN" the first char 'Z' (90) is kept, giving letter "Z"; for "8ZHANG" the
            // '8' (56) is out of range and becomes "#".
            indexLetter = c + 0;

            // anything outside 'A'..'Z' is grouped under '#'
            if (indexLetter < 65 || indexLetter > 90) {
                c = '#';
            }

            letter = c + "";
        }

	}

	public void setUserRemark(String userRemark) {
		this.userRemark = userRemark;
	}
}
