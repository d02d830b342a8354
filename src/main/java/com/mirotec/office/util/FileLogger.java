/*
 * Writes leveled log messages both to logcat and to one UTF-8 file named edugatelog in the app's
 * log directory. init must run first: it creates the singleton that getInstance returns, makes
 * sure the log, audio and picture directories exist, and enables file logging only when the log
 * directory and the log file are both available. Each message is stamped and appended to an
 * in-memory buffer, and the whole buffer is then written out and cleared. currentLogSize tracks
 * how much the file holds against the 5 MB limit.
 */
package com.mirotec.office.util;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileLogger {

    private final static String TAG = FileLogger.class.getSimpleName();
    /**
     * 5 * 1024 * 1024 = 5,242,880. The same limit deletes an oversized file at init and triggers
     * overwriting during writes.
     */
    private static long maxLogSize = 5 * 1024 * 1024; // 最大空间 5M
    private static long currentLogSize = 0;
    private SimpleDateFormat dateFormat = new SimpleDateFormat(
            "MM-dd HH:mm:ss.SSS");
    private static FileLogger instance = null;
    private static String logFilePath = null;
    /**
     * init sets this to -1, which lets every level from debug (0) through fatal (4) pass.
     */
    private static int logLevel;
    private StringBuffer buffer = new StringBuffer();

    private static boolean enabled = false;

    private FileLogger() {
    }

    public static String stackTraceToString(Throwable e) {
        if (e == null) {
            return "";
        } else {
            StringWriter writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            e.printStackTrace(printWriter);
            return writer.toString();
        }
    }

    public static void init() {
        try {
            instance = new FileLogger();

            boolean logisr = checkLogDir();
            boolean logdb = checkLogFile();
            checkAudioDir();
            checkPictureDir();

            // The audio and picture directory results are ignored; only the log directory and the
            // log file decide whether logging is enabled. Any exception leaves logging disabled
            // with no path set.
            enabled = logisr && logdb;
            if (enabled) {
                logFilePath = AppStorage.getLogDir() + File.separator + "edugatelog";
            }
            logLevel = -1;
        } catch (Exception e) {

        }

    }

    private void writeLog(String msg, int level) {

        // Level 0 and any unknown level go to Log.d; levels 3 and 4 both go to Log.e.
        switch (level) {
            case 0:
            default:
                Log.d(TAG, msg);
                break;
            case 1:
                Log.i(TAG, msg);
                break;
            case 2:
                Log.w(TAG, msg);
                break;
            case 3:
                Log.e(TAG, msg);
                break;
            case 4:
                Log.e(TAG, msg);
                break;
        }

        // append to internal buffer
        appendToBuffer(TAG, msg);
        flushBuffer();
    }

    private void appendToBuffer(String tag, String msg) {
        // Locks on the buffer so an append cannot interleave with flushBuffer copying and clearing
        // it.
        synchronized (this.buffer) {
            String date = this.dateFormat.format(new Date(System
                    .currentTimeMillis()));
            this.buffer.append(date + " : " + tag + " : " + msg + "\n");
        }
    }

    public static FileLogger getInstance() {
        return instance;
    }

    private static boolean checkLogDir() {
        String dir = AppStorage.getLogDir();
        File file = new File(dir);
        if (!file.exists()) {
            return file.mkdirs();
        }
        return true;
    }

    private static boolean checkLogFile() {
        String path = AppStorage.getLogDir() + File.separator + "edugatelog";
        File file = new File(path);
        // A file already over the limit is deleted and recreated empty, so the size counter starts
        // at 0.
        if (file.exists() && file.length() > maxLogSize) {
            file.delete();
        }
        boolean create = false;
        if (!file.exists()) {
            try {
                create = file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            create = true;
        }
        // Seeds the counter from the file's actual length, so later writes keep counting from
        // there.
        currentLogSize = file.length();
        return create;
    }

    private static boolean checkAudioDir() {
        String dir = AppStorage.getAudioDir();
        File file = new File(dir);
        if (!file.exists()) {
            return file.mkdirs();
        }
        return true;
    }

    private static boolean checkPictureDir() {
        String dir = AppStorage.getPictureDir();
        File file = new File(dir);
        if (!file.exists()) {
            return file.mkdirs();
        }
        return true;
    }

    private void flushBuffer() {
        OutputStreamWriter writer = null;
        try {
            File file = new File(logFilePath);
            boolean append = true;
            // When the pending text would push the file past the limit, the file is opened without
            // append and rewritten from the buffer alone. For example, 5,242,000 characters held
            // plus 1,000 pending exceeds 5,242,880, so the file restarts with those 1,000
            // characters.
            if (currentLogSize + this.buffer.toString().length() > maxLogSize) {
                append = false;
                currentLogSize = 0;
            }
            writer = new OutputStreamWriter(new FileOutputStream(file, append),
                    "UTF-8");
            synchronized (this.buffer) {
                writer.write(this.buffer.toString());
                currentLogSize = currentLogSize
                        + this.buffer.toString().length();
                this.buffer.setLength(0);
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException e) {
                Log.e(TAG, e.toString());
            }
        }
    }

    public void debug(String msg) {
        // Each level method checks enabled first, so calls made before a successful init log
        // nothing; a level passes when logLevel is at or below its number.
        if (enabled && logLevel <= 0) {
            writeLog(" (debug) " + msg, 0);
        }
    }

    public void info(String msg) {
        if (enabled && logLevel <= 1) {
            writeLog(" (info) " + msg, 1);
        }
    }

    public void warn(String msg) {
        if (enabled && logLevel <= 2) {
            writeLog(" (warn) " + msg, 2);
        }
    }

    public void error(String msg) {
        if (enabled && logLevel <= 3) {
            writeLog(" (error) " + msg, 3);
        }
    }

    public void fatal(String msg) {
        if (enabled && logLevel <= 4) {
            writeLog(" (fatal) " + msg, 4);
        }
    }

}
