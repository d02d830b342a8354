/*
 * Turns each office feature of the app (captcha, login, contacts, announcements, repair, receive
 * and purchase applications, attendance, messages, mail, tasks, documents, folders, uploads) into
 * an HTTP request against the server, and routes results back to registered listeners by integer
 * command code. Every request method starts from buildCommonParams, adds its own fields, sends
 * through the one shared AsyncHttpClient with a handler that is given this service and usually a
 * command code, and records the returned RequestHandle. Callers register a NetworkCallback under a
 * command code with putCallback. dispatchMessageCallback or dispatchDataCallback then finds that
 * code, removes it, and calls the listener method matched to it. The callback map is static, so it
 * is shared by every instance in the process and is cleared in onCreate.
 */
package com.mirotec.office.network;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;
import android.util.SparseArray;

import com.mirotec.office.EdugateApplication;
import com.mirotec.office.framework.object.FileData;
import com.mirotec.office.framework.object.LoginInfo;
import com.mirotec.office.framework.object.ann.AnnPublishData;
import com.mirotec.office.framework.object.ann.AnnmentDetailData;
import com.mirotec.office.framework.object.apply.ApplyDetailData;
import com.mirotec.office.framework.object.contacts.ContactsInfo;
import com.mirotec.office.framework.object.document.DocumentDetailData;
import com.mirotec.office.framework.object.me.PersonalData;
import com.mirotec.office.framework.object.message.MsgCountData;
import com.mirotec.office.framework.object.moraledu.ClassTopInfo;
import com.mirotec.office.framework.object.moraledu.MoralEduTopInfo;
import com.mirotec.office.framework.object.notice.NoticeDetailData;
import com.mirotec.office.framework.object.purchase.PurchaseDetailData;
import com.mirotec.office.framework.object.repair.RepairDetailData;
import com.mirotec.office.framework.object.task.TaskDetailData;
import com.mirotec.office.framework.object.work.WorkAttDetailData;
import com.mirotec.office.framework.request.CommunicationFacade;
import com.mirotec.office.network.callback.NetworkCallback;
import com.mirotec.office.network.handler.AnnouncementDetailHandler;
import com.mirotec.office.network.handler.AnnouncementListHandler;
import com.mirotec.office.network.handler.ApplyDetailHandler;
import com.mirotec.office.network.handler.ApplyListHandler;
import com.mirotec.office.network.handler.AssetNameHandler;
import com.mirotec.office.network.handler.AssetSortHandler;
import com.mirotec.office.network.handler.BaseHandler;
import com.mirotec.office.network.handler.ContactsHandler;
import com.mirotec.office.network.handler.DocumentDetailHandler;
import com.mirotec.office.network.handler.DocumentInfoHandler;
import com.mirotec.office.network.handler.DocumentReadHandler;
import com.mirotec.office.network.handler.FileUploadHandler;
import com.mirotec.office.network.handler.LoginHandler;
import com.mirotec.office.network.handler.MessageListHandler;
import com.mirotec.office.network.handler.MoralEducationListHandler;
import com.mirotec.office.network.handler.MoralEducationTopHandler;
import com.mirotec.office.network.handler.MsgUnreadHandler;
import com.mirotec.office.network.handler.NoticeDetailHandler;
import com.mirotec.office.network.handler.NoticeListHandler;
import com.mirotec.office.network.handler.NoticeReadHandler;
import com.mirotec.office.network.handler.OrgFileHandler;
import com.mirotec.office.network.handler.OrganizationHandler;
import com.mirotec.office.network.handler.PersonalInfoHandler;
import com.mirotec.office.network.handler.PurchaseDetailHandler;
import com.mirotec.office.network.handler.PurchaseListHandler;
import com.mirotec.office.network.handler.RepairDetailHandler;
import com.mirotec.office.network.handler.RepairListHandler;
import com.mirotec.office.network.handler.ScheduleTaskHandler;
import com.mirotec.office.network.handler.TaskDetailHandler;
import com.mirotec.office.network.handler.TaskListHandler;
import com.mirotec.office.network.handler.UserAuthorityHandler;
import com.mirotec.office.network.handler.WorkAttDetailHandler;
import com.mirotec.office.network.handler.WorkAttListHandler;
import com.mirotec.office.network.handler.WorkAttTimeHandler;
import com.mirotec.office.network.handler.WorkAttTypeHandler;
import com.mirotec.office.util.DeviceIdUtil;
import com.mirotec.office.util.FileLogger;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;

/**
 * 通讯服务类
 * 
 */
public class CommunicationService extends Service {

	/**
	 * Base URL for the "app/..." and message endpoints. The host comes from the office.server
	 * system property and falls back to the given default when that property is unset; it is read
	 * once, when the class is loaded.
	 */
	private static final String COMMON_PART = "https://" + System.getProperty("office.server", "server.example") + "/remote/";

	/**
	 * Built the same way as COMMON_PART and so holds the same URL; only the sys, mobilephone and
	 * updateUserInfo endpoints use it.
	 */
	private static final String EDUGATE_SYS_PART = "https://" + System.getProperty("office.server", "server.example") + "/remote/";

	/**
	 * Same value as COMMON_PART; only getAfficheInfo uses it.
	 */
	private static final String EDUGATE_BUS_PART = "https://" + System.getProperty("office.server", "server.example") + "/remote/";

	/**
	 * Listeners waiting for a reply, keyed by command code. Each code holds at most one listener,
	 * so a second putCallback for the same code replaces the first. A dispatch removes the entry,
	 * so one registration serves one reply.
	 */
	private static SparseArray<NetworkCallback> callbacks = new SparseArray<NetworkCallback>();

	/**
	 * Starts empty and keeps that value if loadAppVersion fails, in which case every request is
	 * sent with an empty "version" parameter.
	 */
	private static String appVersion = "";

	/**
	 * Handles of requests this service has started. addRequestHandle prunes it, so finished or
	 * cancelled handles stay only until the next request is added.
	 */
	private final List<RequestHandle> requestHandles = new LinkedList<RequestHandle>();

