/*
 * Serializable outer group that holds its members directly as PersonGroupModel objects in userArr,
 * with no id list to match against.
 */
package com.mirotec.office.model.selectcontact;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OuterGroupModel implements Serializable{
    private String groupName;
    private String groupId;
    private boolean isSelected;
    private List<PersonGroupModel> userArr = new ArrayList<PersonGroupModel>();

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public List<PersonGroupModel> getUserArr() {
        return userArr;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * Replaces the list reference without a null check; SelectContactModel.outerGroupHasSelect
     * iterates these members' flags, so a null list there would throw.
     */
    public void setUserArr(List<PersonGroupModel> userArr) {
        this.userArr = userArr;
    }

}
