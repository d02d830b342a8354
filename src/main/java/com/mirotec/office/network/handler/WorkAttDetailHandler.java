/*
 * Parses a JSON reply into a WorkAttDetailInfo with fastjson and reports the result to
 * CommunicationService, always with 1067 as the first argument. The on* overrides delegate to
 * public handle* methods with the same arguments. Failures dispatch a status code, null data and
 * the network_timeout text; the success callback dispatches the server code and tip with either
 * the parsed content or a new empty WorkAttDetailData.
 */
package com.mirotec.office.network.handler;

import android.util.Log;

import com.mirotec.office.R;
import com.mirotec.office.framework.object.work.WorkAttDetailData;
import com.mirotec.office.framework.object.work.WorkAttDetailInfo;
import com.mirotec.office.network.CommunicationService;
import com.alibaba.fastjson.JSON;
import com.mirotec.office.network.BaseJsonHttpResponseHandler;

import org.apache.http.Header;

public class WorkAttDetailHandler extends BaseJsonHttpResponseHandler<WorkAttDetailInfo> {
	
	private CommunicationService service;
	
	public WorkAttDetailHandler(CommunicationService service){
		   super(service);
		   this.service = service;
	}
	
	@Override
	protected WorkAttDetailInfo parseResponse(String rawJsonData,
			boolean isFailure) throws Throwable {
		// Routes the base-class hook through parseInfo so parsing can be replaced on its own.
		return parseInfo(rawJsonData, isFailure);
	}

	protected WorkAttDetailInfo parseInfo(String rawJsonData,
			boolean isFailure) throws Throwable {
		WorkAttDetailInfo data = JSON.parseObject(rawJsonData, WorkAttDetailInfo.class);
		return data;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse,
			WorkAttDetailInfo response) {
		handleSuccess(statusCode, headers, rawJsonResponse, response);
	}
	
	public void handleSuccess(int statusCode, Header[] headers, String rawJsonResponse,
			WorkAttDetailInfo response) {
		// Only logs; dispatch happens in handleSuccessCallback.
		Log.e("WorkAttDetailHandler", "-------onSuccess------->" + rawJsonResponse);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,String rawJsonResponse, WorkAttDetailInfo response) {
		handleFailure(statusCode, headers, throwable, rawJsonResponse, response);
	}
	
	public void handleFailure(int statusCode, Header[] headers, Throwable throwable,String rawJsonResponse, WorkAttDetailInfo response) {
		Log.e("WorkAttDetailHandler", "-------onFailure------->" + rawJsonResponse);
		// Distinguishes a missing body (status 1008) from a received one (status -1) but sends the
		// same message for both.
		if (rawJsonResponse == null) {
			service.dispatchDataCallback(1067,
					1008, null, service.getResources()
							.getString(R.string.network_timeout));
		}else {
			service.dispatchDataCallback(1067, -1,
					null, service.getResources().getString(R.string.network_timeout));
		}
	}

	@Override
	public void onSuccessCallback(int statusCode, Header[] headers, String rawJsonResponse,
			WorkAttDetailInfo response) {
		handleSuccessCallback(statusCode, headers, rawJsonResponse, response);
	}

	public void handleSuccessCallback(int statusCode, Header[] headers, String rawJsonResponse,
			WorkAttDetailInfo response) {
		Log.e("WorkAttDetailHandler", "-------onSuccessCallback------->" + rawJsonResponse);
		WorkAttDetailData data = null;
		// Code 1 passes getContent() through; any other code, for example 5, sends a fresh
		// WorkAttDetailData with code 5 and the tip.
		if (response.getCode() == 1 ) {
			data = response.getContent();
		}else {
			data = new WorkAttDetailData();
		}
		service.dispatchDataCallback(1067, response.getCode(), data, response.getTip());
	}
}
