/*
 * Parses a JSON reply into a WorkAttendanceInfo with fastjson and reports each outcome to
 * CommunicationService with the fixed first argument 1066. Every on* override forwards straight to
 * its public handle* twin. The failure path sends a status and the network_timeout text without
 * data; the success callback sends the list found in the content for code 1 and an empty list for
 * any other code.
 */
package com.mirotec.office.network.handler;

import android.util.Log;

import com.mirotec.office.R;
import com.mirotec.office.framework.object.work.WorkAttendanceInfo;
import com.mirotec.office.network.CommunicationService;
import com.alibaba.fastjson.JSON;
import com.mirotec.office.network.BaseJsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class WorkAttListHandler extends BaseJsonHttpResponseHandler<WorkAttendanceInfo> {

	/**
	 * Reference used for dispatching results and looking up resources; assigned once.
	 */
	private CommunicationService service;
	
	public WorkAttListHandler(CommunicationService service){
		   super(service);
		   this.service = service;
	}
	
	@Override
	protected WorkAttendanceInfo parseResponse(String rawJsonData,
			boolean isFailure) throws Throwable {
		return parseInfo(rawJsonData, isFailure);
	}

	protected WorkAttendanceInfo parseInfo(String rawJsonData,
			boolean isFailure) throws Throwable {
		// fastjson maps the body onto WorkAttendanceInfo; isFailure has no effect.
		WorkAttendanceInfo data = JSON.parseObject(rawJsonData, WorkAttendanceInfo.class);
		return data;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse,
			WorkAttendanceInfo response) {
		handleSuccess(statusCode, headers, rawJsonResponse, response);
	}
	
	public void handleSuccess(int statusCode, Header[] headers, String rawJsonResponse,
			WorkAttendanceInfo response) {
		Log.e("WorkAttListHandler", "-------onSuccess------->" + rawJsonResponse);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,String rawJsonResponse, WorkAttendanceInfo response) {
		handleFailure(statusCode, headers, throwable, rawJsonResponse, response);
	}
	
	public void handleFailure(int statusCode, Header[] headers, Throwable throwable,String rawJsonResponse, WorkAttendanceInfo response) {
		Log.e("WorkAttListHandler", "-------onFailure------->" + rawJsonResponse);
		// Status 1008 when the body is null, -1 when it is present; data stays null either way.
		if (rawJsonResponse == null) {
			service.dispatchDataCallback(1066,
					1008, null, service.getResources()
							.getString(R.string.network_timeout));
		}else{
			service.dispatchDataCallback(1066, -1,
					null, service.getResources().getString(R.string.network_timeout));
		}
	}

	@Override
	public void onSuccessCallback(int statusCode, Header[] headers, String rawJsonResponse,
			WorkAttendanceInfo response) {
		handleSuccessCallback(statusCode, headers, rawJsonResponse, response);
	}

	public void handleSuccessCallback(int statusCode, Header[] headers, String rawJsonResponse,
			WorkAttendanceInfo response) {
		Log.e("WorkAttListHandler", "-------onSuccessCallback------->" + rawJsonResponse);
		List<?> data = null;
		if (response.getCode() == 1 ) {
			// A code-1 reply is expected to contain content, whose list is what receivers get.
			data = response.getContent().getList();
		}else {
			// For code 0 the dispatch is (1066, 0, empty list, tip).
			data = new ArrayList<Object>();
		}
		service.dispatchDataCallback(1066, response.getCode(), data, response.getTip());
	}
}
