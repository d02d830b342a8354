/*
 * Requests the publisher choices for a new announcement and flattens the publishers object of the
 * response into one list of AnnTypePublisherModel, read through getAnnTypePublisherModelList.
 * Entries are appended in a fixed order: department, groups, organisation, then user.
 * setSeparate(true) marks the first entry of each of these four sections.
 */
package com.mirotec.office.viewmodel;

import android.content.Context;

import com.mirotec.office.base.BaseRequest;
import com.mirotec.office.model.anncreate.AnnTypePublisherModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PreCreateGetSendsViewModel extends BaseRequest{
	
	private Context context;
	/**
	 * Appended to on each onParser call and never cleared, so parsing a second response adds its
	 * entries after the first set.
	 */
	private List<AnnTypePublisherModel> annTypePublisherModelList = new ArrayList<AnnTypePublisherModel>();
	
	public PreCreateGetSendsViewModel(Context context,String userId){
		this.requestURL = "remote/app/toCreate";
		this.showLoading = true;
		super.context = context;
		this.reqParams.put("userId", userId);
	}
	
	public List<AnnTypePublisherModel> getAnnTypePublisherModelList() {
		return annTypePublisherModelList;
	}
	
	@Override
	public void onParser(boolean isSuccess, JSONObject responseObj) {
		// Any missing key or wrong type ends parsing silently; entries already added stay in the
		// list and super.onParser still runs. Example: with two groupPublishers the list holds
		// five entries: dept (separate), group 0 (separate), group 1, org (separate) and user
		// (separate). If userPublishers were missing, it would stop at four.
		try {
			JSONObject publishersObject = responseObj.getJSONObject("publishers");
			JSONObject deptObject = publishersObject.getJSONObject("deptPublishers");
			
			AnnTypePublisherModel annTypePublisher = new AnnTypePublisherModel();
			annTypePublisher.setPublisherId(deptObject.getString("deptId"));
			annTypePublisher.setPublisherName(deptObject.getString("deptName"));
			annTypePublisher.setSeparate(true);
			this.annTypePublisherModelList.add(annTypePublisher);
			
			JSONArray groupArray = publishersObject.getJSONArray("groupPublishers");
			for(int i=0;i<groupArray.length();i++){
				JSONObject groupObject = groupArray.getJSONObject(i);
				AnnTypePublisherModel annTypePublisherModel1 =  new AnnTypePublisherModel();
				annTypePublisherModel1.setPublisherId(groupObject.getString("groupId"));
				annTypePublisherModel1.setPublisherName(groupObject.getString("groupName"));
				if(i==0){
					annTypePublisherModel1.setSeparate(true);
				}
				this.annTypePublisherModelList.add(annTypePublisherModel1);
			}
			
			JSONObject orgObject = publishersObject.getJSONObject("orgPublishers");
			AnnTypePublisherModel orgTypePublisherModel2 =  new AnnTypePublisherModel();
			orgTypePublisherModel2.setPublisherId(orgObject.getString("orgId"));
			orgTypePublisherModel2.setPublisherName(orgObject.getString("orgName"));
			orgTypePublisherModel2.setSeparate(true);
			this.annTypePublisherModelList.add(orgTypePublisherModel2);
			
			JSONObject userObject = publishersObject.getJSONObject("userPublishers");
			AnnTypePublisherModel userTypePublisherModel2 =  new AnnTypePublisherModel();
			userTypePublisherModel2.setPublisherId(userObject.getString("userId"));
			userTypePublisherModel2.setPublisherName(userObject.getString("userName"));
			userTypePublisherModel2.setSeparate(true);
			this.annTypePublisherModelList.add(userTypePublisherModel2);
		} catch (Exception e) {
		}
		super.onParser(isSuccess, responseObj);
	}
}
