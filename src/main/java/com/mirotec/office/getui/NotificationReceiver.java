/*
 * Handles taps on the notifications built by EdugateIntentService, whose PendingIntent broadcasts
 * here. When AppTaskChecker reports state 3 for this package it starts LoginActivity as a launcher
 * entry; otherwise it brings the app's existing task to the front, falling back to LoginActivity
 * if no such task is found.
 */
package com.mirotec.office.getui;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.mirotec.office.ui.login.LoginActivity;
import com.mirotec.office.util.AppTaskChecker;

import java.util.List;

public class NotificationReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (AppTaskChecker.getPackageTaskState(context, context.getApplicationContext().getPackageName()) == 3) {
			Log.e("onReceive", "--------->程序未启动");
			Intent intent1 = new Intent();
			intent1.setComponent(new ComponentName(context, LoginActivity.class));
			// NEW_TASK is needed because a receiver's context has no activity task to start into.
			intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			intent1.addCategory(Intent.CATEGORY_LAUNCHER);
			context.startActivity(intent1);
		} else {
			Log.e("onReceive", "--------->程序已启动");
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			// Scans up to 100 running tasks and moves the first one whose top activity belongs to
			// this package.
			List<ActivityManager.RunningTaskInfo> appTask = am.getRunningTasks(100);
			for (ActivityManager.RunningTaskInfo running : appTask) {
				if (running.topActivity.getPackageName().equals(context.getApplicationContext().getPackageName())) {
					am.moveTaskToFront(running.id, 0);
					Log.e("onReceive", "--------->将应用切换到前台");
					return;
				}
			}
			// 没有找到本应用的任务时，重新打开登录页
			Intent intent2 = new Intent(context, LoginActivity.class);
			intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			context.startActivity(intent2);
		}
	}
}
