/*
 * Serializable department entry for contact selection. It keeps member ids in userIdArr and, once
 * setPersonGroupModelList runs, the matching PersonGroupModel objects. setUserIdArr must be called
 * first, since the matching reads userIdArr.
 */
package com.mirotec.office.model.selectcontact;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DeptDataModel implements Serializable{

    private int deptId;
    private String deptName;
    private boolean isSelected;
    private List<Integer> userIdArr = new ArrayList<Integer>();

    private List<PersonGroupModel> personGroupModelList = new ArrayList<PersonGroupModel>();

    public int getDeptId() {
        return deptId;
    }

    public String getDeptName() {
        return deptName;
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

    public void setDeptId(int deptId) {
        this.deptId = deptId;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    /**
     * Appends matches instead of replacing the list, in userIdArr order: ids [5, 3] against
     * persons with ids "3", "5", "7" add person 5, then person 3. Null entries and empty ids are
     * skipped, a non-numeric id throws NumberFormatException, and a second call or a repeated id
     * adds duplicates. The Integer is unboxed against the parsed int, so values are compared, not
     * references.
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
