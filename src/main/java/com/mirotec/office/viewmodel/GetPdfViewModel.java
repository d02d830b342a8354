/*
 * Asks for a PDF by fileId and keeps the url from the response for callers to read with getUrl.
 */
package com.mirotec.office.viewmodel;

import android.content.Context;

import com.mirotec.office.base.BaseRequest;

import org.json.JSONObject;

/**
 * 获取PDF文件接口
 *
 */

public class GetPdfViewModel extends BaseRequest{
	
	private String url;
	
	public GetPdfViewModel(Context context,String fileId){
		this.requestURL = "remote/app/getPdf";
		this.showLoading = true;
		this.context = context;
		this.reqParams.put("fileId", fileId);
	}
	
	public String getUrl() {
		return url;
	}
	
	/**
	 * url is read before BaseRequest.onParser runs, whether or not isSuccess is true. If the key
	 * is missing or responseObj is null, the exception is printed and url keeps its earlier value,
	 * which is null at first.
	 */
	@Override
	public void onParser(boolean isSuccess, JSONObject responseObj) {
		try {
			this.url = responseObj.getString("url");
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onParser(isSuccess, responseObj);
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
}
