/*
 * Reports whether a package is in the foreground, in the background or absent by scanning up to 20
 * running tasks, which ActivityManager lists most recent first.
 */
package com.mirotec.office.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class AppTaskChecker {

    /**
     * 1表前台, 2表后台, 3表死了
     *
     * @param context
     * @param packageName
     * @return
     */
    public static int getPackageTaskState(Context context, String packageName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> infoList = manager.getRunningTasks(20);

        // top of activity
        if (!infoList.isEmpty() && infoList.get(0).topActivity.getPackageName().equals(packageName)) {
            return 1;
        }

        for (ActivityManager.RunningTaskInfo info : infoList) {
            if (info.topActivity.getPackageName().equals(packageName)) {
                return 2;
            }
        }

        return 3;
    }
}
