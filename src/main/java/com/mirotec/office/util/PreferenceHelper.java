/*
 * Gives static access to one private SharedPreferences file named after the app package. init must
 * be called with a Context before putString, and later init calls keep the first file.
 */
package com.mirotec.office.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {

    private static SharedPreferences preferences = null;

    /**
     * 初始化
     *
     * @param context
     */
    public static void init(Context context) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(context.getPackageName(), 0);
        }
    }

    /**
     * 存储字符串
     *
     * @param name 名称
     * @param data 数据
     */
    public static synchronized void putString(String name, String data) {
        // A null name or value is dropped silently, and commit writes to disk synchronously before
        // returning.
        if (name == null) {
            return;
        }
        if (data == null) {
            return;
        }

        SharedPreferences.Editor editor = null;
        editor = preferences.edit();
        editor.putString(name, data);
        editor.commit();
    }

    /**
     * 获取字符串
     *
     * @param name 名称
     * @param def  默认值
     * @return
     */
    public static String getString(String name, String def) {
        // Any exception, including one from a call made before init, returns def.
        try {
            return preferences.getString(name, def);
        } catch (Exception e) {
        }
        return def;
    }

}
