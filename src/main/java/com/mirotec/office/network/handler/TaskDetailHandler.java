/*
 * Parses a JSON reply into a TaskDetailInfo with fastjson and reports to CommunicationService
 * using the fixed first argument 1077. Each on* override forwards its arguments unchanged to a
 * public handle* method. handleFailure dispatches a status without data, and handleSuccessCallback
 * dispatches the content or, for any code but 1, a fresh empty TaskDetailData together with the
 * server code and tip.
 */
package com.mirotec.office.network.handler;

import android.util.Log;

import com.mirotec.office.R;
import com.mirotec.office.framework.object.task.TaskDetailData;
import com.mirotec.office.framework.object.task.TaskDetailInfo;
import com.mirotec.office.network.CommunicationService;
import com.alibaba.fastjson.JSON;
import com.mirotec.office.network.BaseJsonHttpResponseHandler;

import org.apache.http.Header;

public class TaskDetailHandler extends BaseJsonHttpResponseHandler<TaskDetailInfo>{

	/**
	 * Assigned once in the constructor after super(service); used for dispatch and resource
	 * lookup.
	 */
	private CommunicationService service;
	
	public TaskDetailHandler(CommunicationService service){
		   super(service);
		   this.service = service;
	}
	
	@Override
	protected TaskDetailInfo parseResponse(String rawJsonData,
			boolean isFailure) throws Throwable {
		return parseInfo(rawJsonData, isFailure);
	}

	protected TaskDetailInfo parseInfo(String rawJsonData,
			boolean isFailure) throws Throwable {
		// The isFailure flag is passed along but unused here.
		TaskDetailInfo data = JSON.parseObject(rawJsonData, TaskDetailInfo.class);
		return data;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse,
			TaskDetailInfo response) {
		handleSuccess(statusCode, headers, rawJsonResponse, response);
	}
	
	public void handleSuccess(int statusCode, Header[] headers, String rawJsonResponse,
			TaskDetailInfo response) {
		// Logging only; results reach the service through handleSuccessCallback instead.
		Log.e("TaskDetailHandler", "-------onSuccess------->" + rawJsonResponse);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,String rawJsonResponse, TaskDetailInfo response) {
		handleFailure(statusCode, headers, throwable, rawJsonResponse, response);
	}
	
	public void handleFailure(int statusCode, Header[] headers, Throwable throwable,String rawJsonResponse, TaskDetailInfo response) {
		Log.e("TaskDetailHandler", "-------onFailure------->" + rawJsonResponse);
		// Chooses 1008 for a missing body and -1 for a received one; the message is
		// network_timeout in both branches.
		if (rawJsonResponse == null) {
			service.dispatchDataCallback(1077,
					1008, null, service.getResources()
							.getString(R.string.network_timeout));
		}else{
			service.dispatchDataCallback(1077, -1,
					null, service.getResources().getString(R.string.network_timeout));
		}
	}

	@Override
	public void onSuccessCallback(int statusCode, Header[] headers, String rawJsonResponse,
			TaskDetailInfo response) {
		handleSuccessCallback(statusCode, headers, rawJsonResponse, response);
	}

	public void handleSuccessCallback(int statusCode, Header[] headers, String rawJsonResponse,
			TaskDetailInfo response) {
		Log.e("TaskDetailHandler", "-------onSuccessCallback------->" + rawJsonResponse);
		TaskDetailData data = null;
		// Example: code 1 sends response.getContent(); code 3 sends a new TaskDetailData with code
		// 3.
		if (response.getCode() == 1 ) {
			data = response.getContent();
		}else {
			data = new TaskDetailData();
		}
		service.dispatchDataCallback(1077, response.getCode(), data, response.getTip());
	}
}
