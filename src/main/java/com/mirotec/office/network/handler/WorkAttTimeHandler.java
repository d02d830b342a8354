/*
 * Parses a JSON reply into an ApplyDayInfo with fastjson and reports to CommunicationService under
 * the fixed first argument 1092. The on* overrides only delegate to public handle* methods.
 * Failures dispatch a status with null data and the network_timeout text; the success callback
 * dispatches the day list read from the content when the server code is 1 and an empty list
 * otherwise.
 */
package com.mirotec.office.network.handler;

import android.util.Log;

import com.mirotec.office.R;
import com.mirotec.office.framework.object.work.ApplyDayInfo;
import com.mirotec.office.network.CommunicationService;
import com.alibaba.fastjson.JSON;
import com.mirotec.office.network.BaseJsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class WorkAttTimeHandler extends BaseJsonHttpResponseHandler<ApplyDayInfo> {

	/**
	 * Stored for dispatch and resource lookup.
	 */
	private CommunicationService service;
	
	public WorkAttTimeHandler(CommunicationService service){
		   super(service);
		   this.service = service;
	}
	
	@Override
	protected ApplyDayInfo parseResponse(String rawJsonData,
			boolean isFailure) throws Throwable {
		// Delegates to the protected parseInfo so a subclass can change parsing alone.
		return parseInfo(rawJsonData, isFailure);
	}

	protected ApplyDayInfo parseInfo(String rawJsonData,
			boolean isFailure) throws Throwable {
		ApplyDayInfo data = JSON.parseObject(rawJsonData, ApplyDayInfo.class);
		return data;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse,
			ApplyDayInfo response) {
		handleSuccess(statusCode, headers, rawJsonResponse, response);
	}
	
	public void handleSuccess(int statusCode, Header[] headers, String rawJsonResponse,
			ApplyDayInfo response) {
		// Logs the body only; no dispatch.
		Log.e("WorkAttTimeHandler", "-------onSuccess------->" + rawJsonResponse);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,String rawJsonResponse, ApplyDayInfo response) {
		handleFailure(statusCode, headers, throwable, rawJsonResponse, response);
	}
	
	public void handleFailure(int statusCode, Header[] headers, Throwable throwable,String rawJsonResponse, ApplyDayInfo response) {
		Log.e("WorkAttTimeHandler", "-------onFailure------->" + rawJsonResponse);
		// 1008 for a null body, -1 for a non-null one; the message is the same.
		if (rawJsonResponse == null) {
			service.dispatchDataCallback(1092,
					1008, null, service.getResources()
							.getString(R.string.network_timeout));
		}else {
			service.dispatchDataCallback(1092, -1,
					null, service.getResources().getString(R.string.network_timeout));
		}
	}

	@Override
	public void onSuccessCallback(int statusCode, Header[] headers, String rawJsonResponse,
			ApplyDayInfo response) {
		handleSuccessCallback(statusCode, headers, rawJsonResponse, response);
	}

	public void handleSuccessCallback(int statusCode, Header[] headers, String rawJsonResponse,
			ApplyDayInfo response) {
		Log.e("WorkAttTimeHandler", "-------onSuccessCallback------->" + rawJsonResponse);
		List<?> data = null;
		if (response.getCode() == 1 ) {
			// Takes getDaylist() from the content, so a code-1 reply needs that content present.
			data = response.getContent().getDaylist();
		}else {
			// E.g. code 0 gives (1092, 0, empty list, tip).
			data = new ArrayList<Object>();
		}
		service.dispatchDataCallback(1092, response.getCode(), data, response.getTip());
	}
}
