/*
 * Installs itself as the process's default uncaught-exception handler. It writes each crash to a
 * time-stamped log file in the app's files folder, then passes the crash on to whatever handler
 * was installed before it. init must run once with a Context before a crash can be written, and
 * getInstance always returns the same object.
 */
package com.zenbefen.android.factory.exception;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes an app crash to a file (the app's files folder, "crash/crash_<time>.log", with the
 * device and the stack) before the system's handling ends the app.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";
    /**
     * Created eagerly when the class loads, so every caller shares this one handler.
     */
    private static final CrashHandler INSTANCE = new CrashHandler();

    private Context mContext;
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // The application context is kept so that a saved crash holds no activity; a context with
        // no application context is kept as it is.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // This check keeps a second init from storing this handler as its own predecessor, which
        // would make uncaughtException call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // A failed save is logged, not thrown, so the crash still reaches the earlier handler; a
        // missing context from a skipped init ends here as a caught RuntimeException.
        try {
            save(thread, throwable);
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "can't save the crash", e);
        }
        // The earlier handler runs last, after the file is written.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }

    private void save(Thread thread, Throwable throwable) throws IOException {
        File folder = new File(mContext.getFilesDir(), "crash");
        // If the folder cannot be made, the crash is not written to a file at all.
        if (!folder.exists() && !folder.mkdirs()) {
            return;
        }
        // Names have one-second resolution, and FileWriter replaces an existing file, so two
        // crashes in the same second leave only the later one.
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        StringWriter stack = new StringWriter();
        throwable.printStackTrace(new PrintWriter(stack));
        try (FileWriter out = new FileWriter(new File(folder, "crash_" + time + ".log"))) {
            out.write("time: " + time + "\n");
            out.write("device: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE + "\n");
            out.write("thread: " + thread.getName() + "\n\n");
            out.write(stack.toString());
        }
        Log.e(TAG, "crash saved", throwable);
    }
}
