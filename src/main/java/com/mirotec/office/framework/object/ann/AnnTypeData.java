/*
 * Describes one announcement type with its display name, its type value and a select flag the
 * caller toggles.
 */
package com.mirotec.office.framework.object.ann;

import java.io.Serializable;

public class AnnTypeData implements Serializable{
	/**
	 * Fixed stream version id; changing it makes previously serialized instances fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 3672417196604263896L;
	private String afficheName; //公告类型名称
	private String afficheType; //公告类型
	private boolean select; // 是否选中
	
	public String getAfficheName() {
		return afficheName;
	}
	public String getAfficheType() {
		return afficheType;
	}
	public boolean isSelect() {
		return select;
	}
	public void setAfficheName(String afficheName) {
		this.afficheName = afficheName;
	}
	public void setAfficheType(String afficheType) {
		this.afficheType = afficheType;
	}
	public void setSelect(boolean select) {
		this.select = select;
	}
}
