/*
 * Receives callbacks from the push SDK's GTIntentService and turns transmitted payloads into
 * system notifications. onReceiveMessageData creates the SettingsPrefs field on first use.
 * showNotification reads voice, vibration and notify-id settings from that field, so it can only
 * be called after it is set. Each notification gets a fresh id from SettingsPrefs and a
 * PendingIntent that broadcasts to NotificationReceiver when tapped. The client id is rebroadcast
 * for the home screen, and after every message the home activity, if present, is asked to refresh
 * its message count.
 */
package com.mirotec.office.getui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.mirotec.office.EdugateApplication;
import com.mirotec.office.R;
import com.mirotec.office.framework.object.NotificationInfo;
import com.mirotec.office.ui.home.HomeActivity;
import com.mirotec.office.util.SettingsPrefs;
import com.mirotec.office.util.RunnableHandler;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.alibaba.fastjson.JSON;

public class EdugateIntentService extends GTIntentService {

	/**
	 * Prefix of every notification channel id that showNotification uses.
	 */
	private static final String CHANNEL_ID = "edugate_push";

	/**
	 * Null until the first onReceiveMessageData call creates it, then reused for the life of the
	 * service instance.
	 */
	private SettingsPrefs notificationSettings;

	// 发送个推通知
	private void showNotification(Context context, NotificationInfo notificationInfo) {
		// 1.获取一个通知管理者对象
		NotificationManager notificationManager = (NotificationManager) context
		        .getSystemService(Context.NOTIFICATION_SERVICE);
		// Android 8 起通知须有渠道
		String channelId = CHANNEL_ID;
		if (Build.VERSION.SDK_INT >= 26) {
			// 渠道的声音与震动创建后不可更改, 故每种设置组合使用独立渠道
			boolean voice = notificationSettings.isVoiceEnabled();
			boolean shock = notificationSettings.isShockEnabled();
			// The suffix encodes the two flags, e.g. voice on and vibration off gives
			// "edugate_push_v", both on gives "edugate_push_vs" and both off gives
			// "edugate_push_".
			channelId = CHANNEL_ID + "_" + (voice ? "v" : "") + (shock ? "s" : "");
			NotificationChannel channel = new NotificationChannel(channelId,
			        getResources().getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
			if (!voice) {
				channel.setSound(null, null);
			}
			channel.enableVibration(shock);
			// Runs for every notification; for an id that already exists the system keeps the
			// existing channel instead of failing.
			notificationManager.createNotificationChannel(channel);
		}
		// 2.构建Notification通知,设置主标题以及内容
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
		// 设置主标题
		if (notificationInfo.getTitle() != null && !"".equals(notificationInfo.getTitle())) {
			builder.setContentTitle(notificationInfo.getTitle());
		} else {
			// A missing or empty title falls back to the app name, which is what a blank
			// NotificationInfo from an empty payload ends up showing.
			builder.setContentTitle(getResources().getString(R.string.app_name));
		}
		// 设置内容部分
		builder.setContentText(notificationInfo.getContent());
		// 设置通知被点击之后自动取消
		builder.setAutoCancel(true);
		builder.setSmallIcon(R.mipmap.ic_edugate_office);

		Notification notification = builder.build();
		// 默认属性
		// 发出声音
		if (notificationSettings.isVoiceEnabled()) {
			// These defaults flags act on devices below Android 8; from Android 8 on, the channel
			// configured above decides sound and vibration.
			notification.defaults |= Notification.DEFAULT_SOUND;
		}
		// 震动
		if (notificationSettings.isShockEnabled()) {
			notification.defaults |= Notification.DEFAULT_VIBRATE;
		}

		// 3.通知产生
		int notifyId = notificationSettings.getNotifyId();
		// The notify id doubles as the request code, so each notification gets its own
		// PendingIntent, and FLAG_UPDATE_CURRENT only refreshes one with the same code.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notifyId, new Intent(context,
		        NotificationReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
		notification.contentIntent = pendingIntent;
		notificationManager.notify(notifyId, notification);
		// Storing the incremented id makes the next message post alongside this one instead of
		// replacing it, e.g. ids 7 then 8.
		notifyId = notifyId + 1;
		notificationSettings.setNotifyId(notifyId);
	}

	@Override
	public void onReceiveClientId(Context context, String clientid) {
		Log.e("--Service--", "---------onReceiveClientId------" + clientid);

		// Passes the client id under the extra "getui_clientId" on an implicit broadcast with
		// action BROADCASTRECEIVER_ACTION_HOME, for any receiver registered for that action.
		Intent homeIntent = new Intent();
		homeIntent.setAction("BROADCASTRECEIVER_ACTION_HOME");
		homeIntent.putExtra("getui_clientId", clientid);
		sendBroadcast(homeIntent);
	}

	@Override
	public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
		Log.e("--Service--", "---------onReceiveMessageData------");

		if (notificationSettings == null) {
			notificationSettings = new SettingsPrefs(context);
		}

		String appid = msg.getAppid();
		String taskid = msg.getTaskId();
		String messageid = msg.getMessageId();
		byte[] payload = msg.getPayload();
		String pkg = msg.getPkgName();
		String cid = msg.getClientId();

		Log.e("GTIntentService", "onReceiveMessageData -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = "
		        + messageid + "\npkg = " + pkg + "\ncid = " + cid);

		// With notices turned off no notification is shown, but the message-count refresh below
		// still runs.
		if (notificationSettings.isNoticeEnabled()) {
			String data = "";
			if (payload != null) {
				// Decodes the bytes with the platform default charset.
				data = new String(payload);
			}
			Log.e("接收数据", "---------->" + data);

			NotificationInfo notificationInfo = null;
			// An absent or empty payload skips parsing and yields a blank NotificationInfo, so the
			// notification shows the app name and no text.
			if (data != null && !"".equals(data)) {
				notificationInfo = JSON.parseObject(data, NotificationInfo.class);
			} else {
				notificationInfo = new NotificationInfo();
			}
			showNotification(context, notificationInfo);
		}

		// Only a registered home activity is refreshed, and the call is posted through a
		// RunnableHandler built on the main looper rather than made directly from this callback.
		final HomeActivity homeActivity = EdugateApplication.getHomeActivity();
		if (homeActivity != null) {
			new RunnableHandler(getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					homeActivity.requestMessageCount();
				}
			});
		}
	}

	@Override
	public void onReceiveOnlineState(Context context, boolean online) {
		Log.e("--Service--", "---------onReceiveOnlineState------");
	}

	@Override
	public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
		Log.e("--Service--", "---------onReceiveCommandResult------");
	}

	@Override
	public void onReceiveServicePid(Context context, int pid) {
	}

}
