/*
 * Serializable inner group entry with a String groupId. Its member ids sit in userIdArr, and
 * setPersonGroupModelList copies in the PersonGroupModel objects whose ids match. userIdArr must
 * be set before that call, since an empty id list matches nothing.
 */
package com.mirotec.office.model.selectcontact;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InnerGroupModel implements Serializable {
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
     * Appends matches, ordered by userIdArr, without clearing earlier ones: ids [4, 1] against
     * persons "1", "4", "6" add person 4, then person 1. Entries that are null or have an empty id
     * are skipped, and a non-numeric id throws NumberFormatException. Calling twice or repeating
     * an id gives duplicates, and the Integer is unboxed so values are compared.
     */
    public void setPersonGroupModelList(List<PersonGroupModel> personGroupModelList2) {
        for (int i = 0; i < userIdArr.size(); i++) {
            for (int j = 0; j < personGroupModelList2.size(); j++) {
                if (personGroupModelList2.get(j) != null && !TextUtils.isEmpty(personGroupModelList2.get(j).getUserId())) {
                    if (userIdArr.get(i) == Integer.parseInt(personGroupModelList2.get(j).getUserId())) {
                        personGroupModelList.add(personGroupModelList2.get(j));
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
