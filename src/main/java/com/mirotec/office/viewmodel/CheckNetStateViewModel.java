/*
 * Prepares the checkTokenAndUdid request with the given userId and an empty id and turns on the
 * loading indicator; with no setters, these are the only parameters this class adds, and response
 * handling stays with BaseRequest.
 */
package com.mirotec.office.viewmodel;

import android.content.Context;

import com.mirotec.office.base.BaseRequest;

import org.json.JSONObject;

/**
 * 网络请求状态接口
 *
 */

public class CheckNetStateViewModel extends BaseRequest{

	public CheckNetStateViewModel(Context context,String userId){
		this.requestURL = "remote/app/checkTokenAndUdid";
		this.showLoading = true;
		this.context = context;
		this.reqParams.put("userId", userId);
		this.reqParams.put("id", "");
	}
	
	@Override
	public void onParser(boolean isSuccess, JSONObject responseObj) {
		super.onParser(isSuccess, responseObj);
	}
}
