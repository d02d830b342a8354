/*
 * Parses a JSON reply into a FileInfo with fastjson and reports each outcome to
 * CommunicationService with 1099 as the first argument. Each overridden on* callback only
 * delegates to a public handle* counterpart that logs and dispatches. Failures send a status with
 * null data; the success callback sends the content or an empty FileData.
 */
package com.mirotec.office.network.handler;

import android.util.Log;

import com.mirotec.office.R;
import com.mirotec.office.framework.object.FileData;
import com.mirotec.office.framework.object.FileInfo;
import com.mirotec.office.network.CommunicationService;
import com.alibaba.fastjson.JSON;
import com.mirotec.office.network.BaseJsonHttpResponseHandler;

import org.apache.http.Header;

public class FileUploadHandler extends BaseJsonHttpResponseHandler<FileInfo> {
	
	private CommunicationService service;
	
	public FileUploadHandler(CommunicationService service){
		   super(service);
		   this.service = service;
	}
	
	@Override
	protected FileInfo parseResponse(String rawJsonData,
			boolean isFailure) throws Throwable {
		return parseInfo(rawJsonData, isFailure);
	}

	protected FileInfo parseInfo(String rawJsonData,
			boolean isFailure) throws Throwable {
		// Direct fastjson binding; the isFailure flag plays no part in how the text is read.
		FileInfo data = JSON.parseObject(rawJsonData, FileInfo.class);
		return data;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse,
			FileInfo response) {
		handleSuccess(statusCode, headers, rawJsonResponse, response);
	}
	
	public void handleSuccess(int statusCode, Header[] headers, String rawJsonResponse,
			FileInfo response) {
		// Only logs the raw body at error level; nothing is dispatched from this step.
		Log.e("UpLoadFileHandler", "-------onSuccess------->" + rawJsonResponse);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,String rawJsonResponse, FileInfo response) {
		handleFailure(statusCode, headers, throwable, rawJsonResponse, response);
	}
	
	public void handleFailure(int statusCode, Header[] headers, Throwable throwable,String rawJsonResponse, FileInfo response) {
		Log.e("UpLoadFileHandler", "-------onFailure------->" + rawJsonResponse);
		// Status 1008 marks a failure that arrived without a body, and -1 one that had a body; the
		// message text is network_timeout in both cases.
		if (rawJsonResponse == null) {
			service.dispatchDataCallback(1099,
					1008, null, service.getResources()
							.getString(R.string.network_timeout));
		}else{
			service.dispatchDataCallback(1099, -1,
					null, service.getResources().getString(R.string.network_timeout));
		}
	}

	@Override
	public void onSuccessCallback(int statusCode, Header[] headers, String rawJsonResponse,
			FileInfo response) {
		handleSuccessCallback(statusCode, headers, rawJsonResponse, response);
	}

	public void handleSuccessCallback(int statusCode, Header[] headers, String rawJsonResponse,
			FileInfo response) {
		Log.e("UpLoadFileHandler", "-------onSuccessCallback------->" + rawJsonResponse);
		FileData data = null;
		// On code 1 the content is passed through as is; on any other code, say 2, an empty
		// FileData goes out with code 2 and the server tip.
		if (response.getCode() == 1 ) {
			data = response.getContent();
		}else {
			data = new FileData();
		}
		service.dispatchDataCallback(1099, response.getCode(), data, response.getTip());
	}
}
