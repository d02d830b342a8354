/*
 * Turns the selection state of a contact picker model into a JSON string. Selected people are
 * gathered from departments, group-person lists, inner groups, outer groups and the flat person
 * list, in that order. A list of parsed user ids makes each id appear once, under the first source
 * that holds it. Selected departments and groups are then listed as whole units, without that
 * check. The root has displayData and storageData keys, each holding staticData (deptPerson,
 * groupPerson, person) and dynamicData (deptData, groupData).
 */
package com.mirotec.office.util;

import com.mirotec.office.model.selectcontact.DeptDataModel;
import com.mirotec.office.model.selectcontact.GroupPersonModel;
import com.mirotec.office.model.selectcontact.InnerGroupModel;
import com.mirotec.office.model.selectcontact.OuterGroupModel;
import com.mirotec.office.model.selectcontact.PersonGroupModel;
import com.mirotec.office.model.selectcontact.SelectContactModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectContactJsonBuilder {
    public static String buildSelectionJson(SelectContactModel selectContactModel) {
        // Holds user ids parsed to Integer, so contains() compares by value and "007" and "7"
        // count as the same person.
        List selectedList = new ArrayList();
        JSONObject root = new JSONObject();
        JSONObject displayData = new JSONObject();
        JSONObject staticData = new JSONObject();
        JSONObject dynamicData = new JSONObject();
        JSONArray staticTeacherArrays = new JSONArray();
        JSONArray staticParentArrays = new JSONArray();
        JSONArray staticPersonArrays = new JSONArray();
        JSONArray dynamicTeacherArrays = new JSONArray();
        JSONArray dynamicParentArrays = new JSONArray();

        List<DeptDataModel> deptDataModels = selectContactModel.getDeptDataModelList();
        List<GroupPersonModel> groupPersonModels = selectContactModel.getGroupPersonModelList();
        List<PersonGroupModel> personGroupModels = selectContactModel.getPersonGroupModelList();
        List<InnerGroupModel> innerGroupModels = selectContactModel.getInnerGroupModelList();
        List<OuterGroupModel> outerGroupModels = selectContactModel.getOuterGroupModelList();
        // Any exception, such as a non-numeric userId in parseInt or a null list, ends collection
        // silently; whatever was gathered before it is still written out below.
        try {
            // Department members go to deptPerson; for example, if user "12" is selected in a
            // department and in a group, this loop adds it and records 12, and the group loop then
            // finds 12 and skips it.
            for (int j = 0; j < deptDataModels.size(); j++) {
                for (int i = 0; i < deptDataModels.get(j).getPersonGroupModelList().size(); i++) {
                    PersonGroupModel model = deptDataModels.get(j).getPersonGroupModelList().get(i);
                    if (model.isSelected() == true && !selectedList.contains(Integer.parseInt(model.getUserId()))) {
                        JSONObject object = new JSONObject();
                        object.put("userId", model.getUserId());
                        object.put("userName", model.getUserName());
                        staticTeacherArrays.put(object);
                        selectedList.add(Integer.parseInt(model.getUserId()));
                    }
                }
            }

            // Members of group-person, inner and outer groups all go to the same groupPerson
            // array.
            for (int j = 0; j < groupPersonModels.size(); j++) {
                for (int i = 0; i < groupPersonModels.get(j).getPersonGroupModelList().size(); i++) {
                    PersonGroupModel model = groupPersonModels.get(j).getPersonGroupModelList().get(i);
                    if (model.isSelected() == true && !selectedList.contains(Integer.parseInt(model.getUserId()))) {
                        JSONObject object = new JSONObject();
                        object.put("userId", model.getUserId());
                        object.put("userName", model.getUserName());
                        staticParentArrays.put(object);
                        selectedList.add(Integer.parseInt(model.getUserId()));
                    }
                }
            }

            for (int j = 0; j < innerGroupModels.size(); j++) {
                for (int i = 0; i < innerGroupModels.get(j).getPersonGroupModelList().size(); i++) {
                    PersonGroupModel model = innerGroupModels.get(j).getPersonGroupModelList().get(i);
                    if (model.isSelected() == true && !selectedList.contains(Integer.parseInt(model.getUserId()))) {
                        JSONObject object = new JSONObject();
                        object.put("userId", model.getUserId());
                        object.put("userName", model.getUserName());
                        staticParentArrays.put(object);
                        selectedList.add(Integer.parseInt(model.getUserId()));
                    }
                }
            }

            // Outer groups expose their members through getUserArr rather than
            // getPersonGroupModelList.
            for (int j = 0; j < outerGroupModels.size(); j++) {
                for (int i = 0; i < outerGroupModels.get(j).getUserArr().size(); i++) {
                    PersonGroupModel model = outerGroupModels.get(j).getUserArr().get(i);
                    if (model.isSelected() == true && !selectedList.contains(Integer.parseInt(model.getUserId()))) {
                        JSONObject object = new JSONObject();
                        object.put("userId", model.getUserId());
                        object.put("userName", model.getUserName());
                        staticParentArrays.put(object);
                        selectedList.add(Integer.parseInt(model.getUserId()));
                    }
                }
            }

            // The flat person list comes last, so only people not already found in a department or
            // group reach the person array.
            for (int i = 0; i < personGroupModels.size(); i++) {
                PersonGroupModel model = personGroupModels.get(i);
                if (model.isSelected() == true && !selectedList.contains(Integer.parseInt(model.getUserId()))) {
                    JSONObject object = new JSONObject();
                    object.put("userId", model.getUserId());
                    object.put("userName", model.getUserName());
                    staticPersonArrays.put(object);
                    selectedList.add(Integer.parseInt(model.getUserId()));
                }
            }

            // Whole-unit selections: ids are written as strings through String.valueOf, and no
            // duplicate check is made for them.
            for (int j = 0; j < deptDataModels.size(); j++) {
                if (deptDataModels.get(j).isSelected() == true) {
                    JSONObject object = new JSONObject();
                    object.put("deptId", String.valueOf(deptDataModels.get(j).getDeptId()));
                    object.put("deptName", deptDataModels.get(j).getDeptName());
                    dynamicTeacherArrays.put(object);
                }
            }
            // Inner, outer and group-person groups all share groupData and use the same groupId
            // and groupName keys.
            for (int j = 0; j < innerGroupModels.size(); j++) {
                if (innerGroupModels.get(j).isSelected() == true) {
                    JSONObject object = new JSONObject();
                    object.put("groupId", String.valueOf(innerGroupModels.get(j).getGroupId()));
                    object.put("groupName", innerGroupModels.get(j).getGroupName());
                    dynamicParentArrays.put(object);
                }
            }
            for (int j = 0; j < outerGroupModels.size(); j++) {
                if (outerGroupModels.get(j).isSelected() == true) {
                    JSONObject object = new JSONObject();
                    object.put("groupId", String.valueOf(outerGroupModels.get(j).getGroupId()));
                    object.put("groupName", outerGroupModels.get(j).getGroupName());
                    dynamicParentArrays.put(object);
                }
            }
            for (int j = 0; j < groupPersonModels.size(); j++) {
                if (groupPersonModels.get(j).isSelected() == true) {
                    JSONObject object = new JSONObject();
                    object.put("groupId", String.valueOf(groupPersonModels.get(j).getGroupId()));
                    object.put("groupName", groupPersonModels.get(j).getGroupName());
                    dynamicParentArrays.put(object);
                }
            }
        } catch (Exception ex) {
        }
        // Runs even after a failure above, so the key structure is built around whatever arrays
        // were filled.
        try {
            staticData.put("deptPerson", staticTeacherArrays);
            staticData.put("groupPerson", staticParentArrays);
            staticData.put("person", staticPersonArrays);
            displayData.put("staticData", staticData);
            dynamicData.put("deptData", dynamicTeacherArrays);
            dynamicData.put("groupData", dynamicParentArrays);
            displayData.put("dynamicData", dynamicData);
            root.put("displayData", displayData);
            // storageData is the same JSONObject as displayData, so toString prints identical
            // content under both keys.
            root.put("storageData", displayData);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return root.toString();
    }
}
