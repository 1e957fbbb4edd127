/*
 * Installs itself as the process-wide default uncaught exception handler, remembering whichever
 * handler was there before. On a crash it writes the device model, Android release and app
 * version, followed by the stack trace, to a new crash_<millis>.txt in the app's files directory.
 * It then stores that file's absolute path under CRASH_FILE_NAME in the "crash" preferences, where
 * getCrashFile reads it, and passes the exception on to the previous handler. init must run before
 * any crash, because both methods use the stored context.
 */
package com.elsaria.diabetic.yuntangyi.util;

import android.content.Context;
import android.os.Build;

import com.elsaria.diabetic.yuntangyi.BuildConfig;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * 未捕获的异常写入崩溃文件，MainActivity 下次启动时上传
 */
public class ExceptionCrashHandler implements Thread.UncaughtExceptionHandler {
    private static final ExceptionCrashHandler instance = new ExceptionCrashHandler();
    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;

    public static ExceptionCrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Skipping when already installed keeps defaultHandler from pointing at this handler,
        // which would make uncaughtException call itself without end.
        if (handler != this) {
            defaultHandler = handler;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        File file = new File(context.getFilesDir(), "crash_" + System.currentTimeMillis() + ".txt");
        PrintWriter out = null;
        try {
            out = new PrintWriter(file);
            out.println(Build.MODEL + " Android " + Build.VERSION.RELEASE + " v" + BuildConfig.VERSION_NAME);
            e.printStackTrace(out);
            // commit writes synchronously, which matters because the process is about to end; the
            // path is stored only if the file could be opened.
            context.getSharedPreferences("crash", Context.MODE_PRIVATE).edit()
                    .putString("CRASH_FILE_NAME", file.getAbsolutePath()).commit();
        } catch (IOException ignored) {
        } finally {
            if (out != null) {
                out.close();
            }
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, e);
        } else {
            e.printStackTrace();
        }
    }

    /** 最近一次的崩溃文件，没有崩溃过时文件名为 "" */
    public File getCrashFile() {
        return new File(context.getSharedPreferences("crash", Context.MODE_PRIVATE).getString("CRASH_FILE_NAME", ""));
    }
}
