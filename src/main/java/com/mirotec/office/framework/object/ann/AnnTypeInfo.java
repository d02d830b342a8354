/*
 * Adds to BaseInfo a content payload holding the list of announcement types as AnnTypeData items.
 */
package com.mirotec.office.framework.object.ann;

import com.mirotec.office.framework.object.BaseInfo;

import java.util.List;

public class AnnTypeInfo extends BaseInfo {
	private AnnType content;
	public AnnType getContent() {
		return content;
	}
	public void setContent(AnnType content) {
		this.content = content;
	}
	
	/**
	 * Non-static inner class, so it needs an enclosing AnnTypeInfo; the list stays null until set.
	 */
	public class AnnType {
		private List<AnnTypeData> affichelist;

		public List<AnnTypeData> getAffichelist() {
			return affichelist;
		}

		public void setAffichelist(List<AnnTypeData> affichelist) {
			this.affichelist = affichelist;
		}
	}
}
