/*
 * Parses a JSON reply into an AuthorityInfo with fastjson and reports to CommunicationService,
 * always with 1100 as the first argument. Each on* override just forwards to a public handle*
 * method. On failure a status and the network_timeout text are dispatched with null data; on the
 * success callback the content itself, which here is already a list, is dispatched, or an empty
 * list when the server code is not 1.
 */
package com.mirotec.office.network.handler;

import android.util.Log;

import com.mirotec.office.R;
import com.mirotec.office.framework.object.home.AuthorityInfo;
import com.mirotec.office.network.CommunicationService;
import com.alibaba.fastjson.JSON;
import com.mirotec.office.network.BaseJsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class UserAuthorityHandler extends BaseJsonHttpResponseHandler<AuthorityInfo> {
	
	/**
	 * Set in the constructor; the callbacks use it to dispatch and to read the timeout string.
	 */
	private CommunicationService service;
	
	public UserAuthorityHandler(CommunicationService service){
		   super(service);
		   this.service = service;
	}
	
	@Override
	protected AuthorityInfo parseResponse(String rawJsonData,
			boolean isFailure) throws Throwable {
		return parseInfo(rawJsonData, isFailure);
	}

	protected AuthorityInfo parseInfo(String rawJsonData,
			boolean isFailure) throws Throwable {
		// Same parse for success and failure bodies, since isFailure is not consulted.
		AuthorityInfo data = JSON.parseObject(rawJsonData, AuthorityInfo.class);
		return data;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse,
			AuthorityInfo response) {
		handleSuccess(statusCode, headers, rawJsonResponse, response);
	}
	
	public void handleSuccess(int statusCode, Header[] headers, String rawJsonResponse,
			AuthorityInfo response) {
		Log.e("UserAuthorityHandler", "-------onSuccess------->" + rawJsonResponse);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,String rawJsonResponse, AuthorityInfo response) {
		handleFailure(statusCode, headers, throwable, rawJsonResponse, response);
	}
	
	public void handleFailure(int statusCode, Header[] headers, Throwable throwable,String rawJsonResponse, AuthorityInfo response) {
		Log.e("UserAuthorityHandler", "-------onFailure------->" + rawJsonResponse);
		// 1008 when the body is null, -1 otherwise; the parsed response is not read in this
		// method.
		if (rawJsonResponse == null) {
			service.dispatchDataCallback(1100,
					1008, null, service.getResources()
							.getString(R.string.network_timeout));
		}else {
			service.dispatchDataCallback(1100, -1,
					null, service.getResources().getString(R.string.network_timeout));
		}
	}

	@Override
	public void onSuccessCallback(int statusCode, Header[] headers, String rawJsonResponse,
			AuthorityInfo response) {
		handleSuccessCallback(statusCode, headers, rawJsonResponse, response);
	}

	public void handleSuccessCallback(int statusCode, Header[] headers, String rawJsonResponse,
			AuthorityInfo response) {
		Log.e("UserAuthorityHandler", "-------onSuccessCallback------->" + rawJsonResponse);
		List<?> data = null;
		if (response.getCode() == 1 ) {
			// getContent() is dispatched directly with no list unwrapping; with code 0 the else
			// branch sends (1100, 0, empty list, tip).
			data = response.getContent();
		}else {
			data = new ArrayList<Object>();
		}
		service.dispatchDataCallback(1100, response.getCode(), data, response.getTip());
	}
}
