/*
 * Adds to BaseInfo the contacts tree: one organisation, whose OrgContactsData nests departments
 * and their users, plus three lists of GroupData for personal, outer and inner groups. Each group
 * carries its own ContactsUser list, so the same person may appear in several places.
 */
package com.mirotec.office.framework.object.contacts;

import com.mirotec.office.framework.object.BaseInfo;

import java.io.Serializable;
import java.util.List;

public class ContactsInfo extends BaseInfo {
	private Contacts content;
	public Contacts getContent() {
		return content;
	}
	public void setContent(Contacts content) {
		this.content = content;
	}
	/**
	 * Serializable, but as a non-static inner class it keeps a reference to its ContactsInfo, so
	 * that enclosing object is written along with it and must be serializable too.
	 */
	public class Contacts implements Serializable {
		private static final long serialVersionUID = -3923822816054325433L;
		private OrgContactsData organization; // 公司
		private List<GroupData> personGroup; // 个人组数据
		private List<GroupData> outerGroup; // 外部群组
		private List<GroupData> innerGroups; // 内部群组
		public List<GroupData> getInnerGroups() {
			return innerGroups;
		}
		public OrgContactsData getOrganization() {
			return organization;
		}
		public List<GroupData> getOuterGroup() {
			return outerGroup;
		}
		public List<GroupData> getPersonGroup() {
			return personGroup;
		}
		public void setInnerGroups(List<GroupData> innerGroups) {
			this.innerGroups = innerGroups;
		}
		public void setOrganization(OrgContactsData organization) {
			this.organization = organization;
		}
		public void setOuterGroup(List<GroupData> outerGroup) {
			this.outerGroup = outerGroup;
		}
		public void setPersonGroup(List<GroupData> personGroup) {
			this.personGroup = personGroup;
		}
	}
}
