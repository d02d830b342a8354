/*
 * Prepares the announcement info request from a user id and a content id, both fixed at
 * construction and sent as userId and contentId; onParser leaves response handling to BaseRequest.
 */
package com.mirotec.office.viewmodel;

import android.content.Context;

import com.mirotec.office.base.BaseRequest;

import org.json.JSONObject;

/**
 * 获取公告详情接口
 *
 */

public class AnnouncementDetailViewModel extends BaseRequest{

	public AnnouncementDetailViewModel(Context context,String userId,String contentId){
		this.requestURL = "remote/busaffiche/info";
		this.showLoading = true;
		this.context = context;
		this.reqParams.put("userId", userId);
        this.reqParams.put("contentId", contentId);
	}
	
	@Override
	public void onParser(boolean isSuccess, JSONObject responseObj) {
		super.onParser(isSuccess, responseObj);
	}
}
