/*
 * Records the application singleton, installs the crash handler and times foreground use through
 * process-wide lifecycle events. The lifecycle observer is registered in every process. The
 * configuration steps run only when the process name equals the package name, or when either name
 * comes back empty: base config, global gray, update detection, then a pre-init 100 ms later.
 * initAppUpdate compares against APP_VERSION_NAME, which initBaseConfig sets earlier, so that
 * order must hold. clearConfig reads the stored version before initAppUpdate overwrites it.
 * initAfterPrivacy is public and starts the keep-alive service and monitor reporting.
 */
package com.zenbefen.android.factory.application;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.gson.Gson;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.exception.CrashHandler;
import com.zenbefen.android.factory.monitorreport.InfoReportUtil;
import com.zenbefen.android.factory.service.AppJobIntentService;
import com.zenbefen.android.factory.service.AppService;
import com.zenbefen.android.factory.util.IMManagerUtils;
import com.zenbefen.android.factory.util.InitUtil;
import com.zenbefen.android.factory.util.SystemPropertyUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.bluetooth.BluetoothBridge;
import com.zenbefen.android.factory.util.bluetooth.BluetoothUtils;
import com.zenbefen.android.factory.util.file.WriteConfigures;
import com.zenbefen.android.factory.util.system.SystemUtils;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.util.EventTrackNameUtil;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.file.FileHelper;

import java.io.File;
import java.util.HashMap;

public class MainApplication extends BaseApplication {
    private static final String TAG = "MainApplication";
    /**
     * Assigned at the start of onCreate; getInstance returns null before that.
     */
    private static MainApplication mInstance;
    /**
     * Written on each process ON_RESUME and read on ON_PAUSE. It stays 0 until the first resume.
     */
    private long mAppLaunchTimeStamp;

    public static MainApplication getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        // Installed first, before the lifecycle observer and the per-process setup below.
        CrashHandler.getInstance().init(mInstance);

