/*
 * Builds the app's directory paths under an EdugateOffice folder on the storage path from
 * ExternalStorage, and extracts file names from paths. The picture, audio and log getters only
 * compose strings; only createPictureDir touches the disk.
 */
package com.mirotec.office.util;

import java.io.File;

/**
 * 存储工具类
 */
public class AppStorage {

    /**
     * Resolved once, when the class loads, so a later change in the storage path is not picked up.
     */
    private static final String appRootDir = ExternalStorage.getStoragePath()
            + File.separator + "EdugateOffice";

    /**
     * 获取文件名
     *
     * @param filePath 文件路径
     * @return
     */
    public static String getFileName(String filePath) {
        // split drops trailing empty pieces, so "a/b/" yields "b", "a/b.jpg" yields "b.jpg", and
        // an empty path yields the empty string.
        String[] array = filePath.split("/");
        System.out.println(array[array.length - 1]);
        return array[array.length - 1];
    }

    /**
     * 创建图片临时存储目录
     */
    public static void createPictureDir() {
        String tempPicDir = appRootDir + File.separator + "picture";
        File tempPicDirFile = new File(tempPicDir);
        if (!tempPicDirFile.exists()) {
            tempPicDirFile.mkdirs();
        }

    }

    /**
     * 获取图片目录
     *
     * @return
     */
    public static String getPictureDir() {
        String tempPicDir = appRootDir + File.separator + "picture";
        return tempPicDir;

    }

    /**
     * 获取音频目录
     *
     * @return
     */
    public static String getAudioDir() {
        String tempPicDir = appRootDir + File.separator + "audio";
        return tempPicDir;

    }

    /**
     * 获取日志目录
     *
     * @return
     */
    public static String getLogDir() {
        return appRootDir + File.separator + "log";
    }
}
