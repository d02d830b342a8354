/*
 * Prepares a recall request whose ids parameter starts empty; setId puts its argument under the
 * ids key, not under id, replacing that empty value.
 */
package com.mirotec.office.viewmodel;

import android.content.Context;

import com.mirotec.office.base.BaseRequest;

public class AnnRecallViewModel extends BaseRequest{
	
	private String id;
	
	public AnnRecallViewModel(Context context,String userId){
		this.requestURL = "remote/busaffiche/recall";
		this.showLoading = true;
		this.context = context;
		this.reqParams.put("userId", userId);
		this.reqParams.put("ids", "");
	}
	
	public void setId(String id) {
		this.id = id;
		this.reqParams.put("ids", id);
	}
}
