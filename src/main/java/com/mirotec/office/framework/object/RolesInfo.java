package com.mirotec.office.framework.object;

/**
 * 用户在单位中拥有的角色. No caller reads a member of it, so it holds none.
 */
public class RolesInfo {
}
