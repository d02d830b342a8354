/*
 * Installs as the thread's uncaught-exception handler: on a crash it shows a toast naming the log
 * folder, writes the stack trace to FileLogger as fatal, and passes the crash to whichever default
 * handler was set when this object was built. The toast has to be shown from a new thread that
 * prepares its own Looper. The crashing thread polls a volatile flag until that thread has called
 * show, and only then goes on to log and forward.
 */
package com.mirotec.office;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import com.mirotec.office.util.FileLogger;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 捕获未知错误，并记录日志到所以的目录下log文件夹下
 * <p/>
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private Context context = null;
    /**
     * Read once in the constructor, so crashes are forwarded to whatever handler was the default
     * at that moment.
     */
    private Thread.UncaughtExceptionHandler defaultHandler = null;
    /**
     * Volatile so that the write on the toast thread is seen by the polling loop on the crashing
     * thread.
     */
    private volatile boolean toastShown = false;

    public CrashHandler(Context context) {
        super();
        this.context = context;
        // 获取系统默认的UncaughtException处理器
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    /**
     * 在主进程中显示出错信息
     * @param ex
     * @return
     */
    private boolean showCrashToast(final Throwable ex) {
        // With no throwable or no context, no toast is shown and the method returns at once.
        if (ex == null || context == null) {
            return false;
        }
        // Reset before the thread starts so that a value left true by an earlier call cannot end
        // the wait loop early.
        toastShown = false;
        new Thread() {

            @Override
            public void run() {
                // Toast needs a Looper on the calling thread, and a plain new Thread has none
                // until prepare is called.
                Looper.prepare(); // 初始化Looper
                Toast.makeText(
                        context,
                        String.format(
                                context.getString(R.string.app_uncatch_exception),
                                "EdugateOffice" + File.separator
                                        + "log"), Toast.LENGTH_SHORT)
                        .show();
                toastShown = true;
                // loop blocks this thread and keeps its message queue running while the toast is
                // on screen.
                Looper.loop();
            }
        }.start();
        // Polls once a second, so the crashing thread waits about one second before it logs and
        // forwards the crash.
        while (!toastShown) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // 仍交给默认处理器继续处理
        return false;
    }

    /**
     * 将异常转化为字符串
     *
     * @param e
     *            异常信息
     * @return 转化后的字符串
     */
    private String stackTraceToString(Throwable e) {
        if (e == null) {
            return "";
        }
        // Prints the trace into an in-memory writer and returns the whole text, or "" for a null
        // throwable.
        StringWriter writer = new StringWriter();
        PrintWriter printer = new PrintWriter(writer);
        e.printStackTrace(printer);
        return writer.toString();
    }

    /**
     * 当UncaughtException发生时会转入该函数来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {

        // Every path of showCrashToast returns false, so the trace is logged and forwarded
        // whenever a default handler exists. With none, nothing is logged.
        if (!showCrashToast(ex) && defaultHandler != null) {
            // 关闭时用系统默认方式处理
            FileLogger.getInstance().fatal(stackTraceToString(ex));
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
