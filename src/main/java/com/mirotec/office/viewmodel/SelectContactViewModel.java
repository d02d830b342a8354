/*
 * Requests the contact selection data and parses the organization object of the response into the
 * SelectContactModel returned by getSelectContactModel. Five arrays are read. The personGroup
 * people become one list. The deptData, groupPerson and innerGroup entries each get their ids, a
 * userIdArr of ints and that same people list. The outerGroup entries carry their own people,
 * built from userArr. The model's lists are set only after all arrays parse; the optional org name
 * and id are set just before them.
 */
package com.mirotec.office.viewmodel;

import android.content.Context;

import com.mirotec.office.base.BaseRequest;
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

public class SelectContactViewModel extends BaseRequest{
	
	private Context context;
	/**
	 * Created once and reused: a later onParser call replaces its lists through setters rather
	 * than making a new model.
	 */
	private SelectContactModel selectContactModel = new SelectContactModel();
	private List dataList = new ArrayList();
	private SelectContactModel oldSelectContactModel = null;
	
	public SelectContactViewModel(Context context,String userId){
		this.requestURL = "remote/app/preSelect";
		this.showLoading = true;
		super.context = context;
		this.reqParams.put("userId", userId);
	}
	
	public SelectContactModel getSelectContactModel() {
		return selectContactModel;
	}
	
