/*
 * Serializable root of a contact-selection result for one organization, holding departments,
 * individual people and three kinds of groups in separate lists. Every list starts empty and the
 * setters ignore null, so the list fields are never null. checkIsEmpty combines the five
 * has-select methods to decide whether anything was chosen.
 */
package com.mirotec.office.model.selectcontact;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectContactModel implements Serializable {

    private String orgId;
    private String orgName;

    private List<DeptDataModel> deptDataModelList = new ArrayList<DeptDataModel>();

    private List<PersonGroupModel> personGroupModelList = new ArrayList<PersonGroupModel>();

    private List<GroupPersonModel> groupPersonModelList = new ArrayList<GroupPersonModel>();

    private List<InnerGroupModel> innerGroupModelList = new ArrayList<InnerGroupModel>();

    private List<OuterGroupModel> outerGroupModelList = new ArrayList<OuterGroupModel>();

    public boolean checkIsEmpty() {
        boolean empty = false;
        // Because && binds tighter than ||, the result is true when every list is empty or when
        // none of the five select checks finds a selected entry. For example, one department with
        // isSelected false and nothing else gives true, while one selected outer-group member
        // gives false.
        if (deptDataModelList.size() == 0 && personGroupModelList.size() == 0
                && groupPersonModelList.size() == 0 && innerGroupModelList.size() == 0 && outerGroupModelList.size() == 0
                && personGroupModelList.size() == 0 || !deptDataHasSelect() && !personGroupSelect()
                && !groupPersonHasSelect() && !innerGroupHasSelect() && !outerGroupHasSelect()) {
            empty = true;
        }
        return empty;
    }

    /**
     * Returns on the first selected department; only the department's own flag counts, not its
     * members' flags.
     */
    public boolean deptDataHasSelect() {
        if (deptDataModelList != null && deptDataModelList.size() != 0) {
            for (int i = 0; i < deptDataModelList.size(); i++) {
                if (deptDataModelList.get(i).isSelected()) {
                    return true;
                }
            }
        }
        return false;
    }

    public List<DeptDataModel> getDeptDataModelList() {
        return deptDataModelList;
    }

    public List<GroupPersonModel> getGroupPersonModelList() {
        return groupPersonModelList;
    }

    public List<InnerGroupModel> getInnerGroupModelList() {
        return innerGroupModelList;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public List<OuterGroupModel> getOuterGroupModelList() {
        return outerGroupModelList;
    }

    public List<PersonGroupModel> getPersonGroupModelList() {
        return personGroupModelList;
    }

    /**
     * True as soon as any GroupPersonModel has its own flag set.
     */
    public boolean groupPersonHasSelect() {
        if (groupPersonModelList != null && groupPersonModelList.size() != 0) {
            for (int i = 0; i < groupPersonModelList.size(); i++) {
                if (groupPersonModelList.get(i).isSelected()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True as soon as any InnerGroupModel has its own flag set; members are not inspected.
     */
    public boolean innerGroupHasSelect() {
        if (innerGroupModelList != null && innerGroupModelList.size() != 0) {
            for (int i = 0; i < innerGroupModelList.size(); i++) {
                if (innerGroupModelList.get(i).isSelected()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Unlike the other checks, this ignores the outer group's own isSelected and looks only at
     * each group's members, returning on the first selected person. A group flagged selected with
     * no selected member does not count.
     */
    public boolean outerGroupHasSelect() {
        if (outerGroupModelList != null && outerGroupModelList.size() != 0) {
            for (int i = 0; i < outerGroupModelList.size(); i++) {
                OuterGroupModel outerGroupModel = outerGroupModelList.get(i);
                for (int j = 0; j < outerGroupModel.getUserArr().size(); j++) {
                    if (outerGroupModel.getUserArr().get(j).isSelected()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Checks the flat list of individually chosen people.
     */
    public boolean personGroupSelect() {
        if (personGroupModelList != null && personGroupModelList.size() != 0) {
            for (int i = 0; i < personGroupModelList.size(); i++) {
                if (personGroupModelList.get(i).isSelected()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Null is ignored and the existing list kept, so the has-select loops and checkIsEmpty never
     * see a null list.
     */
    public void setDeptDataModelList(List<DeptDataModel> deptDataModelList) {
        if (deptDataModelList != null) {
            this.deptDataModelList = deptDataModelList;
        }
    }

    public void setGroupPersonModelList(List<GroupPersonModel> groupPersonModelList) {
        if (groupPersonModelList != null) {
            this.groupPersonModelList = groupPersonModelList;
        }
    }

    public void setInnerGroupModelList(List<InnerGroupModel> innerGroupModelList) {
        if (innerGroupModelList != null) {
            this.innerGroupModelList = innerGroupModelList;
        }
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setOuterGroupModelList(List<OuterGroupModel> outerGroupModelList) {
        if (outerGroupModelList != null) {
            this.outerGroupModelList = outerGroupModelList;
        }
    }

    /**
     * Same null guard as the other list setters; the list is stored by reference, so later changes
     * to the caller's list show up here.
     */
    public void setPersonGroupModelList(List<PersonGroupModel> personGroupModelList) {
        if (personGroupModelList != null) {
            this.personGroupModelList = personGroupModelList;
        }
    }

}
