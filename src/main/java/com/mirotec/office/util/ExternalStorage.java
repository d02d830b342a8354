/*
 * Finds a base path for app storage. When the primary external storage reports mounted, its
 * directory is used; otherwise a removable card path is read from the output of the system mount
 * command. isExternalStorageMounted treats any exception while reading the state as not mounted,
 * and the mount scan can return null.
 */
package com.mirotec.office.util;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ExternalStorage {

    /**
     * 获取外存存储路径
     *
     * @return
     */
    public static String getStoragePath() {
        String storagePath = null;
        boolean exist = isExternalStorageMounted();
        if (exist) {
            final File path = Environment.getExternalStorageDirectory();
            storagePath = path.toString();
        } else {
            storagePath = findRemovableSdcardPath();
        }
        return storagePath;
    }

    /**
     * 外存卡是否挂载
     *
     * @return
     */
    public static boolean isExternalStorageMounted() {
        // 判断外部存储设备（sdcard）是否存在
        boolean exist = false;
        try {
            // Only MEDIA_MOUNTED counts, which means readable and writable; a read-only mount is
            // treated as not mounted.
            exist = Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return exist;
    }

    /**
     * 找到可移动sd卡路径
     *
     * @return
     */
    public static String findRemovableSdcardPath() {
        String mount = "mount";
        String firstPath = Environment.getExternalStorageDirectory()
                .getAbsolutePath();
        Log.e("Sdcard", firstPath);

        // Removing a trailing slash lets the primary path compare equal to a mount point written
        // without one.
        if (firstPath.endsWith("/")) {
            firstPath = firstPath
                    .substring(0, firstPath.length() - 1);
        }
        String secondPath = null;
        Process process = null;
        BufferedReader br = null;
        try {
            Runtime runtime = Runtime.getRuntime();
            process = runtime.exec(mount);
            InputStream is = process.getInputStream();
            InputStreamReader isr = new InputStreamReader(is);
            br = new BufferedReader(isr);
            String line = null;
            while ((line = br.readLine()) != null) {
                // Lines mentioning secure or asec are skipped before the fat and fuse tests, so
                // such mounts are never chosen even when they sit under /mnt/.
                if (line.contains("secure"))
                    continue;
                if (line.contains("asec"))
                    continue;

                if (line.contains("fat") && line.contains("/mnt/")) {
                    // The second space-separated column is taken as the mount point, e.g. "dev
                    // /mnt/extsd vfat rw" gives "/mnt/extsd". Later matching lines overwrite
                    // earlier ones, so the last non-primary match wins.
                    String columns[] = line.split(" ");
                    if (columns != null && columns.length > 1) {
                        if (!firstPath.trim().equals(columns[1].trim())) {
                            secondPath = columns[1];
                        }
                    }
                } else if (line.contains("fuse") && line.contains("/mnt/")) {
                    String columns[] = line.split(" ");
                    if (columns != null && columns.length > 1) {
                        if (!firstPath.trim().equals(columns[1].trim())) {
                            secondPath = columns[1];
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The child process is destroyed even after a read failure, and any exception leaves
            // secondPath at whatever was found before it.
            if (process != null) {
                process.destroy();
            }
        }
        if (secondPath != null) {
            Log.e("Sdcard", secondPath);
        }
        return secondPath;
    }
}
