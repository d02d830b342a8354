/*
 * Returns a device identifier, reading it first from preferences under "imei"; otherwise it asks
 * TelephonyManager for the device id, or builds "android_" plus a random UUID when that call
 * throws SecurityException.
 */
package com.mirotec.office.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceIdUtil {
    public static String getDeviceImei(Context context) {
        String imeiStr = PreferenceHelper.getString("imei", "");
        if (TextUtils.isEmpty(imeiStr)) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                imeiStr = tm.getDeviceId();
            } catch (SecurityException se) {
                String uuid = UUID.randomUUID().toString();
                imeiStr = new StringBuffer("android_").append(uuid).toString();
            }
            // A null or empty id is not stored, so the next call queries the system again.
            if (!TextUtils.isEmpty(imeiStr)) {
                PreferenceHelper.putString("imei", imeiStr);
            }
        }
        return imeiStr;
    }
}
