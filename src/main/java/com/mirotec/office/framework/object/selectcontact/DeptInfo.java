package com.mirotec.office.framework.object.selectcontact;

/**
 * 发布者中的部门 (AnnPublishData.deptPublishers). No caller reads a member of it, so it holds none.
 */
public class DeptInfo {
}
