/*
 * Base for HTTPS POST requests whose replies are parsed on the UI thread. A caller fills reqParams
 * (the no-argument constructor pre-loads login and device values), optionally sets isFileSend and
 * adds file paths, then calls sendRequest. sendRequest posts on an AsyncTask worker thread and
 * parses the reply in onPostExecute. A reply with a "code" of 1 hands its "content" to the
 * matching onParser overload, and any other code fails. Subclasses override onParser to read data;
 * the base overloads only forward success or failure to the stored listener.
 */
package com.mirotec.office.base;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.mirotec.office.BaseActivity;
import com.mirotec.office.EdugateApplication;
import com.mirotec.office.framework.object.BaseInfo;
import com.mirotec.office.framework.object.LoginInfo;
import com.mirotec.office.network.ReloadDialogHelper;
import com.mirotec.office.util.DeviceIdUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 网络请求基类
 */
public class BaseRequest {
	public boolean showLoading = false;
	public String requestURL = "";
	private ResponseListener listener;
	public HashMap<String, String> reqParams;
	public boolean isFileSend = false;
	public List filePathList = new ArrayList();
	public Context context;
	
	
	/**
	 * Server host, read from the system property office.server with a default; HttpUtil adds the
	 * https scheme.
	 */
	public final String URL=System.getProperty("office.server", "office-api.example");

	public ResponseListener getListener() {
		return listener;
	}

	public interface ResponseListener {
		public void onSuccess();

		public void onFailure();
	}

	/**
	 * Only this constructor adds the global params; the Context constructor leaves reqParams empty
	 * but sets the context that the loading and toast code casts to BaseActivity.
	 */
	public BaseRequest() {
		reqParams = new HashMap<String, String>();
		addGlobalParams();
	}

	public BaseRequest(Context context) {
		reqParams = new HashMap<String, String>();
		this.context = context;
	}

	/**
	 * 发送获取数据请求
	 * 
	 * @param listener
	 */
	public void sendRequest(final ResponseListener listener) {
		// Kept so onResponceClient can report the outcome after the background work finishes.
		this.listener = listener;
		if (showLoading) {
			((BaseActivity) context).showProgress("");
		}
		new AsyncTask<String, String, String>() {

			protected String doInBackground(String... params) {
				String result;
				Log.i("请求参数：", reqParams.toString());
				// For multipart the host and path are joined here with "/", while postForm
				// receives them separately and adds the slash itself.
				if (isFileSend) {
					result = HttpUtil.postMultipart(URL + "/"
							+ requestURL, reqParams, filePathList);
				} else {
					result = HttpUtil.postForm(URL, requestURL, reqParams);
				}
				return result;
			};

			protected void onPostExecute(String result) {
				try {
					if (showLoading) {
						((BaseActivity) context).dismissProgress();
					}
					// postForm returns null on any exception, so a null result is reported as a
					// failure.
					if (result == null) {
						onParser(false, (Object) null);
					} else {
						Log.e("返回参数：", result.toString());
						// After the toast parsing still runs; such plain text makes the JSONObject
						// constructor throw JSONException, which ends in onParser(false).
						if (result.equals("ConnectTimeoutException")||result.equals("SocketTimeoutException")) {
							((BaseActivity) context).toast.showToastText("网络超时", true);
						}
						JSONObject json = new JSONObject(String.valueOf(result));
						// 统一解析code
						try {
							BaseInfo info = new BaseInfo();
							info.setCode(json.optInt("code", 0));
							info.setTip(json.optString("tip", ""));
							// When the helper shows a reload dialog, the method returns and the
							// listener gets neither callback; errors in this block are ignored so
							// parsing continues.
							boolean isShow = ReloadDialogHelper.getInstance(context).showReloadDialog(info);
							if(isShow){
								return;
							}
						} catch (Exception e) {
						}
						// 如果是正常接口
						if (result.contains("\"code\":")) {
							int code = json.optInt("code");
							String tip = json.optString("tip");
							if (code != 1) { // 非正确返回数据
								((BaseActivity) context).toast.showToastText(tip, true);
								// The cast to Object picks the Object overload, since a bare null
								// would match both the JSONObject and JSONArray overloads.
								onParser(false, (Object) null);
							} else {
								// "content" is tried as an object, then an array, then as a raw
								// value, which may be a string, a number or null; every branch
								// counts as success.
								JSONObject content = json.optJSONObject("content");
								if (content != null) {
									onParser(true, content);
								} else {
									JSONArray array = json
											.optJSONArray("content");
									if (array != null) {
										onParser(true, array);
									} else {
										Object obj = json.opt("content");
										onParser(true, obj);
									}
								}

							}
						} else {
							onParser(true, json);
						}
					}
				} catch (org.json.JSONException e) {
					e.printStackTrace();
					onParser(false, (Object) null);
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.execute();
	}

	/**
	 * 解析返回内容
	 * 
	 * @param isSuc
	 *            是否请求成功
	 * @param json
	 *            返回的json内容
	 */
	public void onParser(boolean isSuc, JSONObject json) {
		// The base overloads ignore the payload; an override that still wants the listener called
		// must call super.
		onResponceClient(isSuc);
	}

	public void onParser(boolean isSuc, JSONArray json) {
		onResponceClient(isSuc);
	}

	public void onParser(boolean isSuc, Object obj) {
		onResponceClient(isSuc);
	}

	/**
	 * 添加文件路径
	 * 
	 * @param filePath
	 */
	public void addFilePath(String filePath) {
		filePathList.add(filePath);
	}

	/**
	 * 判断状态是否正常
	 * 
	 * @param code
	 * @return
	 */
	public boolean isErrorSuccess(int code) {
		// Uses the same rule as sendRequest: only code 1 is success, so 0 or -1 returns false.
		boolean isSuc = false;
		if (code == 1) {
			isSuc = true;
		}
		return isSuc;
	}

	private void onResponceClient(boolean isSuc) {
			// Without a listener the result is only logged.
			if (listener != null) {
				if (isSuc) {
					listener.onSuccess();
				} else {
					listener.onFailure();
				}
			} else {
				Log.i("base_view_model", "listener is null");
			}
	}

	/**
	 * The isSuc argument is not used; the progress shows only when showLoading is set.
	 */
	public void onShowLoading(boolean isSuc) {
		if (showLoading) {
			((BaseActivity) context).showProgress("");
		}
	}

	public void addGlobalParams() {
		// Token and orgId are added only when non-empty. udid falls back to the device IMEI when
		// there is no login info or its udid is empty, so a logged-out request carries udid,
		// version and interface_version only.
		LoginInfo info = EdugateApplication.getLoginInfo();
		if(info!=null){
			String token = info.getToken();
			if(token!=null&&!"".equals(token)){
				reqParams.put("token", token);
			}
			String orgId = info.getOrgId();
			if(orgId!=null&&!"".equals(orgId)){
				reqParams.put("orgId", orgId);
			}
			String udid = info.getUdid();
			if(udid!=null&&!"".equals(udid)){
				reqParams.put("udid", udid);
			}else{
				reqParams.put("udid", DeviceIdUtil.getDeviceImei(EdugateApplication.getInstance().getApplicationContext()));
			}
		}else{
			reqParams.put("udid", DeviceIdUtil.getDeviceImei(EdugateApplication.getInstance().getApplicationContext()));
		}
		// Must be a String because reqParams maps String to String.
		reqParams.put("version", EdugateApplication.getInstance().versionCode);
		reqParams.put("interface_version", "100");
	}
}
