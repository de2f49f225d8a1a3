/*
 * Turns an incoming push broadcast into either an in-app local broadcast or a system notification,
 * and also opens a dialog activity when the push has a message type. onReceive reads the extras
 * and copies them into an intent for GetuiJumpActivity, which sits on top of MainTabActivity. It
 * builds a PendingIntent and a notification builder, then picks a path. The local "push_in_app"
 * broadcast is sent when isRunning is false, Variable.initSuccess is true and overlay permission
 * holds (or the OS is below M). Otherwise it fills the builder and calls loadImg, which posts the
 * notification once the large icon is settled. mBuilder, mNotificationManager and notifyId are
 * instance state set in onReceive and read later by loadImg and its asynchronous callbacks.
 */
package com.zenbefen.android.factory;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenbefen.android.factory.comppushgetui.R;
import com.zenbefen.android.inter.LoadingImageListener;
import com.zenbefen.android.util.HGLImageLoader;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.SizeUtils;
import com.zenbefen.android.util.rom.FloatPermissionUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class GeituiNotificationReceiver extends BroadcastReceiver {

    private NotificationManager mNotificationManager;
    private NotificationCompat.Builder mBuilder;
    /**
     * Overwritten on every onReceive. It is both the notification id and the PendingIntent request
     * code, so each push gets its own PendingIntent instead of updating an earlier one.
     */
    private int notifyId = 101;
    /**
     * Process-name cache filled by getProcessName; it is static, so every receiver instance in the
     * process shares it.
     */
    public static String process_name_tmp;

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent != null) {
            String title = intent.getStringExtra("title");
            String content = intent.getStringExtra("content");
            String indexPic = intent.getStringExtra("indexpic");
            String moduleId = intent.getStringExtra("module_id");
            String id = intent.getStringExtra("id");
            String outlink = intent.getStringExtra("outlink");
            String hg_message_type = intent.getStringExtra("hg_message_type");
            String brief = intent.getStringExtra("brief");
            String icon_image_url = intent.getStringExtra("icon_image_url");
            String bg_image_url = intent.getStringExtra("bg_image_url");
            boolean isEixstPic = intent.getBooleanExtra("isEixstPic", false);

            Class<?> demo = null;
            Class<?> mainClass = null;
            try {
                // If the first lookup throws, the second is skipped and both stay null; only a
                // null demo aborts the push.
                demo = Class.forName("com.zenbefen.android.factory.notification.GetuiJumpActivity");
                mainClass = Class.forName("com.zenbefen.android.factory.main.MainTabActivity");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            if (demo == null)
                return;
            LogUtil.e("push", " title = " + title + "  module_id = " + moduleId + "  id = " + id + "  outlink = " + outlink + "  content = " + content);

            // The cast keeps only the low 32 bits of the millisecond clock, so the id may be
            // negative. Pushes more than a millisecond apart get different ids and don't replace
            // each other's notifications.
            notifyId = (int) System.currentTimeMillis();

            Intent intent1 = new Intent(context, demo);
            intent1.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent1.putExtra("outlink", outlink);
            intent1.putExtra("module_id", moduleId);
            intent1.putExtra("id", id);
            intent1.putExtra("title", title);
            intent1.putExtra("content", content);
            intent1.putExtra("notifyId", notifyId);
            intent1.putExtra("hg_message_type", hg_message_type);
            intent1.putExtra("brief", brief);
            intent1.putExtra("bg_image_url", bg_image_url);
            intent1.putExtra("icon_image_url", icon_image_url);

            Intent intent2 = new Intent(context, mainClass);
            // getActivities builds the back stack in array order, so MainTabActivity lies beneath
            // GetuiJumpActivity and pressing back from the jump screen lands on the main tab.
            Intent[] intents = {intent2, intent1};

            PendingIntent pendingIntent = null;
            // From Android S every PendingIntent must declare its mutability, so FLAG_IMMUTABLE is
            // added there. FLAG_UPDATE_CURRENT refreshes the extras if the same request code is
            // reused.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getActivities(context, notifyId, intents, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                pendingIntent = PendingIntent.getActivities(context, notifyId, intents, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            mBuilder = new NotificationCompat.Builder(context, "PUSH_CHANNEL_ID");
            mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // Channels are required from Android O. Creating the same channel id again on each
            // push is allowed, so the channel is created unconditionally.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //Android 8.本地通知
                NotificationChannel mChannel = new NotificationChannel("PUSH_CHANNEL_ID", "PUSH_CHANNEL_NAME", NotificationManager.IMPORTANCE_HIGH);
                if (mNotificationManager != null) {
                    mNotificationManager.createNotificationChannel(mChannel);
                }
            }

            // getBoolean yields false on any reflection failure, so a missing Variable class or
            // field sends the push down the system-notification path.
            boolean isSucess = getBoolean("com.zenbefen.android.factory.variable.Variable", "initSuccess");

            // All three conditions must hold for the in-app route; if any one fails, a system
            // notification is posted instead.
            if (!isRunning(context) && isSucess && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || FloatPermissionUtil.checkPermission(context))) {
                Intent intent3 = new Intent();
                intent3.setAction("push_in_app");
                intent3.putExtra("outlink", outlink);
                intent3.putExtra("module_id", moduleId);
                intent3.putExtra("title", title);
                intent3.putExtra("indexpic", indexPic);
                intent3.putExtra("isEixstPic", isEixstPic);
                // Falls back to the title when content is empty, matching the notification text in
                // the other branch.
                intent3.putExtra("content", TextUtils.isEmpty(content) ? title : content);
                intent3.putExtra("id", id);
                intent3.putExtra("notifyId", notifyId);
                // LocalBroadcastManager delivers only to receivers registered in this same
                // process.
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent3);

            } else {

                mBuilder.setSmallIcon(R.drawable.app_logo)
                        .setContentTitle(title)
                        .setContentText(TextUtils.isEmpty(content) ? title : content)
                        .setTicker(title);

                mBuilder.setContentIntent(pendingIntent);//设置点击跳转
                mBuilder.setAutoCancel(true);//设置点击后取消Notification

                // This branch is the only place a notification is posted; loadImg calls notify on
                // every one of its paths.
                loadImg(context, indexPic, isEixstPic);
            }

            // Runs regardless of which branch was taken above, so one push can produce both a
            // notification or local broadcast and the dialog.
            if (!TextUtils.isEmpty(hg_message_type)) {

                Class<?> pushMsgDialogActivity = null;
                try {
                    pushMsgDialogActivity = Class.forName("com.zenbefen.android.factory.notification.dialog.PushMsgDialogActivity");
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                if (pushMsgDialogActivity != null) {
                    Intent intent3 = new Intent(context, pushMsgDialogActivity);
                    // A receiver's context is not an activity, so starting one requires
                    // FLAG_ACTIVITY_NEW_TASK.
                    intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bundle = new Bundle();
                    bundle.putString("outlink", outlink);
                    bundle.putString("module_id", moduleId);
                    bundle.putString("id", id);
                    bundle.putString("title", title);
                    bundle.putString("content", content);
                    // The dialog gets notifyId as a String, while the jump intent above carries it
                    // as an int.
                    bundle.putString("notifyId", String.valueOf(notifyId));
                    bundle.putString("hg_message_type", hg_message_type);
                    bundle.putString("brief", brief);
                    bundle.putString("bg_image_url", bg_image_url);
                    bundle.putString("icon_image_url", icon_image_url);
                    intent3.putExtra("extra", bundle);

                    context.startActivity(intent3);
                }
            }
        }
    }

    /**
     * Posts the notification in one of three ways. Without a picture it has no large icon. With
     * the flag set but an empty URL it uses the app logo. Otherwise it loads a 50dp-square image,
     * using the logo if the load fails. notify always happens exactly once per call.
     */
    private void loadImg(final Context context, String indexpic, boolean isEixstPic) {

        if (!isEixstPic) {
            mNotificationManager.notify(notifyId, mBuilder.build());
            return;
        }

        if (TextUtils.isEmpty(indexpic)) {
            mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.app_logo));
            mNotificationManager.notify(notifyId, mBuilder.build());
            return;
        }

        // The callbacks may run after onReceive has returned; they read the fields as they are at
        // that time.
        HGLImageLoader.loadingImg(context, getUrl(indexpic, SizeUtils.dp2px(50.0F), SizeUtils.dp2px(50.0F)),
                new LoadingImageListener() {
                    @Override
                    public <T> void onResourceReady(T resource) {
                        // Assumes the loader hands back a Bitmap; any other type throws
                        // ClassCastException here.
                        mBuilder.setLargeIcon((Bitmap) resource);
                        mNotificationManager.notify(notifyId, mBuilder.build());
                    }

                    @Override
                    public void onLoadFailed() {
                        mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.app_logo));
                        mNotificationManager.notify(notifyId, mBuilder.build());
                    }
                });
    }

    /**
     * Adds a size to an image URL. For "a/img/b.jpg" at 150x150 with LOADIMG_BY_M2OPLUS false, it
     * gives "a/img/150x150/b.jpg". Without "/img/", or with the flag true, it gives
     * "a/img/b.jpg?imageView/0/w/150/h/150". A null or empty URL is returned unchanged. replace
     * rewrites every "/img/" occurrence.
     */
    public String getUrl(String oldUrl, int width, int height) {
        if (!TextUtils.isEmpty(oldUrl)) {
            String splitStr = "/img/";
            if (oldUrl.contains(splitStr) && !getBoolean("com.zenbefen.android.factory.variable.Variable", "LOADIMG_BY_M2OPLUS")) {
                String oldStr = splitStr;
                String newStr = splitStr + width + "x" + height + "/";
                oldUrl = oldUrl.replace(oldStr, newStr);
            } else {
                oldUrl += "?imageView/0/w/" + width + "/h/" + height;
            }
        }
        return oldUrl;
    }

    /**
     * True only when the current process name equals the package name, i.e. the app's default
     * process; a null name gives false.
     */
    private static boolean isRunning(Context context) {
        String processName = getProcessName(context);
        return TextUtils.equals(processName, context.getPackageName());
    }

    /**
     * Tries three sources, cheapest first, and stores each attempt in process_name_tmp. A null or
     * empty result is not treated as cached, so later calls try again.
     */
    private static String getProcessName(Context cxt) {

        if (!TextUtils.isEmpty(process_name_tmp))
            return process_name_tmp;

        if (cxt == null) {
            return null;
        }

        if (!TextUtils.isEmpty(process_name_tmp)) {
            return process_name_tmp;
        }

        process_name_tmp = getCurrentProcessNameByApplication();
        if (!TextUtils.isEmpty(process_name_tmp)) {
            return process_name_tmp;
        }

        process_name_tmp = getCurrentProcessNameByActivityThread();
        if (!TextUtils.isEmpty(process_name_tmp)) {
            return process_name_tmp;
        }

        process_name_tmp = getCurrentProcessNameByActivityManager(cxt);
        return process_name_tmp;

    }

    /**
     * 通过Application获取进程名,无需反射，无需Context，但必须Android P以上才能使用
     */
    private static String getCurrentProcessNameByApplication() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        return null;
    }

    /**
     * 通过反射ActivityThread获取进程名，避免了ipc
     */
    private static String getCurrentProcessNameByActivityThread() {

        String processName = null;

        try {

            // Calls the hidden static ActivityThread.currentProcessName. Any Throwable, including
            // a blocked hidden-API access, is caught and yields null.
            @SuppressLint("PrivateApi") final Method declaredMethod = Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader())
                    .getDeclaredMethod("currentProcessName", (Class<?>[]) new Class[0]);
            declaredMethod.setAccessible(true);
            final Object invoke = declaredMethod.invoke(null, new Object[0]);
            if (invoke instanceof String) {
                processName = (String) invoke;
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }

        return processName;
    }

    /**
     * 通过ActivityManager 获取进程名，需要IPC通信
     */
    private static String getCurrentProcessNameByActivityManager(Context context) {

        if (context == null)
            return null;

        // Finds this process by matching its own pid against the running-process list; it returns
        // null if the list is null or has no match.
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (mActivityManager != null) {

            List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfos = mActivityManager.getRunningAppProcesses();
            if (runningAppProcessInfos == null) {
                return null;
            }
            for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcessInfos) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }

        }
        return null;
    }

    /**
     * Reads a static boolean by name with field.get(null). Any exception returns false: a missing
     * class or field, a non-boolean value, or an access error on a non-public field, since
     * setAccessible is not called.
     */
    public static boolean getBoolean(String className, String variableName) {
        Class<?> demo;
        Field field;
        boolean isAccess = false;
        try {
            demo = Class.forName(className);
            field = demo.getDeclaredField(variableName);
            isAccess = (boolean) field.get(null); //读取静态变量的值
        } catch (Exception e) {
            LogUtil.e("push", e.getMessage());
        }
        return isAccess;
    }
}
