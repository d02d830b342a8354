/*
 * Builds the parameters for the missive publish request. The constructor seeds only userId, so the
 * id key is absent until setId is called. Each setter keeps its value in a field and writes it
 * under the same key into reqParams. setFileIds is the one setter that transforms its input; the
 * rest pass values through unchanged, null included.
 */
package com.mirotec.office.viewmodel;

import android.content.Context;

import com.mirotec.office.base.BaseRequest;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *	发布接口
 */
public class PublishDataViewModel extends BaseRequest{
	
	private String content;
	private String fileGroupId;
	private String fileIds;
	private String id;
	private String isDraft;
	private String isReply;
	private String selected;
	private String title;
	
	public PublishDataViewModel(Context context,String userId){
		this.requestURL = "remote/app/missive/publish";
		this.showLoading = true;
		this.context = context;
		this.reqParams.put("userId", userId);
	}
	
	public String getContent() {
		return content;
	}

	public String getFileGroupId() {
		return fileGroupId;
	}

	public String getFileIds() {
		return fileIds;
	}

	public String getId() {
		return id;
	}

	public String getIsDraft() {
		return isDraft;
	}

	public String getIsReply() {
		return isReply;
	}

	public String getSelected() {
		return selected;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Response handling is left to BaseRequest.onParser.
	 */
	@Override
	public void onParser(boolean isSuccess, JSONObject responseObj) {
		super.onParser(isSuccess, responseObj);
	}


	public void setContent(String content) {
		this.content = content;
		this.reqParams.put("content", content);
	}

	public void setFileGroupId(String fileGroupId) {
		this.fileGroupId = fileGroupId;
		this.reqParams.put("fileGroupId", fileGroupId);
	}
	
	/**
	 * Stores the comma-separated ids as JSON array text in the field and the parameter alike, so
	 * getFileIds returns the converted form: "5,9" becomes ["5","9"]. The argument must not be
	 * null because split is called on it.
	 */
	public void setFileIds(String fileIds) {
		String fileStrArray[]= fileIds.split(",");
		JSONArray jsonArray = new JSONArray();
		for (int i = 0; i < fileStrArray.length; i++) {
			jsonArray.put(fileStrArray[i]);
		}
		this.fileIds = jsonArray.toString();
		this.reqParams.put("fileIds", this.fileIds);
	}
	
	public void setId(String id) {
		this.id = id;
		this.reqParams.put("id", this.id);
	}
	
	public void setIsDraft(String isDraft) {
		this.isDraft = isDraft;
		this.reqParams.put("isDraft", isDraft);
	}

	public void setIsReply(String isReply) {
		this.isReply = isReply;
		this.reqParams.put("isReply", isReply);
	}

	public void setSelected(String selected) {
		this.selected = selected;
		this.reqParams.put("selected", selected);
	}

	public void setTitle(String title) {
		this.title = title;
		this.reqParams.put("title", title);
	}
}
