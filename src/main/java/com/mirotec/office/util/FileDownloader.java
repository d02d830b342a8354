package com.mirotec.office.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载工具类
 */
public class FileDownloader {

    /**
     * 下载文件到外存
     * <p>
     * Blocks until the whole file is written, so it must run off the main thread. The file goes to
     * the external storage directory + dirName + fileName: dirName "/EdugateOffice/" and fileName
     * "a.pdf" give "/sdcard/EdugateOffice/a.pdf". An error reply (400 and up) or a broken connection
     * throws, and a partly written file is left as it is.
     *
     * @param url      文件地址
     * @param fileName 保存的文件名
     * @param dirName  外存下的目录，前后带 "/"
     */
    public static void download(String url, String fileName, String dirName) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory() + dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        InputStream is = null;
        OutputStream os = null;
        try {
            is = conn.getInputStream();
            os = new FileOutputStream(new File(dir, fileName));
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            os.flush();
        } finally {
            if (is != null) {
                is.close();
            }
            if (os != null) {
                os.close();
            }
            conn.disconnect();
        }
    }
}
