/*
 * Uploads the chosen pictures as one file group. The constructor sets the request's URL,
 * parameters and file paths, and onParser keeps the group and item ids from a successful reply
 * before passing the reply on, so the getters read them afterwards.
 */
package com.mirotec.office.viewmodel;

import android.content.Context;

import com.luck.picture.lib.entity.LocalMedia;
import com.mirotec.office.base.BaseRequest;

import java.util.List;

import org.json.JSONObject;

/**
 * 上传附件接口：所选图片（要求压缩时为压缩后的文件）作为一组文件上传，返回文件组id和文件id
 */
public class SendAnnFileViewModel extends BaseRequest {

	private String fileGroupId;
	private String fileItemId;

	public SendAnnFileViewModel(Context context, String userId, List<LocalMedia> medias, String moduleId,
			String fileGroupId) {
		this.requestURL = "remote/app/fileUpload";
		this.showLoading = true;
		this.isFileSend = true;
		this.context = context;
		this.reqParams.put("userId", userId);
		this.reqParams.put("moduleId", moduleId);
		this.reqParams.put("fileGroupId", fileGroupId);
		for (LocalMedia media : medias) {
			// Sends the compressed copy when one exists, else the original file.
			addFilePath(media.getCompressPath() != null ? media.getCompressPath() : media.getPath());
		}
	}

	public String getFileGroupId() {
		return fileGroupId;
	}

	public String getFileItemId() {
		return fileItemId;
	}

	@Override
	public void onParser(boolean isSuccess, JSONObject responseObj) {
		// On failure both ids keep their earlier values, which are null before any success.
		if (isSuccess) {
			fileGroupId = responseObj.optString("fileGroupId");
			fileItemId = responseObj.optString("fileItemId");
		}
		super.onParser(isSuccess, responseObj);
	}
}
