/*
 * Parses a JSON reply into a TaskInfo with fastjson and turns it into a call to
 * CommunicationService.dispatchDataCallback with 1076 as the first argument. The overridden on*
 * methods hand their arguments to public handle* methods that do the logging and dispatching.
 * Failures dispatch only a status and the timeout message; the success callback dispatches the
 * list held in the content when the code is 1, otherwise an empty list.
 */
package com.mirotec.office.network.handler;

import android.util.Log;

import com.mirotec.office.R;
import com.mirotec.office.framework.object.task.TaskInfo;
import com.mirotec.office.network.CommunicationService;
import com.alibaba.fastjson.JSON;
import com.mirotec.office.network.BaseJsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class TaskListHandler extends BaseJsonHttpResponseHandler<TaskInfo>{

	private CommunicationService service;
	
	public TaskListHandler(CommunicationService service){
		   super(service);
		   this.service = service;
	}
	
	@Override
	protected TaskInfo parseResponse(String rawJsonData,
			boolean isFailure) throws Throwable {
		// Delegates to parseInfo, the protected step a subclass can replace.
		return parseInfo(rawJsonData, isFailure);
	}

	protected TaskInfo parseInfo(String rawJsonData,
			boolean isFailure) throws Throwable {
		TaskInfo data = JSON.parseObject(rawJsonData, TaskInfo.class);
		return data;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse,
			TaskInfo response) {
		handleSuccess(statusCode, headers, rawJsonResponse, response);
	}
	
	public void handleSuccess(int statusCode, Header[] headers, String rawJsonResponse,
			TaskInfo response) {
		Log.e("TaskListHandler", "-------onSuccess------->" + rawJsonResponse);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,String rawJsonResponse, TaskInfo response) {
		handleFailure(statusCode, headers, throwable, rawJsonResponse, response);
	}
	
	public void handleFailure(int statusCode, Header[] headers, Throwable throwable,String rawJsonResponse, TaskInfo response) {
		Log.e("TaskListHandler", "-------onFailure------->" + rawJsonResponse);
		// A null raw body maps to status 1008 and a non-null one to -1; data is null in both.
		if (rawJsonResponse == null) {
			service.dispatchDataCallback(1076,
					1008, null, service.getResources()
							.getString(R.string.network_timeout));
		}else{
			service.dispatchDataCallback(1076, -1,
					null, service.getResources().getString(R.string.network_timeout));
		}
	}

	@Override
	public void onSuccessCallback(int statusCode, Header[] headers, String rawJsonResponse,
			TaskInfo response) {
		handleSuccessCallback(statusCode, headers, rawJsonResponse, response);
	}

	public void handleSuccessCallback(int statusCode, Header[] headers, String rawJsonResponse,
			TaskInfo response) {
		Log.e("TaskListHandler", "-------onSuccessCallback------->" + rawJsonResponse);
		List<?> data = null;
		// Only code 1 unwraps content into its list, so that reply needs a content element.
		if (response.getCode() == 1 ) {
			data = response.getContent().getList();
		}else {
			// Other codes, e.g. -2, dispatch (1076, -2, empty list, tip).
			data = new ArrayList<Object>();
		}
		service.dispatchDataCallback(1076, response.getCode(), data, response.getTip());
	}

}
