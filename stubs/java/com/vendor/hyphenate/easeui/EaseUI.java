/*
 * Stand-in for the messaging UI kit's entry point (com.vendor.hyphenate.easeui.EaseUI): keeps the
 * app context and the providers ImManager sets (user profiles, notification settings), the
 * activities in the foreground, and the notifier.
 */
package com.vendor.hyphenate.easeui;

import android.app.Activity;
import android.content.Context;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.vendor.hyphenate.easeui.domain.EaseAvatarOptions;
import com.vendor.hyphenate.easeui.domain.EaseUser;
import com.vendor.hyphenate.easeui.model.EaseNotifier;

import java.util.ArrayList;
import java.util.List;

/**
 * A process-wide singleton that other classes query for the user profile and settings providers;
 * it also holds the notifier and a newest-first, duplicate-free activity list.
 */
public class EaseUI {

    public interface EaseUserProfileProvider {
        EaseUser getUser(String username);
    }

    public interface EaseSettingsProvider {
        boolean isMsgNotifyAllowed(EMMessage message);

        boolean isMsgSoundAllowed(EMMessage message);

        boolean isMsgVibrateAllowed(EMMessage message);

        boolean isSpeakerOpened();
    }

    private static EaseUI instance;

    private Context appContext;
    private EMOptions options;
    private EaseNotifier notifier;
    private EaseAvatarOptions avatarOptions;
    private EaseUserProfileProvider userProvider;
    private EaseSettingsProvider settingsProvider;
    private final List<Activity> activityList = new ArrayList<Activity>();

    private EaseUI() {
    }

    public static synchronized EaseUI getInstance() {
        if (instance == null) {
            instance = new EaseUI();
        }
        return instance;
    }

    /** Keeps the context and options and makes the notifier; the in-app service always starts. */
    public synchronized boolean init(Context context, EMOptions options) {
        // Unlike the kit, init does not initialise EMClient with the options, and a repeated call
        // makes a new notifier that has no info provider.
        this.appContext = context.getApplicationContext();
        this.options = options;
        this.notifier = new EaseNotifier(appContext);
        return true;
    }

    public EaseNotifier getNotifier() {
        return notifier;
    }

    public void setAvatarOptions(EaseAvatarOptions avatarOptions) {
        this.avatarOptions = avatarOptions;
    }

    public void setUserProfileProvider(EaseUserProfileProvider userProvider) {
        this.userProvider = userProvider;
    }

    public EaseUserProfileProvider getUserProfileProvider() {
        return userProvider;
    }

    public void setSettingsProvider(EaseSettingsProvider settingsProvider) {
        this.settingsProvider = settingsProvider;
    }

    public EaseSettingsProvider getSettingsProvider() {
        return settingsProvider;
    }

    public synchronized void pushActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(0, activity);
        }
    }

    public synchronized void popActivity(Activity activity) {
        activityList.remove(activity);
    }

    /** True while a pushed activity has not been popped. */
    public synchronized boolean hasForegroundActivies() {
        return !activityList.isEmpty();
    }
}
