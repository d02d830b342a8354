/*
 * Prepares a request on the busaffiche recall endpoint that takes the ids value at construction
 * and sends it unchanged under ids, together with userId; parsing is left to BaseRequest.
 */
package com.mirotec.office.viewmodel;

import android.content.Context;

import com.mirotec.office.base.BaseRequest;

import org.json.JSONObject;

public class RecallViewModel extends BaseRequest{
	
	public RecallViewModel(Context context,String userId,String ids){
		this.requestURL = "remote/busaffiche/recall";
		this.showLoading = true;
		this.context = context;
		this.reqParams.put("userId", userId);
		this.reqParams.put("ids", ids);
	}
	
	@Override
	public void onParser(boolean isSuccess, JSONObject responseObj) {
		super.onParser(isSuccess, responseObj);
	}
}
