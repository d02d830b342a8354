/*
 * Serializable bean for one outside user with numeric organizationId and userId plus orgName,
 * userAlias and userName, with accessors only.
 */
package com.mirotec.office.model.selectcontact;

import java.io.Serializable;

public class OuterUserArrModel implements Serializable {
    private int organizationId;
    /**
     * Held as an int, whereas PersonGroupModel keeps userId as a String that the group models
     * convert with Integer.parseInt.
     */
    private int userId;
    private String orgName;
    private String userAlias;
    private String userName;

    public String getOrgName() {
        return orgName;
    }

    public int getOrganizationId() {
        return organizationId;
    }

    public String getUserAlias() {
        return userAlias;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setOrganizationId(int organizationId) {
        this.organizationId = organizationId;
    }

    public void setUserAlias(String userAlias) {
        this.userAlias = userAlias;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
