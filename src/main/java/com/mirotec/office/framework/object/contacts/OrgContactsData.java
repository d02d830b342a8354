/*
 * Acts as the organisation root of the contacts tree: company id and name plus its DepartmentData
 * list, each department holding its own users. Being Serializable, it writes the nested department
 * and user objects along with it.
 */
package com.mirotec.office.framework.object.contacts;

import java.io.Serializable;
import java.util.List;

public class OrgContactsData  implements Serializable {
	private static final long serialVersionUID = -1416672099131151122L;
	private String orgId; // 公司ID
	private String orgName; // 公司名称
	private List<DepartmentData> deptData; // 部门数据
	public List<DepartmentData> getDeptData() {
		return deptData;
	}
	public String getOrgId() {
		return orgId;
	}
	public String getOrgName() {
		return orgName;
	}
	public void setDeptData(List<DepartmentData> deptData) {
		this.deptData = deptData;
	}
	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}
	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}
}
