package com.mirotec.office.framework.object.selectcontact;

/**
 * 发布者中的个人 (AnnPublishData.userPublishers). No caller reads a member of it, so it holds none.
 */
public class PersonInfo {
}
