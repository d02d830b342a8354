/*
 * Builds the parameters for the affichePublish request. The constructor fixes the endpoint, turns
 * on the loading indicator and seeds userId and an empty id. Each setter then keeps its value in a
 * field and writes it under the same key into reqParams, so the parameters sent are whatever the
 * setters wrote last. The setters for indate, isTiming, publishStatus and timingTime turn null or
 * empty input into an empty string, and setFileIds rewrites its input as JSON array text.
 */
package com.mirotec.office.viewmodel;

import android.content.Context;
import android.text.TextUtils;

import com.mirotec.office.base.BaseRequest;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *	公告发布接口
 */

public class AffichePublishViewModel extends BaseRequest{
	
	private String indate;
	private String timingTime;
	private String content;
	private String userId;
	private String id;
	private String isTiming;
	private String afficheType;
	private String afficheTypeId;
	private String publisherName;
	private String title;
	private String publisherId;
	private String publishStatus;
	private String fileGroupId;
	private String selected;
	private String fileIds;
	
	/**
	 * Only the userId request parameter is written here; the userId field stays null until
	 * setUserId is called, so getUserId returns null before then.
	 */
	public AffichePublishViewModel(Context context,String userId){
		this.requestURL = "remote/app/affichePublish";
		this.showLoading = true;
		this.context = context;
		this.reqParams.put("userId", userId);
		// id is sent as an empty string until setId replaces it in the request.
		this.reqParams.put("id", "");
	}
	
	public String getAfficheType() {
		return afficheType;
	}

	public String getAfficheTypeId() {
		return afficheTypeId;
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

	public String getIndate() {
		return indate;
	}

	public String getIsTiming() {
		return isTiming;
	}

	public String getPublishStatus() {
		return publishStatus;
	}

	public String getPublisherId() {
		return publisherId;
	}

	public String getPublisherName() {
		return publisherName;
	}

	public String getSelected() {
		return selected;
	}

	public String getTimingTime() {
		return timingTime;
	}

	public String getTitle() {
		return title;
	}

	public String getUserId() {
		return userId;
	}

	/**
	 * Adds no parsing of its own; the response is handled entirely by BaseRequest.onParser.
	 */
	@Override
	public void onParser(boolean isSuccess, JSONObject responseObj) {
		super.onParser(isSuccess, responseObj);
	}


	public void setAfficheType(String afficheType) {
		this.afficheType = afficheType;
		this.reqParams.put("afficheType", afficheType);
	}
	
	public void setAfficheTypeId(String afficheTypeId) {
		this.afficheTypeId = afficheTypeId;
		this.reqParams.put("afficheTypeId", afficheTypeId);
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
	 * Splits the comma-separated ids and stores the JSON array text in both the field and the
	 * parameter, so getFileIds returns the converted form, not the input. Example: "12,34" gives
	 * ["12","34"], and "12,34," gives the same because split drops trailing empty strings; ""
	 * gives [""]. A null argument throws at the split.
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
		this.reqParams.put("id", id);
	}
	
	/**
	 * Null or empty input is sent as an empty string, so once this has run the indate key always
	 * holds a non-null value; setIsTiming, setPublishStatus and setTimingTime keep the same rule.
	 */
	public void setIndate(String indate) {
		if(TextUtils.isEmpty(indate)){
			indate = "";
		}
		this.indate = indate;
		this.reqParams.put("indate", indate);
	}

	public void setIsTiming(String isTiming) {
		if(TextUtils.isEmpty(isTiming)){
			isTiming = "";
		}
		this.isTiming = isTiming;
		this.reqParams.put("isTiming", isTiming);
	}

	public void setPublishStatus(String publishStatus) {
		if(TextUtils.isEmpty(publishStatus)){
			publishStatus = "";
		}
		this.publishStatus = publishStatus;
		this.reqParams.put("publishStatus", publishStatus);
	}

	public void setPublisherId(String publisherId) {
		this.publisherId = publisherId;
		this.reqParams.put("publisherId", publisherId);
	}

	public void setPublisherName(String publisherName) {
		this.publisherName = publisherName;
		this.reqParams.put("publisherName", publisherName);
	}

	public void setSelected(String selected) {
		this.selected = selected;
		this.reqParams.put("selected", selected);
	}

	public void setTimingTime(String timingTime) {
		if(TextUtils.isEmpty(timingTime)){
			timingTime = "";
		}
		this.timingTime = timingTime;
		this.reqParams.put("timingTime", timingTime);
	}

	public void setTitle(String title) {
		this.title = title;
		this.reqParams.put("title", title);
	}

	public void setUserId(String userId) {
		this.userId = userId;
		this.reqParams.put("userId", userId);
	}
}
