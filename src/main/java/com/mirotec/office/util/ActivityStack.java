/*
 * Keeps one process-wide stack of open activities. getInstance lazily creates the shared instance,
 * pushActivity records an activity, and popActivity drops an activity from the stack and finishes
 * it.
 */
package com.mirotec.office.util;

import android.app.Activity;

import java.util.Stack;

public class ActivityStack {

    public static ActivityStack instance;

    public Stack<Activity> activities;

    /**
     * 获取实例
     */
    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    /**
     * 推入窗口
     *
     * @param activity
     */
    public void pushActivity(Activity activity) {
        if (activities == null) {
            activities = new Stack<Activity>();
        }

        activities.add(activity);
    }

    /**
     * 弹出窗口
     *
     * @param activity
     */
    public void popActivity(Activity activity) {
        // A null argument is ignored; otherwise the activity is taken off the stack first and then
        // finished.
        if (activity != null) {
            activities.remove(activity);
            activity.finish();
        }
    }
}
