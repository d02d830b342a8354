/*
 * Prepares the allUpdateStatus request. The constructor sets the endpoint, the loading indicator,
 * userId and an empty id. The setters for busMissiveId, id and type keep their values in fields
 * and also add them to reqParams.
 */
package com.mirotec.office.viewmodel;

import android.content.Context;

import com.mirotec.office.base.BaseRequest;

/**
 * 更新全部状态接口
 *
 */

public class AllUpdateStatusViewModel extends BaseRequest{
	
	private String busMissiveId;
	private String id;
	private String type;
	private String userId;
	
	public AllUpdateStatusViewModel(Context context,String userId){
		this.requestURL = "remote/app/busmissive/allUpdateStatus";
		this.showLoading = true;
		this.context = context;
		this.reqParams.put("userId", userId);
		// id is sent empty unless setId later replaces it.
		this.reqParams.put("id", "");
	}
	
	public String getBusMissiveId() {
		return busMissiveId;
	}

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public String getUserId() {
		return userId;
	}

	public void setBusMissiveId(String busMissiveId) {
		this.busMissiveId = busMissiveId;
		this.reqParams.put("busMissiveId", busMissiveId);
	}

	public void setId(String id) {
		this.id = id;
		this.reqParams.put("id", id);
	}

	public void setType(String type) {
		this.type = type;
		this.reqParams.put("type", type);
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
