/*
 * Requests the announcement types offered at creation and turns each affichelist entry of the
 * response into an AnnTypeDataModel holding its afficheType and afficheName, kept in response
 * order for getAnnTypeDataList.
 */
package com.mirotec.office.viewmodel;

import android.content.Context;

import com.mirotec.office.base.BaseRequest;
import com.mirotec.office.model.anncreate.AnnTypeDataModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PreCreateGetTypesViewModel extends BaseRequest {

	private Context context;
	private List<AnnTypeDataModel> dataList = new ArrayList<AnnTypeDataModel>();
	
	public PreCreateGetTypesViewModel(Context context,String userId){
		this.requestURL = "remote/app/preCreateGetTypes";
		this.showLoading = true;
		super.context = context;
		this.reqParams.put("userId", userId);
	}
	
	public List<AnnTypeDataModel> getAnnTypeDataList() {
		return dataList;
	}
	
	@Override
	public void onParser(boolean isSuccess, JSONObject responseObj) {
		// A failure partway, such as an entry lacking afficheName, keeps the entries already added
		// and drops the rest without logging; the list is never cleared, so a second parse appends
		// after the first.
		try {
			JSONArray afficheArray = responseObj.getJSONArray("affichelist");
			for(int i=0;i<afficheArray.length();i++){
				JSONObject affLObject = afficheArray.getJSONObject(i);
				String afficheType = affLObject.getString("afficheType");
				String afficheName = affLObject.getString("afficheName");
				AnnTypeDataModel annTypeDataModel = new AnnTypeDataModel();
				annTypeDataModel.setAfficheName(afficheName);
				annTypeDataModel.setAfficheType(afficheType);
				this.dataList.add(annTypeDataModel);
			}
		} catch (Exception e) {
		}
		super.onParser(isSuccess, responseObj);
	}
}
