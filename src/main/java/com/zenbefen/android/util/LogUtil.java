/*
 * Wraps android.util.Log so output appears only when the app is debuggable or the
 * "isOpenRecordHogeLog" preference is on, and prefixes each message with the calling file, method
 * and line. Every level method funnels into log(tag, msg, type_m). The i, e and d variants also
 * append tag plus message to a log file through FileUtils when that preference is on, while w and
 * the log overloads only print.
 */
package com.zenbefen.android.util;

import android.util.Log;

import com.zenbefen.android.util.file.FileUtils;

public final class LogUtil {

    private static final String TAG = "appplant";

    /**
     * 调试信息
     */
    public static void log(String tag, String msg, int type_m) {
        // The preference is read on every call rather than cached, so turning it on or off takes
        // effect at the next log line.
        boolean isRecordOpen = SharedPreferenceService.getInstance(CoreUtils.getContext()).get("isOpenRecordHogeLog", false);

        if (AppUtils.isAppDebug() || isRecordOpen) {
            // Walks the current stack to find the first caller frame in com.zenbefen.android outside
            // LogUtil, and prefixes the message with its file, method and line.
            StackTraceElement[] stacks = new Exception().getStackTrace();
            String logTag = tag;
            for (StackTraceElement s : stacks) {
                if (s.getClassName().startsWith("com.zenbefen.android.")
                        && (!s.getClassName().equals(LogUtil.class.getName()))) {
                    String className = s.getFileName() + "->" + s.getMethodName() + ":" + s.getLineNumber() + " ";
                    msg = className + msg;

                    // With tag "" and file name "Foo.java", logTag becomes "Foo", the text before
                    // the first dot.
                    if ("".equals(tag))
                        logTag = s.getFileName().substring(0, s.getFileName().indexOf("."));

                    break;
                }
            }

            // Cases 3 to 6 match the values of Log.DEBUG, INFO, WARN and ERROR that the wrappers
            // below pass.
            switch (type_m) {
                case 3:
                    Log.d(logTag, "" + msg);
                    break;
                case 4:
                    Log.i(logTag, "" + msg);
                    break;
                case 5:
                    Log.w(logTag, "" + msg);
                    break;
                case 6:
                    Log.e(logTag, "" + msg);
                    break;
                default:
                    // 其他级别使用传入的原始 tag
                    Log.d(tag, "" + msg);
                    break;
            }

        }
    }

    /**
     * 调试信息
     */
    public static void log(String tag, String msg) {
        // The "" + msg concatenation turns a null message into the text "null" instead of
        // throwing.
        log(tag, "" + msg, Log.DEBUG);
    }

    /**
     * 调试信息
     */
    public static void log(String msg) {
        log(TAG, "" + msg);
    }

    /**
     * 基本信息
     */
    public static void i(String msg) {
        i(TAG, msg);
    }

    /**
     * 普通信息
     */
    public static void i(String tag, String msg) {
        log(tag, "" + msg, Log.INFO);
        boolean isRecordOpen = SharedPreferenceService.getInstance(CoreUtils.getContext()).get("isOpenRecordHogeLog", false);
        if (isRecordOpen) {
            // Tag and message are joined with no separator: tag "net" and msg "ok" are written as
            // "netok".
            FileUtils.writeLogs(tag + msg);
        }
    }

    /**
     * 警告信息
     */
    public static void w(String msg) {
        w(TAG, "" + msg);
    }

    /**
     * 警告信息
     */
    public static void w(String tag, String msg) {
        log(tag, "" + msg, Log.WARN);
    }

    /**
     * 错误信息
     */
    public static void e(String msg) {
        e(TAG, "" + msg);
    }

    /**
     * 错误信息
     */
    public static void e(String tag, String msg) {
        log(tag, "" + msg, Log.ERROR);
        boolean isRecordOpen = SharedPreferenceService.getInstance(CoreUtils.getContext()).get("isOpenRecordHogeLog", false);
        if (isRecordOpen) {
            FileUtils.writeLogs(tag + msg);
        }
    }


    /**
     * 调试打印，开启记录时写入日志文件
     */
    public static void d(String msg) {
        d(TAG, "" + msg);
    }

    /**
     * 调试打印，开启记录时写入日志文件
     */
    public static void d(String tag, String msg) {
        log(tag, "" + msg, Log.DEBUG);
        boolean isRecordOpen = SharedPreferenceService.getInstance(CoreUtils.getContext()).get("isOpenRecordHogeLog", false);
        if (isRecordOpen) {
            FileUtils.writeLogs(tag + msg);
        }
    }
}
