/*
 * Keeps a floating tiger window in step with whether the app is in front. onCreate builds the
 * window manager and the handler that drives it, then starts a timer that runs RefreshAbale every
 * 500 ms. Each tick asks isBackgroundProcess, which relies on isHome and getHomes or on the
 * running-process list, and posts a message code to the handler. onStartCommand lets callers force
 * a code through the TIGER_FLOAT_VISIBLE extra. onDestroy stops the timer before it tears down the
 * window and the handler queue, and the flags read on each tick are statics in TigerFloatViewUtil.
 */
package com.zenbefen.android.factory.views.floattigerview;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.teenagermode.TeenagerModeUtils;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsContentType;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TigerFloatService extends Service {
    /**
     * Fully qualified name of this class; TigerFloatViewUtil passes it to Util.isServiceRunning to
     * learn whether the service is already started.
     */
    public static final String Float_Name = "com.zenbefen.android.factory.views.floattigerview.TigerFloatService";
    private ScheduledThreadPoolExecutor scheduledThreadPoolExecutor;
    private TigerWindowManager mTigerWindowManager;
    /**
     * Static, so the one-second click throttle is shared by every caller of isFastDoubleClick.
     */
    private static long lastClickTime;
    private TigerFloatHandler mTigerFloatHandler;

    /**
     * A rejected click does not move lastClickTime, so the window counts from the last accepted
     * click: after a click accepted at 0 ms, a click at 600 ms returns true and one at 1100 ms
     * returns false and becomes the new start.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The handler is built around this window manager, so both must exist before the timer
        // below starts posting messages.
        mTigerWindowManager = new TigerWindowManager();
        mTigerFloatHandler = new TigerFloatHandler(mTigerWindowManager, this.getApplicationContext());

        if (scheduledThreadPoolExecutor == null) {
            scheduledThreadPoolExecutor = new ScheduledThreadPoolExecutor(2);
        }
        // The first tick comes after 50 ms and then one every 500 ms; the runnable runs on an
        // executor thread and reaches the window only through handler messages.
        scheduledThreadPoolExecutor.scheduleAtFixedRate(RefreshAbale, 50, 500, TimeUnit.MILLISECONDS);
        final String kuhuItemLink = ConfigureUtils.getMultiValue(ConfigureUtils.attrs_map, "kuhuItemLink", "");
        // With an empty link no click listener is set on the ball at all.
        if (!TextUtils.isEmpty(kuhuItemLink)) {
            mTigerWindowManager.setOnFloatBallClickListener(new TigerWindowManager.OnTigerListener() {
                @Override
                public void onFloatBallClick() {
                    // A throttled click skips both the navigation and the report.
                    if (isFastDoubleClick()) {
                        return;
                    }
                    Go2Util.goTo(TigerFloatService.this, kuhuItemLink, "", "",null);
                    // The report starts from the shared app info map and adds a click op type, the
                    // content type, a fixed title and the link as share_url.
                    HashMap<String, Object> maps = NewsReportDataUtil.getAppInfos(BaseApplication.getInstance());
                    maps.put("op_type", String.valueOf(StatsEventType.click));
                    maps.put("content_type", String.valueOf(StatsContentType.kuhu));
                    maps.put("data_title", "酷虎语音互动");
                    maps.put("data_content_id", "");
                    maps.put("share_url", kuhuItemLink);
                    HGLNewsReport.sendNewsReportByPlat(maps, "InterfacesStatistics");
                }
            });
        }

    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start without an intent skips this block.
        if (intent != null) {
            String isVisible = intent.getStringExtra("TIGER_FLOAT_VISIBLE");
            if (mTigerFloatHandler != null && isVisible != null) {
                Message message = new Message();
                // The extra carries a boolean as text, as sent by setFloatViewVisibility; a true
                // value becomes code 2 and a false one code 1.
                message.what = ConvertUtils.toBoolean(isVisible) ? 2 : 1;
                mTigerFloatHandler.sendMessage(message);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private Runnable RefreshAbale = new Runnable() {
        @Override
        public void run() {
            // Background, as judged by isBackgroundProcess, posts code 1. Otherwise code 0 is
            // posted only when the app runs in front or the uni app is open, and neither the hide
            // flag nor the lock-screen flag is set. When neither branch applies nothing is posted
            // and the window keeps its last state.
            if (isBackgroundProcess(BaseApplication.getInstance())) {
                Message message = new Message();
                message.what = 1;
                mTigerFloatHandler.sendMessage(message);
            } else if (BaseApplication.getInstance().isForegroundRunning() || (TigerFloatViewUtil.isOpenUniApp && !isBackgroundProcess(BaseApplication.getInstance()))) {
                if (!TigerFloatViewUtil.isHideTigerFloatView && !TeenagerModeUtils.isLockScreenStatus) {
                    Message message = new Message();
                    message.what = 0;
                    mTigerFloatHandler.sendMessage(message);
                }
            }

        }
    };

    @Override
    public void onDestroy() {
        // The timer is shut down first so no further tick posts into a handler that is about to be
        // cleared.
        if (scheduledThreadPoolExecutor != null) {
            scheduledThreadPoolExecutor.shutdown();
            scheduledThreadPoolExecutor = null;
        }
        if (mTigerWindowManager != null) {
            mTigerWindowManager.removeTigerWindow();
            mTigerWindowManager = null;
        }
        if (mTigerFloatHandler != null) {
            // Passing null drops every pending message and callback, so a queued show or hide does
            // not run after teardown.
            mTigerFloatHandler.removeCallbacksAndMessages(null);
            mTigerFloatHandler = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    /**
     * 判断当前界面是否是桌面
     */
    protected boolean isHome() {
        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> rti = mActivityManager.getRunningTasks(1);
        // Reads only the top task and compares its package with the launcher packages from
        // getHomes; an empty task list counts as not home.
        if (rti == null || rti.isEmpty() || rti.get(0).topActivity == null) {
            return false;
        }
        return getHomes().contains(rti.get(0).topActivity.getPackageName());
    }

    /**
     * 获得属于桌面的应用的应用包名称
     *
     * @return 返回包含所有包名的字符串列表
     */
    private List<String> getHomes() {
        // Collects the package of every activity that answers the home intent, one entry per
        // resolved activity, so a package can appear more than once.
        List<String> names = new ArrayList<String>();
        PackageManager packageManager = this.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo ri : resolveInfo) {
            names.add(ri.activityInfo.packageName);
        }
        return names;
    }

    /**
     * When no uni app is open, the answer is just whether a launcher is on top. Otherwise the
     * result starts as true and turns false at the first process of this package, or any process
     * whose name begins with it, that has foreground importance. Every other match leaves it true,
     * and an empty process list returns true.
     */
    public boolean isBackgroundProcess(Context context) {
        if (!TigerFloatViewUtil.isOpenUniApp) {
            return isHome();
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        boolean isBackground = true;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            String packageName = context.getPackageName();
            if (appProcess.processName.equals(packageName)
                    || (!TextUtils.isEmpty(packageName) && appProcess.processName.startsWith(packageName))) {
                String processName = appProcess.processName;
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                    isBackground = true;
                } else if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    if (appProcess.processName.startsWith(packageName + ":unimp")) {
                        isBackground = false;
                        break;
                    }
                    isBackground = false;
                    break;
                } else {
                    int importance = appProcess.importance;
                    isBackground = true;
                }
            }
        }
        return isBackground;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBean eventBean) {

    }
}
