package com.mirotec.office.framework.object;

import java.util.List;

/**
 * Response wrapper whose content holds the organization list.
 */
public class OrganizationInfo extends BaseInfo {

	private OrgData content;

	public OrgData getContent() {
		return content;
	}

	public void setContent(OrgData content) {
		this.content = content;
	}

	/**
	 * Non-static inner class, so it needs an enclosing OrganizationInfo. orgList is returned as
	 * stored and is null until set.
	 */
	public class OrgData {

		private List<OrganizationData> orgList;

		public List<OrganizationData> getOrgList() {
			return orgList;
		}

		public void setOrgList(List<OrganizationData> orgList) {
			this.orgList = orgList;
		}

	}

}