	@Override
	public void onParser(boolean isSuccess, JSONObject responseObj) {
		try {
			// All five arrays are fetched before any model is built, so a missing one throws here
			// and leaves selectContactModel as it was; the exception is printed and super.onParser
			// still runs.
			JSONObject organizationObject = responseObj.getJSONObject("organization");
			JSONArray deptDataArray = organizationObject.getJSONArray("deptData");
			JSONArray personGroupArray = organizationObject.getJSONArray("personGroup");
			JSONArray groupPersonArray = organizationObject.getJSONArray("groupPerson");
			JSONArray innerGroupArray = organizationObject.getJSONArray("innerGroup");
			JSONArray outerGroupArray = organizationObject.getJSONArray("outerGroup");
			
			// Built first because each department, group and inner group model is handed this
			// list, and it is also set as the model's own person list.
			List<PersonGroupModel> personGroupModelList = new ArrayList<PersonGroupModel>();
			for(int i=0;i<personGroupArray.length();i++){
				PersonGroupModel personGroupModel = new PersonGroupModel();
				JSONObject personObject = personGroupArray.getJSONObject(i);
				personGroupModel.setHeadurl(personObject.getString("headurl"));
				personGroupModel.setUserId(personObject.getString("userId"));
				personGroupModel.setUserName(personObject.getString("userName"));
				personGroupModel.setUserRemark(personObject.getString("userRemark"));
				personGroupModelList.add(personGroupModel);
			}
			List<DeptDataModel> deptDataModelList = new ArrayList<DeptDataModel>();
			for(int m=0;m<deptDataArray.length();m++){
				DeptDataModel deptDataModel = new DeptDataModel();
				JSONObject deptObject1 = deptDataArray.getJSONObject(m);
				JSONArray deptUserIdArray = deptObject1.getJSONArray("userIdArr");
				List<Integer> userIdList = new ArrayList<Integer>();
				for (int n = 0; n < deptUserIdArray.length(); n++) {
					// userIdArr entries are read with getInt, so an entry that cannot be read as
					// an int throws and ends the whole parse. Example: userIdArr [5,7] gives that
					// department a userIdArr list of 5 and 7.
					int userId = deptUserIdArray.getInt(n);
					userIdList.add(userId);
				}
				deptDataModel.setDeptId(deptObject1.getInt("deptId"));
				deptDataModel.setDeptName(deptObject1.getString("deptName"));
				deptDataModel.setUserIdArr(userIdList);
				deptDataModel.setPersonGroupModelList(personGroupModelList);
				deptDataModelList.add(deptDataModel);
			}
			
			List<GroupPersonModel> groupPersonModelList = new ArrayList<GroupPersonModel>();
			for(int l=0;l<groupPersonArray.length();l++){
				GroupPersonModel groupPersonModel = new GroupPersonModel();
				JSONObject groupPersonObject = groupPersonArray.getJSONObject(l);
				// Group ids are read as strings, while the department ids above are read as ints.
				groupPersonModel.setGroupId(groupPersonObject.getString("groupId"));
				groupPersonModel.setGroupName(groupPersonObject.getString("groupName"));
				JSONArray groupUserIdArray = groupPersonObject.getJSONArray("userIdArr");
				List<Integer> userIdList1 = new ArrayList<Integer>();
				for (int n = 0; n < groupUserIdArray.length(); n++) {
					int userId = groupUserIdArray.getInt(n);
					userIdList1.add(userId);
				}
				groupPersonModel.setUserIdArr(userIdList1);
				groupPersonModel.setPersonGroupModelList(personGroupModelList);
				groupPersonModelList.add(groupPersonModel);
			}
			
			List<InnerGroupModel> innerGroupModelList = new ArrayList<InnerGroupModel>();
			for(int o=0;o<innerGroupArray.length();o++){
				InnerGroupModel innerGroupModel = new InnerGroupModel();
				JSONObject innerGroupObject = innerGroupArray.getJSONObject(o);
				innerGroupModel.setGroupId(innerGroupObject.getString("groupId"));
				innerGroupModel.setGroupName(innerGroupObject.getString("groupName"));
				JSONArray innerGroupArray1 = innerGroupObject.getJSONArray("userIdArr");
				List<Integer> userIdList2 = new ArrayList<Integer>();
				for (int n = 0; n < innerGroupArray1.length(); n++) {
					int userId = innerGroupArray1.getInt(n);
					userIdList2.add(userId);
				}
				innerGroupModel.setUserIdArr(userIdList2);
				innerGroupModel.setPersonGroupModelList(personGroupModelList);
				innerGroupModelList.add(innerGroupModel);
			}
			
			List<OuterGroupModel> outerGroupModelList = new ArrayList<OuterGroupModel>();
			for(int p=0;p<outerGroupArray.length();p++){
				OuterGroupModel outerGroupModel = new OuterGroupModel();
				JSONObject outerGroupObject = outerGroupArray.getJSONObject(p);
				outerGroupModel.setGroupId(outerGroupObject.getString("groupId"));
				outerGroupModel.setGroupName(outerGroupObject.getString("groupName"));
				// Outer groups do not use the shared people list; each builds its own from
				// userArr. There userId arrives as a number and is stored as its string form, like
				// the string userId read from personGroup, and each person also keeps an
				// organization id and name.
				List<PersonGroupModel> personGroupModelList1 = new ArrayList<PersonGroupModel>();
				JSONArray userArray = outerGroupObject.getJSONArray("userArr");
				for(int q = 0;q<userArray.length();q++){
					PersonGroupModel personGroupModel1 = new PersonGroupModel();
					JSONObject userObject = userArray.getJSONObject(q);
					personGroupModel1.setUserId(String.valueOf(userObject.getInt("userId")));
					personGroupModel1.setUserName(userObject.getString("userName"));
					personGroupModel1.setUserAlias(userObject.getString("userAlias"));
					personGroupModel1.setOrganizationId(userObject.getInt("organizationId"));
					personGroupModel1.setOrgName(userObject.getString("orgName"));
					personGroupModelList1.add(personGroupModel1);
				}
				outerGroupModel.setUserArr(personGroupModelList1);
				outerGroupModelList.add(outerGroupModel);
			}
			
			// org is optional: without it, orgName and orgId are left untouched. An org that lacks
			// either key throws before the lists below are set.
			if(organizationObject.has("org")){
				JSONObject orgObject = organizationObject.getJSONObject("org");
				this.selectContactModel.setOrgName(orgObject.getString("orgName"));
				this.selectContactModel.setOrgId(orgObject.getString("orgId"));
			}
			
			// The lists are assigned only here, so any earlier failure leaves the model's previous
			// lists in place; a failed parse after a successful one does not clear them.
			this.selectContactModel.setDeptDataModelList(deptDataModelList);
			this.selectContactModel.setGroupPersonModelList(groupPersonModelList);
			this.selectContactModel.setInnerGroupModelList(innerGroupModelList);
			this.selectContactModel.setPersonGroupModelList(personGroupModelList);
			this.selectContactModel.setOuterGroupModelList(outerGroupModelList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onParser(isSuccess, responseObj);
	}
	
	public void setOldSelectContactModel(SelectContactModel oldSelectContactModel) {
		this.oldSelectContactModel = oldSelectContactModel;
	}
}