	/**
	 * Single client shared by every request method through getHttpClient, so all requests share
	 * its settings and connection pool.
	 */
	private AsyncHttpClient httpClient = new AsyncHttpClient() {

		@Override
		protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext,
				HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler,
				Context context) {
			// Only delegates to the library's default, so requests are built exactly as a plain
			// AsyncHttpClient would build them.
			return super.newAsyncHttpRequest(client, httpContext, uriRequest, contentType, responseHandler, context);
		}
	};

	/**
	 * Returning null means no component can bind to this service. It is reached only by being
	 * started, and callers get the instance from EdugateApplication.
	 */
	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Order matters for callers: the service is published on EdugateApplication before
	 * CommunicationFacade.init runs, and the version is loaded before any request can read
	 * appVersion.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		EdugateApplication.setCommunicationService(this);
		CommunicationFacade.init();
		loadAppVersion();
		// The map is static and outlives a destroyed service instance, so clearing it here stops
		// listeners left by an earlier instance from receiving replies meant for new requests.
		callbacks.clear();
	}

	/**
	 * Keeps the platform's default start behaviour; no intent extras are read.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Reads this app's own package info to fill appVersion with its integer versionCode.
	 */
	private void loadAppVersion() {
		PackageManager pm = getPackageManager();
		try {
			PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
			// versionCode is sent as its decimal string, e.g. versionCode 23 becomes "23".
			appVersion = String.valueOf(info.versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			// The own package name is normally always found, but if lookup fails the stack trace
			// is printed and appVersion keeps its previous value.
			e.printStackTrace();
		}
	}

	/**
	 * Builds the parameters every request carries. Returns a new RequestParams on each call, so
	 * request methods can add to it freely. token and orgId are sent only when login info exists
	 * and they are non-empty. udid is always sent, falling back to the device id when missing.
	 */
	public RequestParams buildCommonParams() {
		RequestParams params = new RequestParams();
		LoginInfo loginInfo = EdugateApplication.getLoginInfo();
		// Before login (no LoginInfo yet), only udid, version and interface_version are sent.
		if (loginInfo != null) {
			String token = loginInfo.getToken();
			// A null or empty token is omitted rather than sent blank; orgId below follows the
			// same rule.
			if (token != null && !"".equals(token)) {
				params.add("token", token);
			}
			String orgId = loginInfo.getOrgId();
			if (orgId != null && !"".equals(orgId)) {
				params.add("orgId", orgId);
			}
			// Example: a login with token "abc", orgId "" and udid null yields token=abc,
			// udid=device id, version, interface_version, with no orgId.
			String udid = loginInfo.getUdid();
			if (udid != null && !"".equals(udid)) {
				params.add("udid", udid);
			} else {
				// An empty udid in the login info falls back to the device IMEI from DeviceIdUtil,
				// the same value used when nobody is logged in.
				params.add("udid", DeviceIdUtil.getDeviceImei(getApplicationContext()));
			}
		} else {
			params.add("udid", DeviceIdUtil.getDeviceImei(getApplicationContext()));
		}
		// Added last and unconditionally, so every request reports the app version code and a
		// fixed interface version.
		params.add("version", appVersion);
		params.add("interface_version", "100");
		return params;
	}

	/**
	 * The cast happens here, so passing an object that is not a NetworkCallback throws
	 * ClassCastException at registration rather than at dispatch. The code must match the one the
	 * matching request hands to its handler, e.g. 1001 for requestCaptcha.
	 */
	public void putCallback(int cmd, Object callback) {
		callbacks.put(cmd, (NetworkCallback) callback);
	}

	/**
	 * A null handle is ignored and then no pruning happens either.
	 */
	public void addRequestHandle(RequestHandle handle) {
		if (handle != null) {
			// Drops handles that are finished or cancelled before adding, so the list grows only
			// with requests still in flight. Iterator.remove is used because removing through the
			// list inside the loop would throw ConcurrentModificationException.
			Iterator<RequestHandle> it = requestHandles.iterator();
			while (it.hasNext()) {
				RequestHandle h = it.next();
				if (h.isFinished() || h.isCancelled()) {
					it.remove();
				}
			}
			// Appended at the end, so the list stays in start order.
			requestHandles.add(handle);
		}
	}

	/**
	 * 获取验证码
	 * 
	 * @param phonenumber
	 */
	public void requestCaptcha(String phonenumber) {
		// Sent as GET with command code 1001. In dispatchMessageCallback, code 1001 goes to
		// onGeneralFailure.
		RequestParams params = buildCommonParams();
		params.add("phonenumber", phonenumber);
		Log.e("URL", COMMON_PART + "app/getCaptcha--------------->"+params.toString());
		// Logs the full query parameters, including the common token and udid.
		RequestHandle handle = executeGetRequest(getHttpClient(), COMMON_PART + "app/getCaptcha", params,
				new BaseHandler(this, 1001));
		addRequestHandle(handle);
	}

	/**
	 * 校验验证码
	 * 
	 * @param phonenumber
	 * @param checkcode
	 */
	public void checkCaptcha(String phonenumber, String checkcode) {
		// Code 1002, which dispatchMessageCallback routes to onNoticeFailure.
		RequestParams params = buildCommonParams();
		params.add("phonenumber", phonenumber);
		params.add("checkcode", checkcode);

		Log.e("URL", COMMON_PART + "app/checkCaptcha--------------->"+params.toString());
		RequestHandle handle = executeGetRequest(getHttpClient(), COMMON_PART + "app/checkCaptcha", params, new BaseHandler(this,
				1002));
		addRequestHandle(handle);
	}

	/**
	 * Sends phone number, check code and new password in one GET with code 1003, routed to
	 * onMoralEduFailure in dispatchMessageCallback. Only the URL is logged here, not the
	 * parameters.
	 */
	public void resetPassword(String phonenumber, String checkcode, String password) {
		RequestParams params = buildCommonParams();
		params.add("phonenumber", phonenumber);
		params.add("checkcode", checkcode);
		params.add("password", password);

		Log.e("URL", COMMON_PART + "app/resetPassword");
		RequestHandle handle = executeGetRequest(getHttpClient(), COMMON_PART + "app/resetPassword", params,
				new BaseHandler(this, 1003));
		addRequestHandle(handle);
	}

	/**
	 * Passes uc_id to the sys endpoint. OrganizationHandler is created without a code, so the code
	 * it reports is set inside that handler.
	 */
	public void getOrgList(String uc_id) {
		RequestParams params = buildCommonParams();
		params.add("uc_id", uc_id);
		Log.e("URL", EDUGATE_SYS_PART + "sys/getOrglist--------------->"+params.toString());
		RequestHandle handle = executeGetRequest(getHttpClient(), EDUGATE_SYS_PART + "sys/getOrglist", params,
				new OrganizationHandler(this));
		addRequestHandle(handle);
	}

	/**
	 * The only credential call sent as POST, so username and password travel in the request body
	 * rather than in the URL.
	 */
	public void login(String username, String password) {
		RequestParams params = buildCommonParams();
		params.add("username", username);
		params.add("password", password);

		Log.e("URL", COMMON_PART + "app/newLogin");
		RequestHandle handle = executePostRequest(getHttpClient(), COMMON_PART + "app/newLogin", params, new LoginHandler(this));
		addRequestHandle(handle);
	}

	/**
	 * Sends only the common parameters. It uses code 1050, which dispatchMessageCallback routes to
	 * onOrgFileFailure.
	 */
	public void logout() {
		RequestParams params = buildCommonParams();
		Log.e("URL", COMMON_PART + "app/logout--------------->"+params.toString());
		RequestHandle handle = executeGetRequest(getHttpClient(), COMMON_PART + "app/logout", params, new BaseHandler(this, 1050));
		addRequestHandle(handle);
	}

	/**
	 * 获取通讯录信息
	 * 
	 * @param userId
	 */
	public void getMobilePhone(String userId) {
		// Loads contact details for userId via ContactsHandler. dispatchDataCallback expects a
		// ContactsInfo.Contacts for code 1030.
		RequestParams params = buildCommonParams();
		params.add("userId", userId);
		Log.e("URL", EDUGATE_SYS_PART + "mobilephone/sys/mobilephone--------------->"+params.toString());
		RequestHandle handle = executeGetRequest(getHttpClient(), EDUGATE_SYS_PART + "mobilephone/sys/mobilephone", params,
				new ContactsHandler(this));
		addRequestHandle(handle);
	}

	/**
	 * Fetches the profile of userId. dispatchDataCallback casts code 1006 data to PersonalData.
	 */
	public void getUserInfo(String userId) {
		RequestParams params = buildCommonParams();
		params.add("userId", userId);
		Log.e("URL", COMMON_PART + "app/shouUserInfo--------------->"+params.toString());
		RequestHandle handle = executeGetRequest(getHttpClient(), COMMON_PART + "app/shouUserInfo", params,
				new PersonalInfoHandler(this));
		addRequestHandle(handle);
	}

	/**
	 * info must be non-null, because getTeacherId is called on it unconditionally.
	 */
	public void updateTeacherInfo(String userId, PersonalData info) {
		RequestParams params = buildCommonParams();
		params.add("userId", userId);
		// teacherId is always sent. The five fields after it are sent only when non-empty, so
		// blank profile fields are left out of the request rather than sent as empty strings.
		params.add("teacherId", info.getTeacherId());
		String temp = info.getName();
		if (temp != null && !"".equals(temp)) {
			params.add("name", temp);
		}
		temp = info.getSex();
		if (temp != null && !"".equals(temp)) {
			params.add("sex", temp);
		}
		temp = info.getBirthday();
		if (temp != null && !"".equals(temp)) {
			params.add("birthday", temp);
		}
		temp = info.getMail();
		if (temp != null && !"".equals(temp)) {
			params.add("mail", temp);
		}
		temp = info.getPhonenum();
		// The phone number field goes out under the key "phonenumber", matching the captcha calls,
		// not under the getter's name.
		if (temp != null && !"".equals(temp)) {
			params.add("phonenumber", temp);
		}
		Log.e("URL", EDUGATE_SYS_PART + "updateUserInfo/sys/updateTeacherInfo--------------->"+params.toString());
		// Code 1007, which dispatchMessageCallback routes to onRepairFailure.
		RequestHandle handle = executeGetRequest(getHttpClient(), EDUGATE_SYS_PART + "updateUserInfo/sys/updateTeacherInfo",
				params, new BaseHandler(this, 1007));
		addRequestHandle(handle);
	}

	/**
	 * POST is used because the file part turns the parameters into a multipart body. Code 1009 is
	 * routed to onPurchaseFailure.
	 */
	public void uploadHead(String teacherId, File file) {
		RequestParams params = buildCommonParams();
		params.add("teacherId", teacherId);
		// With a null file, or one that cannot be opened (the exception is only printed), the
		// request is still sent, carrying teacherId alone.
		if (file != null) {
			try {
				params.put("file", file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		Log.e("URL", EDUGATE_SYS_PART + "updateUserInfo/sys/uploadHead--------------->"+params.toString());
		RequestHandle handle = executePostRequest(getHttpClient(), EDUGATE_SYS_PART + "updateUserInfo/sys/uploadHead",
				params, new BaseHandler(this, 1009));
		addRequestHandle(handle);
	}

	/**
	 * affId is sent under the key "contentId". This is the only method built on EDUGATE_BUS_PART.
	 */
	public void getAfficheInfo(String userId, String affId) {
		RequestParams params = buildCommonParams();
		params.add("userId", userId);
		params.add("contentId", affId);
		Log.e("URL", EDUGATE_BUS_PART + "busaffiche/info--------------->"+params.toString());
		RequestHandle handle = executeGetRequest(getHttpClient(), EDUGATE_BUS_PART + "busaffiche/info", params,
				new AnnouncementDetailHandler(this));
		addRequestHandle(handle);
	}

	/**
	 * Loads the top-level moral education list for userId; MoralEducationTopHandler picks the
	 * reply's code.
	 */
	public void getMoralismTopList(String userId) {
		RequestParams params = buildCommonParams();
		params.add("userId", userId);
		Log.e("URL", COMMON_PART + "app/busmoralismcategories/showTopList--------------->"+params.toString());
		RequestHandle handle = executeGetRequest(getHttpClient(), COMMON_PART + "app/busmoralismcategories/showTopList",
				params, new MoralEducationTopHandler(this));
		addRequestHandle(handle);
	}

	/**
	 * Sends the month, grade and type filters for the detailed moral education list.
	 */
	public void getMoralismShowMoreList(String userId, String monId, String gradeId, String typeId) {
		RequestParams params = buildCommonParams();
		params.add("userId", userId);
		params.add("monId", monId);
		params.add("gradeId", gradeId);
		// typeId goes out under the key "sort".
		params.add("sort", typeId);
		Log.e("URL", COMMON_PART + "app/busmoralismcategories/ShowMoreList--------------->"+params.toString());
		RequestHandle handle = executeGetRequest(getHttpClient(), COMMON_PART + "app/busmoralismcategories/ShowMoreList",
				params, new MoralEducationListHandler(this));
		addRequestHandle(handle);
	}

	/**
	 * Paged announcement list. pageNumber is passed through as a string and is not checked here.
	 */
	public void getAffiches(String userId, String pageNumber, String type) {
		RequestParams params = buildCommonParams();
		params.add("userId", userId);
		params.add("pagenumber", pageNumber);
		params.add("type", type);
		Log.e("URL", COMMON_PART + "app/getAffiches--------------->"+params.toString());
		RequestHandle handle = executeGetRequest(getHttpClient(), COMMON_PART + "app/getAffiches", params,
				new AnnouncementListHandler(this));
		addRequestHandle(handle);
	}

	/**
	 * Paged repair application list; RepairListHandler supplies the code. For code 1060,
	 * dispatchDataCallback passes a List to onRepairListLoaded.
	 */
	public void getRepairsApplyList(String userId, String pageNumber) {
		RequestParams params = buildCommonParams();
		params.add("userId", userId);
		params.add("pagenumber", pageNumber);
		Log.e("URL", COMMON_PART + "app/busrepairsapplyList--------------->"+params.toString());
		RequestHandle handle = executeGetRequest(getHttpClient(), COMMON_PART + "app/busrepairsapplyList", params,
				new RepairListHandler(this));
		addRequestHandle(handle);
	}

	/**
	 * applyId is sent as "id". Code 1061 data is cast to RepairDetailData in dispatchDataCallback.
	 */
	public void getRepairsApplyInfo(String userId, String applyId) {
		RequestParams params = buildCommonParams();
		params.add("userId", userId);
		params.add("id", applyId);
		Log.e("URL", COMMON_PART + "app/busrepairsapplyInfo--------------->"+params.toString());
		RequestHandle handle = executeGetRequest(getHttpClient(), COMMON_PART + "app/busrepairsapplyInfo", params,
				new RepairDetailHandler(this));
		addRequestHandle(handle);
	}

	/**
	 * Every argument becomes a parameter of the same name and is sent as a GET query. Code 1097 is
	 * routed to onWorkAttTypeFailure in dispatchMessageCallback.
	 */
	public void saveRepairApply(String userId, String assetTypeName, String assetCode, String assetId, String assetName,
			String assetTypeId, String problemDescription, String repairsCount, String site) {
		RequestParams params = buildCommonParams();
		params.add("userId", userId);
		params.add("assetCode", assetCode);
		params.add("assetId", assetId);
		params.add("assetName", assetName);
		params.add("assetTypeId", assetTypeId);
		params.add("assetTypeName", assetTypeName);
		params.add("problemDescription", problemDescription);
		params.add("repairsCount", repairsCount);
		params.add("site", site);
		Log.e("URL", COMMON_PART + "app/busrepairsapply/save--------------->"+params.toString());
		RequestHandle handle = executeGetRequest(getHttpClient(), COMMON_PART + "app/busrepairsapply/save", params,
				new BaseHandler(this, 1097));
		addRequestHandle(handle);
	}

	/**
	 * Loads the asset names under one asset type, with typeId sent as "id"; AssetNameHandler
	 * supplies the code.
	 */
	public void getAssetTypeInfo(String userId, String typeId) {
		RequestParams params = buildCommonParams();
		params.add("userId", userId);
		params.add("id", typeId);
		Log.e("URL", COMMON_PART + "app/busassettype/showAllInfo--------------->"+params.toString());
		RequestHandle handle = executeGetRequest(getHttpClient(), COMMON_PART + "app/busassettype/showAllInfo", params,
				new AssetNameHandler(this));
		addRequestHandle(handle);
	}

	/**
	 * The current password goes under "password" and the new one under "newPassword". Only the URL
	 * is logged. Code 1008 is routed to onApplyFailure.
	 */
	public void modifyPassword(String userId, String pwd, String newPwd) {
		RequestParams params = buildCommonParams();
		params.add("userId", userId);
		params.add("password", pwd);
		params.add("newPassword", newPwd);
		Log.e("URL", COMMON_PART + "app/modifyPassword");
		RequestHandle handle = executeGetRequest(getHttpClient(), COMMON_PART + "app/modifyPassword", params,
				new BaseHandler(this, 1008));
		addRequestHandle(handle);
	}

	/**
	 * Paged list of receive applications through ApplyListHandler; code 1062 data reaches
	 * onApplyListLoaded as a List.
	 */
	public void getReceiveApplyList(String userId, String pageNumber) {
		RequestParams params = buildCommonParams();
		params.add("userId", userId);
		params.add("pagenumber", pageNumber);
		Log.e("URL", COMMON_PART + "app/busreceiveapplyList--------------->"+params.toString());
		RequestHandle handle = executeGetRequest(getHttpClient(), COMMON_PART + "app/busreceiveapplyList", params,
				new ApplyListHandler(this));
		addRequestHandle(handle);
	}

	/**
	 * applyId is sent as "id". Code 1063 data is cast to ApplyDetailData.
	 */
	public void getReceiveApplyInfo(String userId, String applyId) {
		RequestParams params = buildCommonParams();
		params.add("userId", userId);
		params.add("id", applyId);
		Log.e("URL", COMMON_PART + "app/busReceiveApplyInfo--------------->"+params.toString());
		RequestHandle handle = executeGetRequest(getHttpClient(), COMMON_PART + "app/busReceiveApplyInfo", params,
				new ApplyDetailHandler(this));
		addRequestHandle(handle);
	}

	/**
	 * Saves a receive application as a GET. Code 1095 is routed to onAssetLevelFailure in
	 * dispatchMessageCallback.
	 */
	public void saveReceiveApply(String userId, String assetCode, String assetId, String assetName, String assetTypeId,
			String purpose, String receiveCount) {
		RequestParams params = buildCommonParams();
		params.add("userId", userId);
		params.add("assetCode", assetCode);
		params.add("assetId", assetId);
		params.add("assetName", assetName);
		params.add("assetTypeId", assetTypeId);
		params.add("purpose", purpose);
		params.add("receiveCount", receiveCount);
		Log.e("URL", COMMON_PART + "app/busReceiveApplySave--------------->"+params.toString());
		RequestHandle handle = executeGetRequest(getHttpClient(), COMMON_PART + "app/busReceiveApplySave", params,
				new BaseHandler(this, 1095));
		addRequestHandle(handle);
	}

	/**
	 * Paged purchase application list; PurchaseListHandler supplies the code, and 1064 lists go to
	 * onPurchaseListLoaded.
	 */
	public void getPurchaseApplyList(String userId, String pageNumber) {
		RequestParams params = buildCommonParams();
		params.add("userId", userId);
		params.add("pagenumber", pageNumber);
		Log.e("URL", COMMON_PART + "app/buspurchaseapplyList--------------->"+params.toString());
		RequestHandle handle = executeGetRequest(getHttpClient(), COMMON_PART + "app/buspurchaseapplyList", params,
				new PurchaseListHandler(this));
		addRequestHandle(handle);
	}

	/**
	 * applyId is sent as "id". Code 1065 data is cast to PurchaseDetailData.
	 */
	public void getPurchaseApplyInfo(String userId, String applyId) {
		RequestParams params = buildCommonParams();
		params.add("userId", userId);
		params.add("id", applyId);
		Log.e("URL", COMMON_PART + "app/buspurchaseapplyInfo-------111-------->"+params.toString());
		RequestHandle handle = executeGetRequest(getHttpClient(), COMMON_PART + "app/buspurchaseapplyInfo", params,
				new PurchaseDetailHandler(this));
		addRequestHandle(handle);
	}

	/**
	 * Prices and count are passed as strings and are not checked or recomputed here, e.g. the
	 * total is not derived from unitPrice and purchaseCount. Code 1096 is routed to
	 * onAssetNameFailure.
	 */
	public void savePurchaseApply(String userId, String assetCode, String assetId, String assetName, String assetTypeId,
			String purpose, String assetTotalPrice, String unitPrice, String purchaseCount) {
		RequestParams params = buildCommonParams();
		params.add("userId", userId);
		params.add("assetCode", assetCode);
		params.add("assetId", assetId);
		params.add("assetName", assetName);
		params.add("assetTypeId", assetTypeId);
		params.add("purpose", purpose);
		params.add("assetTotalPrice", assetTotalPrice);
		params.add("unitPrice", unitPrice);
		params.add("purchaseCount", purchaseCount);
		Log.e("URL", COMMON_PART + "app/buspurchaseapplySave--------------->"+params.toString());
		RequestHandle handle = executeGetRequest(getHttpClient(), COMMON_PART + "app/buspurchaseapplySave", params,
				new BaseHandler(this, 1096));
		addRequestHandle(handle);
	}

	/**
	 * Loads the asset type tree used when choosing an asset; AssetSortHandler supplies the code.
	 */
	public void getThreeTypeAssetList(String userId) {
		RequestParams params = buildCommonParams();
		params.add("userId", userId);
		Log.e("URL", COMMON_PART + "app/busassettype/showThreeTypeList--------------->"+params.toString());
		RequestHandle handle = executeGetRequest(getHttpClient(), COMMON_PART + "app/busassettype/showThreeTypeList", params,
				new AssetSortHandler(this));
		addRequestHandle(handle);
	}

	/**
	 * Paged attendance records through WorkAttListHandler; code 1066 lists reach
	 * onWorkAttendanceListLoaded.
	 */
	public void getClockingList(String userId, String pageNumber) {
		RequestParams params = buildCommonParams();
		params.add("userId", userId);
		params.add("pagenumber", pageNumber);
		Log.e("URL", COMMON_PART + "app/busclockingList--------------->"+params.toString());
		RequestHandle handle = executeGetRequest(getHttpClient(), COMMON_PART + "app/busclockingList", params,
				new WorkAttListHandler(this));
		addRequestHandle(handle);
	}

	/**
	 * attId is sent as "id". Code 1067 data is cast to WorkAttDetailData.
	 */
	public void getClockingInfo(String userId, String attId) {
		RequestParams params = buildCommonParams();
		params.add("userId", userId);
		params.add("id", attId);
		Log.e("URL", COMMON_PART + "app/busclockingInfo--------------->"+params.toString());
		RequestHandle handle = executeGetRequest(getHttpClient(), COMMON_PART + "app/busclockingInfo", params,
				new WorkAttDetailHandler(this));
		addRequestHandle(handle);
	}

	/**
	 * Loads the attendance application types; code 1091 lists reach onWorkAttTypesLoaded.
	 */
	public void getApplyTypeList(String userId) {
		RequestParams params = buildCommonParams();
		params.add("userId", userId);
		Log.e("URL", COMMON_PART + "app/busclockinginapply/applytypelist--------------->"+params.toString());
		RequestHandle handle = executeGetRequest(getHttpClient(), COMMON_PART + "app/busclockinginapply/applytypelist",
				params, new WorkAttTypeHandler(this));
		addRequestHandle(handle);
	}

	/**
	 * Asks the server to count the days between the two dates, each with its begin or end type;
	 * the count is not computed locally. WorkAttTimeHandler supplies the code.
	 */
	public void sumClockingInDays(String userId, String beginDate, String beginType, String endDate, String endType) {
		RequestParams params = buildCommonParams();
		params.add("userId", userId);
		params.add("beginDate", beginDate);
		params.add("beginType", beginType);
		params.add("endDate", endDate);
		params.add("endType", endType);
		Log.e("URL", COMMON_PART + "app/busclockinginapply/sumdays--------------->"+params.toString());
		RequestHandle handle = executeGetRequest(getHttpClient(), COMMON_PART + "app/busclockinginapply/sumdays", params,
				new WorkAttTimeHandler(this));
		addRequestHandle(handle);
	}

	/**
	 * Sent as POST, unlike the other save calls, so the possibly long daysList and cause travel in
	 * the body.
	 */
	public void saveClockingInApply(String userId, String applyTypeId, String beginDate, String beginType,
			String endDate, String endType, String cause, String examineId, String examineName, String daysList) {
		RequestParams params = buildCommonParams();
		params.add("userId", userId);
		params.add("beginDate", beginDate);
		params.add("beginType", beginType);
		params.add("endDate", endDate);
		params.add("endType", endType);
		params.add("applyTypeId", applyTypeId);
		params.add("cause", cause);
		params.add("examineId", examineId);
		params.add("examineName", examineName);
		// daysList is sent under the lower-case key "dayslist".
		params.add("dayslist", daysList);
		Log.e("URL", COMMON_PART + "app/busclockinginapply/save--------------->"+params.toString());
		RequestHandle handle = executePostRequest(getHttpClient(), COMMON_PART + "app/busclockinginapply/save", params,
				new BaseHandler(this, 1090));
		addRequestHandle(handle);
	}

	/**
	 * Paged message list; MessageListHandler supplies the code, and 1070 lists go to
	 * onMessageListLoaded.
	 */
	public void getMessageList(String userId, String pageNumber) {
		RequestParams params = buildCommonParams();
		params.add("userId", userId);
		params.add("pagenumber", pageNumber);
		Log.e("URL", COMMON_PART + "appMessage--------------->"+params.toString());
		RequestHandle handle = executeGetRequest(getHttpClient(), COMMON_PART + "appMessage", params,
				new MessageListHandler(this));
		addRequestHandle(handle);
	}

	/**
	 * messageId is sent as "id". Code 1072 is routed to onMessageFailure.
	 */
	public void markMessageRead(String userId, String messageId) {
		RequestParams params = buildCommonParams();
		params.add("userId", userId);
		params.add("id", messageId);
		Log.e("URL", COMMON_PART + "appMessage/read--------------->"+params.toString());
		RequestHandle handle = executeGetRequest(getHttpClient(), COMMON_PART + "appMessage/read", params, new BaseHandler(
				this, 1072));
		addRequestHandle(handle);
	}

	/**
	 * The unread count arrives through MsgUnreadHandler; dispatchDataCallback casts code 1071 data
	 * to MsgCountData.
	 */
	public void getUnreadCount(String userId) {
		RequestParams params = buildCommonParams();
		params.add("userId", userId);
		Log.e("URL", COMMON_PART + "appMessage/isNotReadCount--------------->"+params.toString());
		RequestHandle handle = executeGetRequest(getHttpClient(), COMMON_PART + "appMessage/isNotReadCount", params,
				new MsgUnreadHandler(this));
		addRequestHandle(handle);
	}

	/**
	 * @param pageNumber
	 * @param userId
	 * @param isSend
	 *            true:发件箱列表 false:收件箱列表
	 */
	public void getMailList(String pageNumber, String userId, boolean isSend) {
		// Both boxes take the same two parameters. isSend only picks the endpoint and the code.
		RequestParams params = buildCommonParams();
		params.add("pagenumber", pageNumber);
		params.add("userId", userId);

		// The outbox uses code 1111, which dispatchDataCallback routes to onNoticeListUpdated. The
		// inbox uses code 1110, routed to onNoticeListLoaded, so one listener can tell the two
		// apart.
		if (isSend) {
			Log.e("URL", COMMON_PART + "app/sendList--------------->"+params.toString());
			RequestHandle handle = executeGetRequest(getHttpClient(), COMMON_PART + "app/sendList", params, new NoticeListHandler(
					this, 1111));
			addRequestHandle(handle);
		} else {
			Log.e("URL", COMMON_PART + "app/receiveList--------------->"+params.toString());
			RequestHandle handle = executeGetRequest(getHttpClient(), COMMON_PART + "app/receiveList", params, new NoticeListHandler(
					this, 1110));
			addRequestHandle(handle);
		}
	}

	/**
	 * @param mailId
	 *            邮件id
	 * @param userId
	 *            仅在收件箱详情时传递
	 * @param isSend
	 *            true:发件箱详情 false:收件箱详情
	 */
	public void getMailInfo(String mailId, String userId, boolean isSend) {
		// userId is added only on the inbox branch. The outbox request carries just the mail id
		// and the common parameters.
		RequestParams params = buildCommonParams();
		params.add("id", mailId);
		// Outbox code 1113 goes to onNoticeDetailUpdated and inbox code 1112 to
		// onNoticeDetailLoaded; both cast the data to NoticeDetailData.
		if (isSend) {
			Log.e("URL", COMMON_PART + "app/sendInfo--------------->"+params.toString());
			RequestHandle handle = executeGetRequest(getHttpClient(), COMMON_PART + "app/sendInfo", params, new NoticeDetailHandler(
					this, 1113));
			addRequestHandle(handle);
		} else {
			params.add("userId", userId);
			Log.e("URL", COMMON_PART + "app/receiveInfo--------------->"+params.toString());
			RequestHandle handle = executeGetRequest(getHttpClient(), COMMON_PART + "app/receiveInfo", params,
					new NoticeDetailHandler(this, 1112));
			addRequestHandle(handle);
		}
	}

	/**
	 * @param id
	 *            邮件id
	 * @param userId
	 *            用户id
	 * @param byIdOnly
	 *            true:按照 id删除 false:按照 id&userId删除
	 */
	public void deleteById(String id, String userId, boolean byIdOnly) {
		// Both branches send id and userId. byIdOnly changes only the endpoint and the code.
		RequestParams params = buildCommonParams();
		params.add("id", id);
		params.add("userId", userId);
		// Code 1115 goes to onNoticeListUpdateFailure and code 1114 to onNoticeListFailure in
		// dispatchMessageCallback.
		if (byIdOnly) {
			Log.e("URL", COMMON_PART + "app/deleteById--------------->"+params.toString());
			RequestHandle handle = executeGetRequest(getHttpClient(), COMMON_PART + "app/deleteById", params, new BaseHandler(
					this, 1115));
			addRequestHandle(handle);
		} else {
			Log.e("URL", COMMON_PART + "app/deleteByIdAndUserId--------------->"+params.toString());
			RequestHandle handle = executeGetRequest(getHttpClient(), COMMON_PART + "app/deleteByIdAndUserId", params,
					new BaseHandler(this, 1114));
			addRequestHandle(handle);
		}
	}

	/**
	 * @param id
	 *            邮件id
	 * @param isSend
	 *            true:请求 hasRead false:请求 noRead
	 */
	public void markMailRead(String id, boolean isSend) {
		// Only the mail id is sent. isSend picks the read list (code 1116, onNoticeReadsLoaded) or
		// the unread list (code 1117, onNoticeReadsUpdated).
		RequestParams params = buildCommonParams();
		params.add("id", id);
		if (isSend) {
			Log.e("URL", COMMON_PART + "app/hasRead--------------->"+params.toString());
			RequestHandle handle = executeGetRequest(getHttpClient(), COMMON_PART + "app/hasRead", params,
					new NoticeReadHandler(this, 1116));
			addRequestHandle(handle);
		} else {
			Log.e("URL", COMMON_PART + "app/noRead--------------->"+params.toString());
			RequestHandle handle = executeGetRequest(getHttpClient(), COMMON_PART + "app/noRead", params,
					new NoticeReadHandler(this, 1117));
			addRequestHandle(handle);
		}
	}
	
	/**
	 * @param userId
	 * @param clientId
	 */
	public void registerPushClient(String userId, String clientId) {
		// Registers the push clientId for userId. Code 1080 is routed to onTaskListFailure in
		// dispatchMessageCallback.
		RequestParams params = buildCommonParams();
		params.add("userId", userId);
		params.add("clientId", clientId);
		Log.e("URL", COMMON_PART + "app/getui--------------->"+params.toString());
		RequestHandle handle = executeGetRequest(getHttpClient(), COMMON_PART + "app/getui", params,
				new BaseHandler(this, 1080));
		addRequestHandle(handle);
	}

	/**
	 * Every GET passes through here. It writes the bare URL to the file log (parameters are not
	 * logged) and returns the library's handle. The caller then keeps that handle through
	 * addRequestHandle.
	 */
	protected RequestHandle executeGetRequest(AsyncHttpClient client, String url, RequestParams params,
			ResponseHandlerInterface responseHandler) {
		FileLogger.getInstance().info("executeGetRequest url=" + url);
		return client.get(url, params, responseHandler);
	}

	/**
	 * POST counterpart of executeGetRequest. It is used for login, uploads, the attendance
	 * application and publishing announcements.
	 */
	protected RequestHandle executePostRequest(AsyncHttpClient client, String url, RequestParams params,
			ResponseHandlerInterface responseHandler) {
		FileLogger.getInstance().info("executePostRequest url=" + url);
		return client.post(url, params, responseHandler);
	}

	/**
	 * 任务列表
	 * @param userId
	 * @param pageNumber
	 */
	public void getAllTasks(String userId, String pageNumber) {
		// Paged task list via TaskListHandler; code 1076 lists reach onTaskListLoaded.
		RequestParams params = buildCommonParams();
		params.add("userId", userId);
		params.add("pagenumber", pageNumber);
		Log.e("URL", COMMON_PART + "app/busmaintask/allTask--------------->"+params.toString());
		RequestHandle handle = executeGetRequest(getHttpClient(), COMMON_PART + "app/busmaintask/allTask", params,
				new TaskListHandler(this));
		addRequestHandle(handle);
	}
	
	/**
	 * The date is sent under the key "day". ScheduleTaskHandler reads the tasks for that day.
	 */
	public void getTaskSelectedDate(String userId, String date) {
		RequestParams params = buildCommonParams();
		params.add("userId", userId);
		params.add("day", date);
		Log.e("URL", COMMON_PART + "app/busmaintask/dateSelected--------------->"+params.toString());
		RequestHandle handle = executeGetRequest(getHttpClient(), COMMON_PART + "app/busmaintask/dateSelected", params,
				new ScheduleTaskHandler(this));
		addRequestHandle(handle);
	}
	/**
	 * 任务详细信息
	 * @param userId
	 * @param taskId
	 */
	public void loadMainTask(String userId, String taskId) {
		// taskId is sent as "mainTaskId". Code 1077 data is cast to TaskDetailData.
		RequestParams params = buildCommonParams();
		params.add("userId", userId);
		params.add("mainTaskId", taskId);
		Log.e("URL", COMMON_PART + "app/busmaintask/load--------------->"+params.toString());
		RequestHandle handle = executeGetRequest(getHttpClient(), COMMON_PART + "app/busmaintask/load", params, new TaskDetailHandler(
				this));
		addRequestHandle(handle);
	}
	
	/**
	 * 更新任务完成状态
	 * @param userId
	 * @param mainId
	 * @param taskId
	 * @param userName
	 */
	public void completeMainTask(String userId, String mainId, String taskId, String userName) {
		// The task argument goes out as "subtaskId" and the main id as "mainTaskId". Code 1078 is
		// routed to onTaskFailure.
		RequestParams params = buildCommonParams();
		params.add("userId", userId);
		params.add("mainTaskId", mainId);
		params.add("subtaskId", taskId);
		// userName is optional and is left out when null or empty.
		if (userName != null && !"".equals(userName)) {
			params.add("userName", userName);
		}
		Log.e("URL", COMMON_PART + "app/busmaintask/complete--------------->"+params.toString());
		RequestHandle handle = executeGetRequest(getHttpClient(), COMMON_PART + "app/busmaintask/complete", params,
				new BaseHandler(this, 1078));
		addRequestHandle(handle);
	}

	/**
	 * 获取公文列表
	 * 
	 * @param userId
	 * @param pageNumber
	 * @param type
	 */
	public void getMissiveList(String userId, String pageNumber, int type) {
		// The int type is sent as its decimal string, e.g. 2 becomes "2". Code 1074 lists reach
		// onDocumentListLoaded.
		RequestParams params = buildCommonParams();
		params.add("userId", userId);
		params.add("pagenumber", pageNumber);
		params.add("type", String.valueOf(type));
		Log.e("URL", COMMON_PART + "app/busmissive/allMissiveList--------------->"+params.toString());
		RequestHandle handle = executeGetRequest(getHttpClient(), COMMON_PART + "app/busmissive/allMissiveList", params,
				new DocumentInfoHandler(this));
		addRequestHandle(handle);
	}
	/**
	 * 获取公文详细信息
	 * @param userId
	 * @param missiveId
	 * @param id
	 */
	public void getMissiveDetails(String userId, String missiveId, String id) {
		// The argument named missiveId is sent under the key "id", and the argument named id under
		// "missiveId", so callers must pass values in that order. Code 1075 data is cast to
		// DocumentDetailData.
		RequestParams params = buildCommonParams();
		params.add("userId", userId);
		params.add("missiveId", id);
		params.add("id", missiveId);
		Log.e("URL", COMMON_PART + "app/busmissive/missiveDetails--------------->"+params.toString());
		RequestHandle handle = executeGetRequest(getHttpClient(), COMMON_PART + "app/busmissive/missiveDetails", params,
				new DocumentDetailHandler(this));
		addRequestHandle(handle);
	}

	/**
	 * Both read-list calls share DocumentReadHandler and differ only by endpoint and code. Code
	 * 1102 here goes to onDocumentReadsLoaded.
	 */
	public void getMissiveReadList(String missiveId) {
		RequestParams params = buildCommonParams();
		params.add("missiveId", missiveId);
		Log.e("URL", COMMON_PART + "app/busmissive/hasRead--------------->"+params.toString());
		RequestHandle handle = executeGetRequest(getHttpClient(), COMMON_PART + "app/busmissive/hasRead", params,
				new DocumentReadHandler(this, 1102));
		addRequestHandle(handle);
	}

	/**
	 * Code 1103 goes to onDocumentReadListUpdated, so the read and unread lists reach different
	 * listener methods.
	 */
	public void getMissiveUnreadList(String missiveId) {
		RequestParams params = buildCommonParams();
		params.add("missiveId", missiveId);
		Log.e("URL", COMMON_PART + "app/busmissive/noRead--------------->"+params.toString());
		RequestHandle handle = executeGetRequest(getHttpClient(), COMMON_PART + "app/busmissive/noRead", params,
				new DocumentReadHandler(this, 1103));
		addRequestHandle(handle);
	}
	
	/**
	 * tree is sent as "parentId" and rootTreeName as "isPigeonhole"; OrgFileHandler supplies the
	 * code, and 1073 lists reach onOrgFileListLoaded.
	 */
	public void getFolder(String userId, String tree, String rootTreeName ){
		RequestParams params = buildCommonParams();
		params.add("userId", userId);
		params.add("parentId", tree);
		params.add("isPigeonhole", rootTreeName);
		Log.e("URL",COMMON_PART + "appFolder--------------->"+params.toString());
		RequestHandle handle = executeGetRequest(getHttpClient(), COMMON_PART+ "appFolder", params,
				new OrgFileHandler(this));
		addRequestHandle(handle);
	}
	
	/**
	 * @param missiveId
	 * @param userId
	 * @param ids
	 */
	public void noReadRemind(String missiveId, String userId,String ids){
		// ids is passed as one string, already joined by the caller. Code 1104 is routed to
		// onDocumentReadFailure.
		RequestParams params = buildCommonParams();
		params.add("missiveId", missiveId);
		params.add("userId", userId);
		params.add("ids",ids);
		Log.e("URL", COMMON_PART + "app/busmissive/noReadRemind--------------->"+params.toString());
		RequestHandle handle = executeGetRequest(getHttpClient(), COMMON_PART + "app/busmissive/noReadRemind", params,
				new BaseHandler(this, 1104));
		addRequestHandle(handle);
	}
	
	/**
	 * 未读提醒
	 * @param id
	 * @param ids
	 * @param userId
	 */
	public void noReadRemindById(String id, String ids,String userId){
		// Argument order is (id, ids, userId), unlike noReadRemind's (missiveId, userId, ids).
		// Code 1118 is routed to onDocumentReadListFailure.
		RequestParams params = buildCommonParams();
		params.add("id", id);
		params.add("userId", userId);
		params.add("ids",ids);
		Log.e("URL", COMMON_PART + "app/noReadRemind--------------->"+params.toString());
		RequestHandle handle = executeGetRequest(getHttpClient(), COMMON_PART + "app/noReadRemind", params,
				new BaseHandler(this, 1118));
		addRequestHandle(handle);
	}
	
	/**
	 * @param orgId
	 * @param tech_name
	 * @param userid
	 */
	public void getOrg(String orgId, String tech_name, String userid) {
		// Sends to the sys endpoint with code 1005, which dispatchMessageCallback routes to
		// onClassScoreFailure.
		RequestParams params = buildCommonParams();
		// RequestParams.add appends another value under an existing key, so without this remove
		// the logged-in orgId from buildCommonParams would be sent alongside the requested one.
		params.remove("orgId");
		params.add("orgId", orgId);
		params.add("tech_name", tech_name);
		// Lower-case "userid" is the key used for this endpoint, unlike "userId" elsewhere.
		params.add("userid", userid);
		Log.e("URL", EDUGATE_SYS_PART + "sys/getOrg--------------->"+params.toString());
		RequestHandle handle = executeGetRequest(getHttpClient(), EDUGATE_SYS_PART + "sys/getOrg", params, new BaseHandler(
				this, 1005));
		addRequestHandle(handle);
	}
	
	/**
	 * @param userId
	 * @param title
	 * @param maintaskDescription
	 * @param beginTime
	 * @param endTime
	 * @param fileIds
	 * @param subtasks
	 * @param fileGroupId
	 * @param maintaskId
	 */
	public void publishTask(String userId, String title, String maintaskDescription, String beginTime, String endTime,
			String fileIds, String subtasks, String fileGroupId, String maintaskId) {
		// All nine values are sent in one GET query, with subtasks and fileIds as pre-built
		// strings. Code 1098 is routed to onAuthorityFailure.
		RequestParams params = buildCommonParams();
		params.add("userId", userId);
		params.add("title", title);
		params.add("maintaskDescription", maintaskDescription);
		params.add("beginTime", beginTime);
		params.add("endTime", endTime);
		params.add("subtasks", subtasks);
		params.add("fileIds", fileIds);
		params.add("fileGroupId", fileGroupId);
		params.add("maintaskId", maintaskId);
		Log.e("URL", COMMON_PART + "app/task/publish--------------->"+params.toString());
		RequestHandle handle = executeGetRequest(getHttpClient(), COMMON_PART + "app/task/publish", params,
				new BaseHandler(this, 1098));
		addRequestHandle(handle);
	}

	/**
	 * 文件上传
	 * @param userId
	 * @param moduleId
	 * @param fileGroupId
	 * @param file
	 */
	public void uploadFile(String userId, String moduleId, String fileGroupId, File file) {
		// POST with a multipart file part. fileGroupId ties this file to a later publish call that
		// passes the same group id.
		RequestParams params = buildCommonParams();
		params.add("userId", userId);
		params.add("moduleId", moduleId);
		params.add("fileGroupId", fileGroupId);
		// If the file is null or cannot be opened, the request still goes out without a file part.
		if (file != null) {
			try {
				params.put("file", file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		Log.e("URL", COMMON_PART + "app/fileUpload--------------->"+params.toString());
		RequestHandle handle = executePostRequest(getHttpClient(), COMMON_PART + "app/fileUpload", params,
				new FileUploadHandler(this));
		addRequestHandle(handle);
	}
	
	/**
	 * 用户拥有的权限
	 * @param userId
	 */
	public void getMenu(String userId) {
		// Loads the menu entries the user may use through UserAuthorityHandler; code 1100 lists
		// reach onAuthoritiesLoaded.
		RequestParams params = buildCommonParams();
		params.add("userId", userId);
		Log.e("URL", COMMON_PART + "app/getMenu--------------->"+params.toString());
		RequestHandle handle = executeGetRequest(getHttpClient(), COMMON_PART + "app/getMenu", params, new UserAuthorityHandler(
				this));
		addRequestHandle(handle);
	}
	
	/**
	 * 发布公告
	 * @param userId
	 * @param userName
	 * @param content
	 * @param publisher
	 * @param publisherId
	 * @param fileGroupId
	 */
	public void publishAffiche(String userId, String userName, String content, String publisher,
			String publisherId, String fileGroupId) {
		// Sent as POST so long content stays in the body. Code 1119 is routed to
		// onNoticeReadFailure.
		RequestParams params = buildCommonParams();
		params.add("userId", userId);
		// Only the exact empty string is skipped. A null userName passes this check and reaches
		// add.
		if (!"".equals(userName)) {
			params.add("userName", userName);
		}
		params.add("content", content);
		params.add("publisher", publisher);
		params.add("publisherId", publisherId);
		// fileGroupId is sent under the key "selected".
		params.add("selected", fileGroupId);
		
		Log.e("URL", COMMON_PART + "app/publish--------------->"+params.toString());
		RequestHandle handle = executePostRequest(getHttpClient(), COMMON_PART + "app/publish", params, new BaseHandler(
				this, 1119));
		addRequestHandle(handle);
	}
	
	/**
	 * Returns the one shared client. Request methods call this rather than reading the field, so
	 * the executeGetRequest and executePostRequest call sites stay uniform.
	 */
	public AsyncHttpClient getHttpClient() {
		return httpClient;
	}

	/**
	 * Delivers a failure reply for command code bt to its registered listener. The call returns
	 * false on every path, whether or not a listener was found.
	 */
	public boolean dispatchMessageCallback(int bt, int status, String message) {
		NetworkCallback callback = callbacks.get(bt);
		// With no listener registered, e.g. a second reply for the same code or one arriving after
		// onCreate cleared the map, only an error line with code and status is logged.
		if (callback == null) {
			FileLogger.getInstance().error(
					"CommunicationService executeCallback2 callback null point exception, cmd=" + bt + " status="
							+ status);
		} else {
			// Removed before the switch, so the registration is used up even for a code with no
			// case. A listener that calls putCallback again with the same code from inside its
			// method keeps that new registration.
			callbacks.remove(bt);
			// Each code maps to one failure method. Example: dispatchMessageCallback(1008, status,
			// msg) calls onApplyFailure once and removes the entry, and a repeat call with 1008
			// only logs.
			switch (bt) {
			case 1001:
				callback.onGeneralFailure(status, message);
				break;
			case 1002:
				callback.onNoticeFailure(status, message);
				break;
			case 1003:
				callback.onMoralEduFailure(status, message);
				break;
			case 1005:
				callback.onClassScoreFailure(status, message);
				break;
			case 1007:
				callback.onRepairFailure(status, message);
				break;
			case 1008:
				callback.onApplyFailure(status, message);
				break;
			case 1009:
				callback.onPurchaseFailure(status, message);
				break;
			case 1044:
				callback.onWorkAttendanceFailure(status, message);
				break;
			case 1047:
				callback.onAnnTypeFailure(status, message);
				break;
			case 1050:
				callback.onOrgFileFailure(status, message);
				break;
			case 1072:
				callback.onMessageFailure(status, message);
				break;
			case 1078:
				callback.onTaskFailure(status, message);
				break;
			// Codes 1080 and 1083 both reach onTaskListFailure.
			case 1080:
				callback.onTaskListFailure(status, message);
				break;
			case 1083:
				callback.onTaskListFailure(status, message);
				break;
			case 1090:
				callback.onApplyDayFailure(status, message);
				break;
			case 1095:
				callback.onAssetLevelFailure(status, message);
				break;
			case 1096:
				callback.onAssetNameFailure(status, message);
				break;
			case 1097:
				callback.onWorkAttTypeFailure(status, message);
				break;
			case 1098:
				callback.onAuthorityFailure(status, message);
				break;
			case 1104:
				callback.onDocumentReadFailure(status, message);
				break;
			case 1114:
				callback.onNoticeListFailure(status, message);
				break;
			case 1115:
				callback.onNoticeListUpdateFailure(status, message);
				break;
			case 1118:
				callback.onDocumentReadListFailure(status, message);
				break;
			case 1119:
				callback.onNoticeReadFailure(status, message);
				break;
			// Codes without a case, e.g. 1104 has one but 1110 does not, are dropped silently here
			// after their listener was already removed.
			default:
				break;
			}
		}
		return false;
	}

	/**
	 * Delivers a data reply for bt, casting data to the type the chosen listener method takes.
	 * Like dispatchMessageCallback, it returns false on every path.
	 */
	public boolean dispatchDataCallback(int bt, int status, Object data, String message) {
		NetworkCallback callback = callbacks.get(bt);
		// Missing listener: logged with code and status, and the data is dropped.
		if (callback == null) {
			FileLogger.getInstance().error(
					"CommunicationService executeCallback3 callback null point exception, cmd=" + bt + " status="
							+ status);
		} else {
			// The entry is removed first, so if the cast below throws because data is of another
			// type, the listener is already gone and will not be retried.
			callbacks.remove(bt);
			// List and ArrayList casts are unchecked, so element types are not verified here.
			// Example: code 1006 expects PersonalData, and code 1101 expects a String for
			// onTextLoaded.
			switch (bt) {
			case 1000:
				callback.onOrganizationsLoaded(status, message, (ArrayList) data);
				break;
			case 1004:
				callback.onOrganizationsUpdated(status, message, (ArrayList) data);
				break;
			case 1006:
				callback.onPersonalLoaded(status, message, (PersonalData) data);
				break;
			case 1010:
				callback.onAppBoxesLoaded(status, message, (List) data);
				break;
			case 1011:
				callback.onAnnouncementsLoaded(status, message, (List) data);
				break;
			case 1012:
				callback.onAnnmentDetailLoaded(status, message, (AnnmentDetailData) data);
				break;
			case 1030:
				callback.onContactsLoaded(status, message, (ContactsInfo.Contacts) data);
				break;
			case 1040:
				callback.onMoralEduTopLoaded(status, message, (MoralEduTopInfo.MoralEduTop) data);
				break;
			case 1041:
				callback.onMoralEduListLoaded(status, message, (List) data);
				break;
			case 1042:
				callback.onClassTopLoaded(status, message, (ClassTopInfo.ClassTop) data);
				break;
			case 1043:
				callback.onClassScoresLoaded(status, message, (List) data);
				break;
			case 1060:
				callback.onRepairListLoaded(status, message, (List) data);
				break;
			case 1061:
				callback.onRepairDetailLoaded(status, message, (RepairDetailData) data);
				break;
			case 1062:
				callback.onApplyListLoaded(status, message, (List) data);
				break;
			case 1063:
				callback.onApplyDetailLoaded(status, message, (ApplyDetailData) data);
				break;
			case 1064:
				callback.onPurchaseListLoaded(status, message, (List) data);
				break;
			case 1065:
				callback.onPurchaseDetailLoaded(status, message, (PurchaseDetailData) data);
				break;
			case 1066:
				callback.onWorkAttendanceListLoaded(status, message, (List) data);
				break;
			case 1067:
				callback.onWorkAttDetailLoaded(status, message, (WorkAttDetailData) data);
				break;
			case 1070:
				callback.onMessageListLoaded(status, message, (List) data);
				break;
			case 1071:
				callback.onMsgCountLoaded(status, message, (MsgCountData) data);
				break;
			case 1073:
				callback.onOrgFileListLoaded(status, message, (List) data);
				break;
			case 1074:
				callback.onDocumentListLoaded(status, message, (List) data);
				break;
			case 1075:
				callback.onDocumentDetailLoaded(status, message, (DocumentDetailData) data);
				break;
			case 1076:
				callback.onTaskListLoaded(status, message, (List) data);
				break;
			case 1077:
				callback.onTaskDetailLoaded(status, message, (TaskDetailData) data);
				break;
			case 1079:
				callback.onTaskListUpdated(status, message, (List) data);
				break;
			case 1081:
				callback.onAnnTypesLoaded(status, message, (List) data);
				break;
			case 1082:
				callback.onAnnPublishLoaded(status, message, (AnnPublishData) data);
				break;
			case 1091:
				callback.onWorkAttTypesLoaded(status, message, (List) data);
				break;
			case 1092:
				callback.onApplyDaysLoaded(status, message, (List) data);
				break;
			case 1093:
				callback.onAssetLevelsLoaded(status, message, (List) data);
				break;
			case 1094:
				callback.onAssetNamesLoaded(status, message, (List) data);
				break;
			case 1099:
				callback.onFileLoaded(status, message, (FileData) data);
				break;
			case 1100:
				callback.onAuthoritiesLoaded(status, message, (List) data);
				break;
			case 1101:
				callback.onTextLoaded(status, message, (String) data);
				break;
			case 1102:
				callback.onDocumentReadsLoaded(status, message, (List) data);
				break;
			case 1103:
				callback.onDocumentReadListUpdated(status, message, (List) data);
				break;
			case 1110:
				callback.onNoticeListLoaded(status, message, (List) data);
				break;
			case 1111:
				callback.onNoticeListUpdated(status, message, (List) data);
				break;
			case 1112:
				callback.onNoticeDetailLoaded(status, message, (NoticeDetailData) data);
				break;
			case 1113:
				callback.onNoticeDetailUpdated(status, message, (NoticeDetailData) data);
				break;
			case 1116:
				callback.onNoticeReadsLoaded(status, message, (List) data);
				break;
			case 1117:
				callback.onNoticeReadsUpdated(status, message, (List) data);
				break;
			default:
				break;
			}
		}
		// false is returned whether or not a listener was found.
		return false;
	}
}
