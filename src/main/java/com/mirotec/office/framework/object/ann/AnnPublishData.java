/*
 * Holds the three publisher selections for an announcement, one each at organisation, department
 * and person level, as plain fields with getters and setters. Any of them may stay null, and
 * nothing here checks that at least one is set or that they agree with each other.
 */
package com.mirotec.office.framework.object.ann;

import com.mirotec.office.framework.object.contacts.OrgContactsData;
import com.mirotec.office.framework.object.selectcontact.DeptInfo;
import com.mirotec.office.framework.object.selectcontact.PersonInfo;

public class AnnPublishData {
	private OrgContactsData orgPublishers; //组织机构
	private DeptInfo deptPublishers; // 父部门和部门
	private PersonInfo userPublishers; // 个人
	public DeptInfo getDeptPublishers() {
		return deptPublishers;
	}
	public OrgContactsData getOrgPublishers() {
		return orgPublishers;
	}
	public PersonInfo getUserPublishers() {
		return userPublishers;
	}
	public void setDeptPublishers(DeptInfo deptPublishers) {
		this.deptPublishers = deptPublishers;
	}
	public void setOrgPublishers(OrgContactsData orgPublishers) {
		this.orgPublishers = orgPublishers;
	}
	public void setUserPublishers(PersonInfo userPublishers) {
		this.userPublishers = userPublishers;
	}
}
