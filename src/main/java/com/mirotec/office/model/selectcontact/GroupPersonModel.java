/*
 * Serializable group entry with a String groupId. It keeps member ids in userIdArr and, after
 * setPersonGroupModelList, the PersonGroupModel objects whose ids match. setUserIdArr has to come
 * first, because the matching reads userIdArr.
 */
package com.mirotec.office.model.selectcontact;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GroupPersonModel implements Serializable{

    private String groupId;
    private String groupName;
    private boolean isSelected;
    private List<Integer> userIdArr = new ArrayList<Integer>();

    private List<PersonGroupModel> personGroupModelList = new ArrayList<PersonGroupModel>();

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public List<PersonGroupModel> getPersonGroupModelList() {
        return personGroupModelList;
    }

    public List<Integer> getUserIdArr() {
        return userIdArr;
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

    /**
     * Adds to the existing list in userIdArr order: ids [2, 9] against persons "9", "2", "4" add
     * person 2, then person 9. Null entries and empty ids are skipped, a non-numeric id throws
     * NumberFormatException, and repeated calls or repeated ids add duplicates. The unboxed
     * Integer is compared by value with the parsed int.
     */
    public void setPersonGroupModelList(List<PersonGroupModel> personList) {
        for (int i = 0; i < userIdArr.size(); i++) {
            for (int j = 0; j < personList.size(); j++) {
                if (personList.get(j) != null && !TextUtils.isEmpty(personList.get(j).getUserId())) {
                    if (userIdArr.get(i) == Integer.parseInt(personList.get(j).getUserId())) {
                        personGroupModelList.add(personList.get(j));
                    }
                }
            }
        }
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setUserIdArr(List<Integer> userIdArr) {
        this.userIdArr = userIdArr;
    }
}
