/*
 * The app-wide Application stores itself as a static singleton and seeds a 32-character random
 * session value. It also resets the resource configuration, builds three synchronized activity
 * lists, and registers broadcast receivers plus a lifecycle listener. Lifecycle callbacks keep the
 * lists current: created activities are added, destroyed ones are removed, and start/stop calls
 * drive a foreground counter. In-process broadcasts finish groups of activities or launch a
 * floating push service, while screen on/off broadcasts stop and restart the sliders in a shared
 * static list. Exit, back navigation and top-activity lookups all read these lists.
 */
package com.zenbefen.android.factory.base;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.multidex.MultiDex;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.AppLanguageUtils;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.InitUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.file.UpDateInfoUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.factory.views.floatwindow.PushFloatService;
import com.zenbefen.android.factory.views.floatwindow.util.FloatViewUtil;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CoreUtils;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.rom.FloatPermissionUtil;
import com.zenbefen.android.util.security.SecurityUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class BaseApplication extends Application {
    /**
     * Window in milliseconds within which a second exit press in "pressTwo" mode kills the
     * process.
     */
    protected static final long TWO_SECOND = 2000;
    /**
     * Time of the last exit press; it starts at 0, so the first press is always outside the window
     * because the current time minus 0 is far above 2000.
     */
    protected long preTime;
    public static int flag = -1;
    /**
     * Filled in onCreate and sent as "uuid" in the exit report; it stays empty until onCreate
     * runs.
     */
    public static String RANDOM_COUNT = "";
    protected Activity mActivity;//当前页面
    protected Activity mMulitiActivity;//当前页面
    private PushReceiver pushReceiver;
    protected ClearAllSecondActivityReceiver mClearAllSecondActivityReceiver;
    protected ClearAllModuleActivityReceiver mClearAllModuleActivityReceiver;
    /**
     * The three lists are static but only created in onCreate, so they are null before it; backTo
     * and getTopActivity check for that.
     */
    private static List<Activity> mActivitys;//二级及以下页面按打开顺序集合
    private static List<Activity> allActivities; // app内所有页面
    private static List<Activity> mModuleActivitys;//模块页面按打开顺序集合
    protected static BaseApplication mInstance;
    Intent intent1;
    protected ScreenBroadcastReceiver mScreenBroadcastReceiver;
    /**
     * Net count of started minus stopped activities, changed only by the lifecycle callbacks; a
     * value above zero means at least one activity is started.
     */
    private int activityCount = 0;
    protected Handler mHandler;

    public static BaseApplication getInstance() {
        return mInstance;
    }

    public void onCreate() {
        super.onCreate();
        // Set first so that getInstance already returns this object for anything the following
        // init calls and the receivers reach through it.
        mInstance = this;
        CoreUtils.init(this);
        /**一串随机数**/
        RANDOM_COUNT = SecurityUtil.getRandomData(32);
        InitUtil.initCCB(this);
        Resources res = getResources();
        Configuration conf = new Configuration();
        conf.setToDefaults();
        res.updateConfiguration(conf, res.getDisplayMetrics());//该屏蔽字体大小带来的影响 保持统一
        // Each wrapper synchronizes single add/remove calls; LinkedList keeps removal at the end
        // cheap, which backTo does repeatedly.
        mActivitys = Collections.synchronizedList(new LinkedList<Activity>());
        mModuleActivitys = Collections.synchronizedList(new LinkedList<Activity>());
        allActivities = Collections.synchronizedList(new LinkedList<Activity>());
        registerReceiver();
    }


    public Handler getHandler() {
        // Created lazily on the first call; the no-argument Handler binds to the calling thread's
        // Looper, so the first caller decides where posted work runs.
        if (mHandler == null) mHandler = new Handler();
        return mHandler;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The language utility wraps the incoming context so resources resolve in the chosen
        // language; MultiDex then installs on the raw context so classes in secondary dex files
        // can load on older platforms.
        super.attachBaseContext(AppLanguageUtils.attachBaseContext(newBase));
        MultiDex.install(newBase);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the language setting to the application after a configuration change; the
        // returned context is not used.
        AppLanguageUtils.attachBaseContext(this);
    }

    /**
     * Each receiver is created only while its field is null, so calling this again after
     * unregisterReceiver re-registers only those cleared there. Three use LocalBroadcastManager
     * and hear only in-process broadcasts; the screen receiver uses the platform registration
     * because screen on/off comes from the system.
     */
    protected void registerReceiver() {
        if (pushReceiver == null) {
            IntentFilter pushWindowsFilter = new IntentFilter();
            pushWindowsFilter.addAction("push_in_app");
            pushReceiver = new PushReceiver();
            LocalBroadcastManager.getInstance(this).registerReceiver(pushReceiver, pushWindowsFilter);
        }


        if (mClearAllSecondActivityReceiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.zenbefen.android.app.clearall");
            mClearAllSecondActivityReceiver = new ClearAllSecondActivityReceiver();
            LocalBroadcastManager.getInstance(this).registerReceiver(mClearAllSecondActivityReceiver, filter);

        }
        if (mClearAllModuleActivityReceiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.zenbefen.android.app.clearallmodule");
            mClearAllModuleActivityReceiver = new ClearAllModuleActivityReceiver();
            LocalBroadcastManager.getInstance(this).registerReceiver(mClearAllModuleActivityReceiver, filter);
        }
        //过滤锁屏广播

        if (mScreenBroadcastReceiver == null) {
            mScreenBroadcastReceiver = new ScreenBroadcastReceiver();
            final IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);//屏幕关闭广播
            filter.addAction(Intent.ACTION_SCREEN_ON);//屏幕打开广播
            registerReceiver(mScreenBroadcastReceiver, filter);
        }

        // Unlike the receivers, this has no null guard: each call of registerReceiver adds one
        // more lifecycle callback.
        registerActivityListener();
    }

    //获取当前页面
    public Activity getActivity() {
        return mActivity;
    }

    public void setActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public void setMultiActivity(Activity activity) {
        this.mMulitiActivity = activity;
    }

    /**
     * Casts the stored activity; null is returned as null, and an activity that is not a
     * FragmentActivity throws ClassCastException.
     */
    public FragmentActivity getMultiActivity() {
        return (FragmentActivity) mMulitiActivity;
    }


    public boolean isForegroundRunning() {
        LogUtil.i("isForegroundRunning:" + activityCount);
        return activityCount > 0;
    }

    public void exitApp(final Activity mContext, String message) {
        // The "attrs/exitType" config value defaults to "other"; only "pressTwo" gives the
        // double-press behaviour, and any other value shows the confirm dialog.
        if ("pressTwo".equals(ConvertUtils.toString(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/exitType", "other"), "other"))) {
            long preTime2 = new Date().getTime();
            // Example: preTime 0, press at 10000 gives 10000 > 2000, so a toast shows and preTime
            // becomes 10000; a press at 11500 gives 1500, which kills the process. A gap of
            // exactly 2000 also kills, since the test is strictly greater.
            if (preTime2 - preTime > TWO_SECOND) {
                ToastUtil.exitApplicationToast(mContext, mContext.getString(R.string.exit_app_again));
                preTime = preTime2;
            } else {
                killProcess(mContext);
            }
        } else {
            CustomDialog dialog = new CustomDialog(mContext);
            dialog.setTitle(message);
            dialog.addButton(mContext.getString(R.string.hoge_exit), new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The close report carries type "7", the close time, user id, session value
                    // and device token, and is sent before killProcess runs.
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("type", "7");
                    map.put("closeStatus", "true");
                    map.put("closeTime", DataConvertUtil.getNowTime("yyyy-MM-dd HH:mm:ss"));
                    map.put("memberId", Variable.SETTING_USER_ID);
                    map.put("uuid", RANDOM_COUNT);
                    map.put("deviceId", Variable.DEVICE_TOKEN);
                    HGLNewsReport.sendNewsReportByPlat("WuHuStatistics", map);
                    killProcess(mContext);
                }
            });
            dialog.addButton(mContext.getString(R.string.cancle), null);
            dialog.show();
        }
    }

    public void killProcess(final Activity mContext) {
        try {
            // Order: receivers off, second-level activities finished, current activity finished,
            // restart, then static resets. All steps share one try, so an exception skips every
            // later step, including the flag resets.
            unregisterReceiver();
            getInstance().finishAllSecondActivity();
            if (mActivity != null) {
                mActivity.finish();
            }

            Util.restartApplication(this, false);

            FloatViewUtil.OPENSHOWQUICKENTRY = false;
            UpDateInfoUtil.reset();

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Clears the second-level, screen and push receivers, each in its own try so one failure does
     * not stop the others; nulling the fields lets registerReceiver create them again. The module
     * receiver is left registered.
     */
    public void unregisterReceiver() {
        try {
            if (mClearAllSecondActivityReceiver != null) {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(mClearAllSecondActivityReceiver);
                mClearAllSecondActivityReceiver = null;
            }
        } catch (Exception e) {

        }
        try {
            if (mScreenBroadcastReceiver != null) {
                unregisterReceiver(mScreenBroadcastReceiver);
                mScreenBroadcastReceiver = null;
            }
        } catch (Exception e) {

        }
        try {
            if (pushReceiver != null) {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(pushReceiver);
                pushReceiver = null;
            }
        } catch (Exception e) {

        }


    }

    /**
     * Called from onActivityCreated. Every activity goes into allActivities, a ModuleActivity also
     * goes into the module list, and anything not sliding, module or main goes into the
     * second-level list. So a plain page lands in two lists, while MainActivity lands only in
     * allActivities.
     */
    public void addActivity(Activity activity) {
        LogUtil.d("addActivity：" + activity.getClass().getName());
        allActivities.add(activity);
        if (activity instanceof ModuleActivity) {
            mModuleActivitys.add(activity);
        }
        if (!(activity instanceof BaseSlidingActivity) && !(activity instanceof ModuleActivity) && !(activity instanceof MainActivity)) {
            mActivitys.add(activity);
        }
    }

    public void deleteActivity(Activity activity) {
        LogUtil.d("deleteActivity：" + activity.getClass().getName());
        // remove(Object) drops only the first matching entry; the contains checks make a missing
        // activity a no-op.
        if (allActivities.contains(activity)) {
            allActivities.remove(activity);
        }
        if (mActivitys.contains(activity)) {
            mActivitys.remove(activity);
        }
        if (mModuleActivitys.contains(activity)) {
            mModuleActivitys.remove(activity);
        }
    }

    /**
     * finish only schedules destruction; the list is cleared at once, so the later
     * onActivityDestroyed removal finds nothing there. allActivities is not touched here.
     */
    public void finishAllSecondActivity() {
        LogUtil.d("finishAllSecondActivity");
        for (Activity act : mActivitys) {
            act.finish();
        }
        mActivitys.clear();
    }

    /**
     * Same pattern for module activities; the second-level list and allActivities keep their
     * entries until each activity is destroyed.
     */
    public void finishAllModuleActivity() {
        LogUtil.d("finishAllModuleActivity");
        for (Activity act : mModuleActivitys) {
            act.finish();
        }
        mModuleActivitys.clear();
    }

    /**
     * 退回到指定activity
     *
     * @param activity
     */

    public void backTo(Activity activity) {

        if (allActivities == null || allActivities.isEmpty()) {
            return;
        }
        if (activity == null) {
            return;
        }
        // If the list holds a single entry that is not the target, it is finished and removed and
        // the loop stops.
        int size;
        // The loop test uses the size read before removal. Example: [Main, A, B, C] with target A:
        // size 4 removes C, size 3 removes B, size 2 finds A on top and returns. With target Main
        // in [Main, A, B]: B is removed, then A, then 2 > 2 stops it. An absent target therefore
        // strips the list down to one entry.
        do {
            size = allActivities.size();
            final Activity empty = allActivities.get(size - 1);
            if (empty != null) {
                if (empty == activity) {
                    return;
                } else {
                    empty.finish();
                }
            }
            // A null entry is removed without finishing; removed activities are no longer found
            // when onActivityDestroyed calls deleteActivity.
            allActivities.remove(empty);
        } while (size > 2);
    }


    private void registerActivityListener() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

            @Override
            public void onActivityStopped(Activity activity) {
                // Paired with onActivityStarted, so the count follows started activities, not
                // created ones.
                activityCount--;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                activityCount++;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Drops the activity from all three lists, then prunes sliders.
                deleteActivity(activity);
                clearSlideList(activity);//清除滑动对象

            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                addActivity(activity);
            }
        });
    }

    /**
     * Checks every slider's own context, not the passed activity. Matches are collected first and
     * removed after the loop, because removing from the list during a for-each over it throws
     * ConcurrentModificationException on standard lists.
     */
    private void clearSlideList(Activity activity) {
        List<SliderImageViewBase> list = new ArrayList<>();
        for (SliderImageViewBase slider : Variable.COMP_SLIDE_LAYOUT_LIST) {
            if (slider != null) {
                if (Util.isActivityDestory(slider.getContext())) {
                    list.add(slider);
                }
            }
        }
        if (list.size() > 0) {
            Variable.COMP_SLIDE_LAYOUT_LIST.removeAll(list);
            list.clear();
        }
    }

    /**
     * Returns the most recently created activity not yet destroyed or backed out of; this can
     * differ from the one set through setActivity, which is used only when the list is null or
     * empty.
     */
    public Activity getTopActivity() {
        if (allActivities == null || allActivities.isEmpty()) {
            return mActivity;
        }
        return allActivities.get(allActivities.size() - 1);

    }


    /**
     * 重启首页
     */
    public void reStartMainActivity() {
        if (mActivity == null) {
            return;
        }
        LogUtil.d("retartMainActivity------>>>>");
        // The target class comes from configuration; FLAG_ACTIVITY_NEW_TASK is required because
        // startActivity runs on the Application context, not an activity.
        Intent intent = new Intent(mActivity.getBaseContext(), ConfigureUtils.getMainActivity());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 取消页面切换动画
        mActivity.overridePendingTransition(0, 0);
        mActivity.finish();
        mActivity.overridePendingTransition(0, 0);
        startActivity(intent);
    }

    public List<Activity> getAllActivities() {
        return allActivities;
    }


    /**
     * Reads the push fields from the broadcast, with isEixstPic defaulting to false and notifyId
     * to 101, and forwards them to the floating-window service.
     */
    public class PushReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String id = intent.getStringExtra("id");
            String outlink = intent.getStringExtra("outlink");
            String module_id = intent.getStringExtra("module_id");
            String title = intent.getStringExtra("title");
            String content = intent.getStringExtra("content");
            String indexpic = intent.getStringExtra("indexpic");
            boolean isEixstPic = intent.getBooleanExtra("isEixstPic", false);
            int notifyId = intent.getIntExtra("notifyId", 101);

            // The first push only creates the intent. Later pushes reuse it, stopping the running
            // service and sleeping one second on the delivering thread before restarting with new
            // extras.
            if (intent1 == null) {
                intent1 = new Intent(mInstance, PushFloatService.class);
            } else {
                if (Util.isServiceRunning(Variable.GENERAL_PACKAGE_NAME + "views.floatwindow.PushFloatService")) {
                    stopService(intent1);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            intent1.putExtra("outlink", outlink);
            intent1.putExtra("module_id", module_id);
            intent1.putExtra("title", title);
            intent1.putExtra("content", content);
            intent1.putExtra("id", id);
            intent1.putExtra("indexpic", indexpic);
            intent1.putExtra("isEixstPic", isEixstPic);
            intent1.putExtra("notifyId", notifyId);
            // From Android M (API 23) drawing overlays needs a runtime permission; without it the
            // service is not started and the push shows nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (FloatPermissionUtil.checkPermission(BaseApplication.getInstance())) {
                    startService(intent1);
                }
            } else {
                startService(intent1);
            }
        }
    }

    private class ScreenBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // Screen off stops paging on every registered slider; screen on restarts them with
            // mActivity, which is null until setActivity is called.
            if (TextUtils.equals(action, Intent.ACTION_SCREEN_OFF)) { // 关闭屏
                for (SliderImageViewBase slider : Variable.COMP_SLIDE_LAYOUT_LIST) {
                    if (slider != null) {
                        slider.setPageStop();
                    }
                }
            } else if (TextUtils.equals(action, Intent.ACTION_SCREEN_ON)) { // 亮屏
                for (SliderImageViewBase slider : Variable.COMP_SLIDE_LAYOUT_LIST) {
                    if (slider != null) {
                        slider.setPageStart(mActivity);
                    }
                }
            }
        }
    }


    private class ClearAllSecondActivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver only listens for this action; it acts through the singleton, which is
            // this same object once onCreate has run.
            if (intent.getAction().equals("com.zenbefen.android.app.clearall")) {
                BaseApplication.getInstance().finishAllSecondActivity();
            }
        }
    }

    private class ClearAllModuleActivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Finishes only module activities; the second-level list is left as is.
            if (intent.getAction().equals("com.zenbefen.android.app.clearallmodule")) {
                BaseApplication.getInstance().finishAllModuleActivity();
            }
        }
    }


}
