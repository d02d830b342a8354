/*
 * Checks and requests Android runtime permissions for either an Activity or a support-library
 * Fragment passed as Object. requestPermission first checks whether the permission is granted and
 * asks the system only when no rationale is due. Any other kind of object makes the helpers throw
 * RuntimeException. The outcome of a request arrives later in the component's
 * onRequestPermissionsResult with the given requestCode.
 */
package com.mirotec.office.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.util.Log;

/**
 * 权限处理工具类(android 6.0)
 */
public class PermissionUtils {
    /**
     * 请求权限
     *
     * @param cxt         上下文
     * @param permissions 请求权限序列
     * @param requestCode 请求码
     */
    private static void requestPermissions(Object cxt, String[] permissions, int requestCode) {
        // Activity is tested before Fragment, and the request goes through the matching component,
        // so that component's own result callback receives it.
        if (cxt instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) cxt, permissions, requestCode);
        } else if (cxt instanceof Fragment) {
            ((Fragment) cxt).requestPermissions(permissions, requestCode);
        } else {
            throw new RuntimeException("cxt is net a activity or fragment");
        }

    }

    /**
     * 是否需要显示权限说明
     *
     * @param cxt
     * @param permission
     * @return
     */
    private static boolean shouldShowRationale(Object cxt, String permission) {
        if (cxt instanceof Activity)
            return ActivityCompat.shouldShowRequestPermissionRationale((Activity) cxt, permission);
        else if (cxt instanceof Fragment)
            return ((Fragment) cxt).shouldShowRequestPermissionRationale(permission);
        else
            throw new RuntimeException("cxt is net a activity or fragment");
    }

    /**
     * 请求权限 (包括6.0权限)
     *
     * @param cxt         上下文
     * @param permission  权限
     * @param requestCode 请求编码
     * @return 该权限是否已经获取
     */
    @TargetApi(value = 23)
    public static boolean requestPermission(Object cxt, String permission, int requestCode) {
        // Returns true only when the permission is already granted. False means either that a
        // request was just sent or that a rationale is due; in the rationale case nothing is
        // requested and only a debug line is logged.
        boolean bool = true;
        if (!checkPermission(cxt, permission)) {
            bool = false;
            if (!shouldShowRationale(cxt, permission)) {
                requestPermissions(cxt, new String[]{permission}, requestCode);
            } else {
                Log.d("PermissionUtils", "should show rational");
            }
        }
        return bool;
    }

    /**
     * 检查权限
     *
     * @param cxt
     * @param permission
     * @return
     */
    @TargetApi(value = 23)
    private static boolean checkPermission(Object cxt, String permission) {
        boolean flag = false;
        int result;
        if (cxt instanceof Activity) {
            result = ActivityCompat.checkSelfPermission((Activity) cxt, permission);
            // PERMISSION_GRANTED is the only result treated as granted; any other result, such as
            // PERMISSION_DENIED, gives false.
            flag = result == PackageManager.PERMISSION_GRANTED;
        } else if (cxt instanceof Fragment) {
            // Goes through the host activity, so the fragment must be attached.
            // ActivityCompat.checkSelfPermission works on every API level.
            int result2 = ActivityCompat.checkSelfPermission(((Fragment) cxt).getActivity(), permission);
            flag = result2 == PackageManager.PERMISSION_GRANTED;
        } else throw new RuntimeException("cxt is net a activity or fragment");
        return flag;
    }
}
