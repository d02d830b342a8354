/*
 * Stores notification switches and a notification id in a private preferences file named
 * EdugateOffice, which is separate from the package-named file that PreferenceHelper uses. Each
 * setter commits its single key immediately. The getters default to true for the notice, voice and
 * shock switches and to 0 for the id.
 */
package com.mirotec.office.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 配置存储
 */
public class SettingsPrefs {


    private SharedPreferences preferences;

    // 通知
    public static final String STATUS_NOTICE = "status_notice";
    /**
     * Unlike the status keys, this key is private, so it is reachable only through setNotifyId and
     * getNotifyId.
     */
    private static final String NOTIFY_ID = "notify_id";

    // 震动
    public static final String STATUS_SHOCK = "status_shock";

    // 声音
    public static final String STATUS_VOICE = "status_voice";

    public SettingsPrefs(Context context) {
        this.preferences = context.getSharedPreferences("EdugateOffice", 0);
    }

    public void setNotifyId(int i) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putInt(SettingsPrefs.NOTIFY_ID, i);
        editor.commit();
    }

    public void setNoticeEnabled(boolean b) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putBoolean(SettingsPrefs.STATUS_NOTICE, b);
        editor.commit();
    }

    public boolean isNoticeEnabled() {
        return this.preferences.getBoolean(SettingsPrefs.STATUS_NOTICE, true);
    }

    public void setVoiceEnabled(boolean b) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putBoolean(SettingsPrefs.STATUS_VOICE, b);
        editor.commit();
    }

    public boolean isVoiceEnabled() {
        return this.preferences.getBoolean(SettingsPrefs.STATUS_VOICE, true);
    }

    public void setShockEnabled(boolean b) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putBoolean(SettingsPrefs.STATUS_SHOCK, b);
        editor.commit();
    }

    public boolean isShockEnabled() {
        return this.preferences.getBoolean(SettingsPrefs.STATUS_SHOCK, true);
    }

    /**
     * Returns 0 until setNotifyId has stored a value, and again after clearAll.
     */
    public int getNotifyId() {
        return this.preferences.getInt(SettingsPrefs.NOTIFY_ID, 0);
    }

    public void clearAll() {
        SharedPreferences.Editor editor = this.preferences.edit();
        // Clearing removes every key, so afterwards all switches read as on and the id reads 0.
        editor.clear();
        editor.commit();
    }
}
