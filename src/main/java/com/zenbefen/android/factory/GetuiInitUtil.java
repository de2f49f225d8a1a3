/*
 * Configures and starts the push SDK, turns push on or off, and keeps the client id mirrored in
 * TUISONG_INSTALLATIONID, SharedPreferences and Variable.TUISONG_INSTALLATIONID. initGetui must
 * run first; it posts openPush or closePush to a Handler so the toggle runs on a later turn of the
 * looper. openPush reads the id at once. If it is empty and the manifest PUSH_APPID is set and
 * differs from "1111111", it starts a repeating task that polls until an id appears, then saves it
 * and shuts down. setPushClientId and onReceiveToken accept values from outside and forward them
 * by reflection.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.ThreadPoolUtil;
import com.igexin.sdk.PushManager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.ScheduledExecutorService;

public class GetuiInitUtil {

    public static final String TAG = "GeituiPush";

    public static void initGetui(final Context mContext, final Boolean IS_RECEIVE_NOTIFY) {

        PushManager.getInstance().setImeiEnable(mContext, false);
        PushManager.getInstance().setMacEnable(mContext, false);
        PushManager.getInstance().setLocationInterval(mContext, 30 * 60);

        PushManager.getInstance().initialize(mContext);
        LogUtil.d(TAG, "初始化getui推送" + IS_RECEIVE_NOTIFY);

        //控制是否接收推送
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // IS_RECEIVE_NOTIFY is unboxed here, so a null value throws NullPointerException.
                if (IS_RECEIVE_NOTIFY) {
                    openPush(mContext);
                } else {
                    closePush(mContext);
                }
            }
        });
    }

    //开启推送
    public static void openPush(Context mContext) {

        if (!PushManager.getInstance().isPushTurnedOn(mContext)) {
            LogUtil.d(TAG, "开启getui推送");
            PushManager.getInstance().turnOnPush(mContext);
        }

        TUISONG_INSTALLATIONID = PushManager.getInstance().getClientid(mContext);
        LogUtil.d(TAG, "个推推送cid：" + TUISONG_INSTALLATIONID);

        if (TextUtils.isEmpty(TUISONG_INSTALLATIONID)) {
            String appid = getPushAppid(mContext);
            LogUtil.d(TAG, "个推推送appid：" + appid);

            if (!TextUtils.isEmpty(appid) && !TextUtils.equals(appid, "1111111"))
                getPushClientId(mContext);

        } else
            saveCid(mContext);

    }

    /**
     * Non-null and not shut down means a poll is in progress; getPushClientId checks this so only
     * one poller runs.
     */
    public static ScheduledExecutorService getInstallationIdExecutor;

    private static void getPushClientId(final Context mContext) {

        if (getInstallationIdExecutor != null && !getInstallationIdExecutor.isShutdown())
            return;

        // Initial delay 0 and period 1000, in the units ThreadPoolUtil uses. The task runs until
        // it sees a non-empty id.
        getInstallationIdExecutor = ThreadPoolUtil.executeScheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                TUISONG_INSTALLATIONID = PushManager.getInstance().getClientid(mContext);
                LogUtil.d(TAG, "个推推送cid-循环获取：" + TUISONG_INSTALLATIONID);
                if (!TextUtils.isEmpty(TUISONG_INSTALLATIONID) && getInstallationIdExecutor != null) {
                    saveCid(mContext);
                    LogUtil.d(TAG, "个推推送cid-循环获取后-保存并关闭：" + TUISONG_INSTALLATIONID);
                    // Shutting down stops further runs and lets a later getPushClientId call start
                    // a fresh poller.
                    getInstallationIdExecutor.shutdown();
                }
            }
        }, 0, 1000);

    }

    private static String getPushAppid(Context mContext) {
        try {
            // Returns "" when the package is not found; a missing PUSH_APPID key gives null.
            ApplicationInfo ai = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            Bundle am = ai.metaData;
            return am.getString("PUSH_APPID");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Last client id read from PushManager, written by openPush and by the poller.
     */
    public static String TUISONG_INSTALLATIONID;

    /**
     * Writes the id to preferences first, so a reflection failure on Variable (for example no
     * public no-arg constructor) still keeps the preference copy.
     */
    private static void saveCid(Context mContext) {

        SharedPreferenceService.getInstance(mContext).put("TUISONG_INSTALLATIONID", TUISONG_INSTALLATIONID);

        try {
            Class<?> demo = Class.forName("com.zenbefen.android.factory.variable.Variable");  //获取Variable这个类并将结果返回给demo
            Object person = demo.newInstance();
            Field someVariable = demo.getField("TUISONG_INSTALLATIONID"); //获取Variable类下的名为TUISONG_INSTALLATIONID的变量
            someVariable.set(person, TUISONG_INSTALLATIONID); //用set();给变量赋值
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //关闭推送
    public static void closePush(Context mContext) {

        // Only calls turnOffPush when push is on, but it clears Variable's id every time.
        if (PushManager.getInstance().isPushTurnedOn(mContext)) {
            LogUtil.d(TAG, "关闭getui推送");
            PushManager.getInstance().turnOffPush(mContext);
        }

        try {
            Class<?> demo = Class.forName("com.zenbefen.android.factory.variable.Variable");  //获取Variable这个类并将结果返回给demo
            Object person = demo.newInstance();
            Field someVariable = demo.getField("TUISONG_INSTALLATIONID"); //获取Variable类下的名为TUISONG_INSTALLATIONID的变量
            someVariable.set(person, ""); //用set();给变量赋值
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the id into Variable only when Variable.IS_RECEIVE_NOTIFY is true. It leaves this
     * class's TUISONG_INSTALLATIONID and the preferences untouched.
     */
    public static void setPushClientId(String clientid) {

        Class<?> demo;
        Field someVariable;

        try {
            demo = Class.forName("com.zenbefen.android.factory.variable.Variable");  //获取Variable这个类并将结果返回给demo
            someVariable = demo.getDeclaredField("IS_RECEIVE_NOTIFY"); //获取Variable类下的名为IS_RECEIVE_NOTIFY的变量
            boolean is_receive_notify = (boolean) someVariable.get(someVariable); //使用get()方法来获取someVariable的值

            LogUtil.e("getui", "is_receive_notify = " + is_receive_notify);

            if (is_receive_notify) {
                Object person = demo.newInstance();
                Field someVariable2 = demo.getField("TUISONG_INSTALLATIONID"); //获取Variable类下的名为TUISONG_INSTALLATIONID的变量
                someVariable2.set(person, clientid); //用set();给变量赋值
                LogUtil.e("getui", "setPushClientId = " + clientid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards to the static IMManagerUtils.onReceiveToken. An InvocationTargetException is
     * unwrapped so the exception thrown inside that method is printed.
     */
    public static void onReceiveToken(Context context, String token_type, String token) {
        try {
            Class<?> init_util = Class.forName("com.zenbefen.android.factory.util.IMManagerUtils");
            Method m = init_util.getMethod("onReceiveToken", Context.class, String.class, String.class);
            m.invoke(null, context, token_type, token);
        } catch (InvocationTargetException ite) {
            ite.getTargetException().printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
