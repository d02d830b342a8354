package com.mirotec.office.getui;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 个推推送服务, PushManager.initialize 启动它; 消息由 EdugateIntentService 处理
 */
public class EdugatePushService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}