        //监听整个应用进程的生命周期
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new LifecycleEventObserver() {

            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                // ProcessLifecycleOwner reports the whole process. ON_RESUME comes when the first
                // activity resumes, and ON_PAUSE comes, with a delay, after the last one pauses,
                // so activity switches are not counted as leaving. All other events are ignored.
                switch (event) {
                    case ON_RESUME: {
                        //用于App使用时长的计算
                        mAppLaunchTimeStamp = System.currentTimeMillis();
                        break;
                    }
                    case ON_PAUSE:
                        reportAppUseDuration();
                        break;
                }
            }
        });

        String processName = SystemUtils.getProcessName(MainApplication.this);
        // A process is skipped only when both names are non-empty and differ. For example, process
        // "pkg:push" under package "pkg" stops here, while an empty process name counts as the
        // main process.
        if (!TextUtils.isEmpty(processName) && !TextUtils.isEmpty(getPackageName()) && !getPackageName().equals(processName)) {
            LogUtil.d(TAG);
            //非主进程不往下走
        } else {
            //基础配置初始化
            initBaseConfig();

            //全局灰度处理
            Util.enableGlobalGray(Variable.GRAY_GLOBAL);

            //处理软件更新
            initAppUpdate(MainApplication.this);

            //延迟预初始化一些配置操作
            Util.getHandler(MainApplication.this).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs on the handler from Util.getHandler at least 100 ms after being posted,
                    // not inside onCreate.
                    preInitBeforePrivacy();
                }
            }, 100);
        }

    }

    private void reportAppUseDuration() {
        long currentTimeStamp = System.currentTimeMillis();
        // The result is whole seconds, truncated. Resume at 1,000,000 ms and pause at 1,065,900 ms
        // give 65.
        long interval = (currentTimeStamp - mAppLaunchTimeStamp) / 1000;
        HashMap<String, Object> statisticsParamsMap = new HashMap<>();
        statisticsParamsMap.put("data_module_sign", "member");
        statisticsParamsMap.put("op_type", EventTrackNameUtil.EventTrackOpType.user_duration);
        statisticsParamsMap.put("data_content_id", Variable.SETTING_USER_ID);
        statisticsParamsMap.put("data_title", "应用使用时长");
        HashMap<String, Long> extendMap = new HashMap<>();
        extendMap.put("user_duration", interval);
        // extend is sent as a JSON string, for example {"user_duration":65}, not as a nested map.
        statisticsParamsMap.put("extend", new Gson().toJson(extendMap));
        HGLNewsReport.sendNewsReportWithDict(statisticsParamsMap);
    }

    private void initBaseConfig() {
        // 初始化 IM 推送事件监听
        IMManagerUtils.initPushEventListener();
        // Forced to false on every start, whatever the build type.
        Variable.IS_DEBUG = false;
        // Read from the JVM property http.agent, which may be null.
        Variable.APP_PROPERT = System.getProperty("http.agent");
        Variable.PACKAGE_NAME = mInstance.getPackageName();
        Variable.APP_VERSION_CODE = String.valueOf(Util.getVersionCode(mInstance));
        Variable.APP_VERSION_NAME = Util.getVersionName(mInstance);
        registerReceiver();
        Util.loadGrayConfig();
        // Registers the BluetoothUtils constructor as the provider, so no instance is built here.
        BluetoothBridge.setBluetoothProvider(BluetoothUtils::new);
    }

    private void preInitBeforePrivacy() {
        InitUtil.preInit(mInstance);
    }

    /**
     * Three outcomes are possible. With no stored version, both flags become true and the current
     * version is stored. With a stored version that differs, IS_FIRST_INSTALL is false,
     * IS_FIRST_OPEN is true and the new version is stored. With an equal version, both flags are
     * false.
     */
    private static void initAppUpdate(Context context) {
        // 获取历史配置,判断是否需要清除配置文件
        clearConfig(context);
        SharedPreferenceService mSharedPreferenceService = SharedPreferenceService.getInstance(context);
        // Read after clearConfig, which only reads this key and never writes it.
        String version = mSharedPreferenceService.get(Constants.VERSION_NAME, "");
        if (TextUtils.isEmpty(version)) {
            Variable.IS_FIRST_INSTALL = true;
            Variable.IS_FIRST_OPEN = true;
            mSharedPreferenceService.put(Constants.VERSION_NAME, Variable.APP_VERSION_NAME);
        } else {
            Variable.IS_FIRST_INSTALL = false;
            if (!TextUtils.equals(Variable.APP_VERSION_NAME, version)) {
                Variable.IS_FIRST_OPEN = true;
                mSharedPreferenceService.put(Constants.VERSION_NAME, Variable.APP_VERSION_NAME);
            } else {
                Variable.IS_FIRST_OPEN = false;
            }
        }
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    private static void clearConfig(Context mContext) {
        // System properties are loaded first when CONFIG_PATH is still empty, ahead of resolving
        // the config directory below.
        if (TextUtils.isEmpty(Variable.CONFIG_PATH)) {
            SystemPropertyUtil.initSystemProperties(mContext);
        }
        try {
            String version = SharedPreferenceService.getInstance(mContext)
                    .get(Constants.VERSION_NAME, "");
            // Compares against the version from Util.getVersionName, not Variable. On a first
            // install the stored "" differs, so the config directory is deleted then as well.
            if (!TextUtils.equals(version, Util.getVersionName(mContext))) {
                File configDir = new File(WriteConfigures.getConfigDir(mContext));
                FileHelper.deleteFile(configDir);
                //还原主题文件
                if (!TextUtils.isEmpty(ThemeUtil.getThemeName())) {
                    File oldTheme = new File(ThemeUtil.getThemeDir());
                    FileHelper.deleteFile(oldTheme);
                    File oldDarkTheme = new File(ThemeUtil.getDarkThemeDir());
                    FileHelper.deleteFile(oldDarkTheme);
                }
            }
        } catch (Exception e) {
            // Any failure is printed and swallowed, so initAppUpdate still goes on to set the
            // flags.
            e.printStackTrace();
        }
    }

    public void initAfterPrivacy() {
        startKeepService();
        InfoReportUtil.startMonitorReport(mInstance);
    }

    //保活
    private void startKeepService() {
        Intent intent = new Intent(this, AppService.class);
        intent.setPackage(Variable.PACKAGE_NAME);
        // On Android O and later, AppService is not started here. Work is enqueued on
        // AppJobIntentService with job id 1001, and only from the main process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String processName = SystemUtils.getProcessName(MainApplication.this);
            // An empty process name starts nothing, unlike onCreate, which treats an empty name as
            // the main process.
            if (TextUtils.isEmpty(processName)) {
                return;
            }
            //判断是否是主进程
            LogUtil.i(TAG, "packageName is " + Util.getPackageName(MainApplication.this));
            if (TextUtils.equals(processName, Util.getPackageName(MainApplication.this))) {
                LogUtil.i(TAG, "AppJobIntentService enqueueWork");
                AppJobIntentService.enqueueWork(MainApplication.this, new Intent(), 1001);
            }
        } else {
            // Below O, AppService is started directly with the package-restricted intent.
            startService(intent);
        }
    }
}
