/*
 * Builds the parameters for the replySave request. userId is seeded in the constructor, and each
 * setter keeps its value in a field and puts that field into reqParams under the same name.
 * Parsing is left to BaseRequest.onParser.
 */
package com.mirotec.office.viewmodel;

import android.content.Context;

import com.mirotec.office.base.BaseRequest;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 接口调用回复接口
 *
 */

public class ReplySaveViewModel extends BaseRequest{
	 
	private String missivePersonId;
	private String missiveId;
	private String fileGroupId;
	private String fileIds;
	private String replyTitle;
	private String replyContent;

	public ReplySaveViewModel(Context context,String userId){
		this.requestURL = "remote/app/busmissive/replySave";
		this.showLoading = true;
		this.context = context;
		this.reqParams.put("userId", userId);
	}

	public String getFileGroupId() {
		return fileGroupId;
	}

	public String getFileIds() {
		return fileIds;
	}

	public String getMissiveId() {
		return missiveId;
	}

	public String getMissivePersonId() {
		return missivePersonId;
	}

	public String getReplyContent() {
		return replyContent;
	}

	public String getReplyTitle() {
		return replyTitle;
	}
	
	@Override
	public void onParser(boolean isSuccess, JSONObject responseObj) {
		super.onParser(isSuccess, responseObj);
	}

	public void setFileGroupId(String fileGroupId) {
		this.fileGroupId = fileGroupId;
		this.reqParams.put("fileGroupId", this.fileGroupId);
	}
	
	/**
	 * The raw argument is stored first so split can be called on the field; the field is then
	 * overwritten with JSON array text, so getFileIds returns the array form after this runs.
	 * Example: "3,4" is sent as ["3","4"]. A null argument throws at the split and leaves the
	 * field null.
	 */
	public void setFileIds(String fileIds) {
		this.fileIds = fileIds;
		String fileStrArray[]= this.fileIds.split(",");
		JSONArray jsonArray = new JSONArray();
		for (int i = 0; i < fileStrArray.length; i++) {
			jsonArray.put(fileStrArray[i]);
		}
		this.fileIds = jsonArray.toString();
		this.reqParams.put("fileIds", this.fileIds);
	}

	public void setMissiveId(String missiveId) {
		this.missiveId = missiveId;
		this.reqParams.put("missiveId", this.missiveId);
	}

	public void setMissivePersonId(String missivePersonId) {
		this.missivePersonId = missivePersonId;
		this.reqParams.put("missivePersonId", this.missivePersonId);
	}

	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
		this.reqParams.put("replyContent", this.replyContent);
	}

	public void setReplyTitle(String replyTitle) {
		this.replyTitle = replyTitle;
		this.reqParams.put("replyTitle", this.replyTitle);
	}
}
