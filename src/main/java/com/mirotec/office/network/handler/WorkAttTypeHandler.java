/*
 * Parses a JSON reply into a WorkAttTypeInfo with fastjson and reports each outcome to
 * CommunicationService with 1091 as the first argument. The three on* overrides only forward to
 * public handle* methods, which log the raw body and, for failure and the success callback,
 * dispatch. Failures carry a status and the network_timeout text with null data; the success
 * callback carries the content's list or an empty list.
 */
package com.mirotec.office.network.handler;

import android.util.Log;

import com.mirotec.office.R;
import com.mirotec.office.framework.object.work.WorkAttTypeInfo;
import com.mirotec.office.network.CommunicationService;
import com.alibaba.fastjson.JSON;
import com.mirotec.office.network.BaseJsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class WorkAttTypeHandler extends BaseJsonHttpResponseHandler<WorkAttTypeInfo> {

	/**
	 * Assigned in the constructor and read by both dispatching callbacks.
	 */
	private CommunicationService service;
	
	public WorkAttTypeHandler(CommunicationService service){
		   super(service);
		   this.service = service;
	}
	
	@Override
	protected WorkAttTypeInfo parseResponse(String rawJsonData,
			boolean isFailure) throws Throwable {
		return parseInfo(rawJsonData, isFailure);
	}

	protected WorkAttTypeInfo parseInfo(String rawJsonData,
			boolean isFailure) throws Throwable {
		// isFailure is ignored, so any body is bound the same way.
		WorkAttTypeInfo data = JSON.parseObject(rawJsonData, WorkAttTypeInfo.class);
		return data;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse,
			WorkAttTypeInfo response) {
		handleSuccess(statusCode, headers, rawJsonResponse, response);
	}
	
	public void handleSuccess(int statusCode, Header[] headers, String rawJsonResponse,
			WorkAttTypeInfo response) {
		// Nothing is dispatched here; only the body is logged.
		Log.e("WorkAttTypeHandler", "-------onSuccess------->" + rawJsonResponse);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,String rawJsonResponse, WorkAttTypeInfo response) {
		handleFailure(statusCode, headers, throwable, rawJsonResponse, response);
	}
	
	public void handleFailure(int statusCode, Header[] headers, Throwable throwable,String rawJsonResponse, WorkAttTypeInfo response) {
		Log.e("WorkAttTypeHandler", "-------onFailure------->" + rawJsonResponse);
		// Without a body the status is 1008; with one it is -1.
		if (rawJsonResponse == null) {
			service.dispatchDataCallback(1091,
					1008, null, service.getResources()
							.getString(R.string.network_timeout));
		}else {
			service.dispatchDataCallback(1091, -1,
					null, service.getResources().getString(R.string.network_timeout));
		}
	}

	@Override
	public void onSuccessCallback(int statusCode, Header[] headers, String rawJsonResponse,
			WorkAttTypeInfo response) {
		handleSuccessCallback(statusCode, headers, rawJsonResponse, response);
	}

	public void handleSuccessCallback(int statusCode, Header[] headers, String rawJsonResponse,
			WorkAttTypeInfo response) {
		Log.e("WorkAttTypeHandler", "-------onSuccessCallback------->" + rawJsonResponse);
		List<?> data = null;
		if (response.getCode() == 1 ) {
			// Code 1 unwraps content.getList(); code 0 instead sends (1091, 0, empty list, tip).
			data = response.getContent().getList();
		}else {
			data = new ArrayList<Object>();
		}
		service.dispatchDataCallback(1091, response.getCode(), data, response.getTip());
	}
}
