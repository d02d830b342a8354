/*
 * Parses a JSON reply into an AnnmentDetailInfo with fastjson and reports the outcome to
 * CommunicationService under the fixed first argument 1012. parseResponse hands the text to
 * parseInfo, and each public on* callback forwards to a matching handle* method. Failures dispatch
 * a status with no data, while handleSuccessCallback dispatches the parsed content together with
 * the server's own code and tip.
 */
package com.mirotec.office.network.handler;

import android.util.Log;

import com.mirotec.office.R;
import com.mirotec.office.framework.object.ann.AnnmentDetailData;
import com.mirotec.office.framework.object.ann.AnnmentDetailInfo;
import com.mirotec.office.network.CommunicationService;
import com.alibaba.fastjson.JSON;
import com.mirotec.office.network.BaseJsonHttpResponseHandler;

import org.apache.http.Header;

//公告
public class AnnouncementDetailHandler extends BaseJsonHttpResponseHandler<AnnmentDetailInfo> {

	/**
	 * Kept so the callbacks can dispatch results and read string resources.
	 */
	private CommunicationService service;
	
	public AnnouncementDetailHandler(CommunicationService service){
		   super(service);
		   this.service = service;
	}
	
	@Override
	protected AnnmentDetailInfo parseResponse(String rawJsonData,
			boolean isFailure) throws Throwable {
		return parseInfo(rawJsonData, isFailure);
	}

	protected AnnmentDetailInfo parseInfo(String rawJsonData,
			boolean isFailure) throws Throwable {
		// isFailure is not read, so a failure body is parsed the same way as a success body.
		AnnmentDetailInfo data = JSON.parseObject(rawJsonData, AnnmentDetailInfo.class);
		return data;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse,
			AnnmentDetailInfo response) {
		handleSuccess(statusCode, headers, rawJsonResponse, response);
	}
	
	public void handleSuccess(int statusCode, Header[] headers, String rawJsonResponse,
			AnnmentDetailInfo response) {
		Log.e("AnnouncementDetail", "-------onSuccess------->" + rawJsonResponse);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,String rawJsonResponse, AnnmentDetailInfo response) {
		handleFailure(statusCode, headers, throwable, rawJsonResponse, response);
	}
	
	public void handleFailure(int statusCode, Header[] headers, Throwable throwable,String rawJsonResponse, AnnmentDetailInfo response) {
		Log.e("AnnouncementDetail", "-------onFailure------->" + rawJsonResponse);
		// A null body yields status 1008 and any other body yields -1; both carry null data and
		// the network_timeout string, and the parsed response is not used.
		if (rawJsonResponse == null) {
			service.dispatchDataCallback(1012,
					1008, null, service.getResources()
							.getString(R.string.network_timeout));
		}else{
			service.dispatchDataCallback(1012, -1,
					null, service.getResources().getString(R.string.network_timeout));
		}
	}

	@Override
	public void onSuccessCallback(int statusCode, Header[] headers, String rawJsonResponse,
			AnnmentDetailInfo response) {
		handleSuccessCallback(statusCode, headers, rawJsonResponse, response);
	}

	public void handleSuccessCallback(int statusCode, Header[] headers, String rawJsonResponse,
			AnnmentDetailInfo response) {
		Log.e("AnnouncementDetail", "-------onSuccessCallback------->" + rawJsonResponse);
		AnnmentDetailData data = null;
		// Only code 1 forwards the server content; for example, code 0 dispatches (1012, 0, a new
		// empty AnnmentDetailData, tip).
		if (response.getCode() == 1 ) {
			data = response.getContent();
		}else {
			data = new AnnmentDetailData();
		}
		service.dispatchDataCallback(1012, response.getCode(), data, response.getTip());
	}
}
