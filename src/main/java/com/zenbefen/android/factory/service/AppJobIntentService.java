/*
 * Runs a once-per-second memory check from a JobIntentService. When Variable.APP_AUTO_KILL is on,
 * it asks BaseApplication to kill the process on the main thread. That happens only on API 23
 * through 28, while the app is not in the foreground and measured memory is under LOWMEMORY.
 * enqueueWork queues the job, and each onHandleWork call starts its own two-thread scheduler,
 * which keeps repeating after the method returns.
 */
package com.zenbefen.android.factory.service;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.JobIntentService;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.LogUtil;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 以 JobIntentService 方式每秒检查一次 App 内存使用情况，App 在后台且内存低于 LOWMEMORY 时结束进程
 */
public class AppJobIntentService extends JobIntentService {

    private static final String TAG = "AppJobIntentService";

    public static void enqueueWork(Context context, Intent work, int jobId) {
        // jobId goes straight to JobIntentService, which uses it to identify this service's queued
        // work.
        enqueueWork(context, AppJobIntentService.class, jobId, work);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        LogUtil.i(TAG, "onHandleWork callback");
        // The executor is a local that is not kept anywhere, so nothing in this class stops it
        // once scheduled.
        ScheduledThreadPoolExecutor poolService = new ScheduledThreadPoolExecutor(2);
        // The first check runs at once, then every 1000 ms.
        poolService.scheduleAtFixedRate(new MemoryCheckRunnable(), 0, 1000, TimeUnit.MILLISECONDS);
    }

    private static class MemoryCheckRunnable implements Runnable {

        @Override
        public void run() {
            if (!Variable.APP_AUTO_KILL) {
                return;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getRunningMemory() < LOWMEMORY) {
                // App 不在前台时，在主线程中结束进程
                if (!BaseApplication.getInstance().isForegroundRunning()) {
                    // getRunningMemory is queried again here, so the logged value can differ from
                    // the one just compared.
                    LogUtil.d(TAG, "已使用内存: " + getRunningMemory());

                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                        LogUtil.d(TAG, "低内存回收");

                        // Posting to the main looper makes killProcess run on the UI thread, given
                        // the application's current activity.
                        new Handler(Looper.getMainLooper()).post(() -> BaseApplication.getInstance().killProcess(BaseApplication.getInstance().getActivity()));
                    }
                }
            }
        }
    }

    // 内存阈值，单位为：MB
    private static final int LOWMEMORY = 70;

    // 计算当前进程的内存使用量，单位为：MB
    static private double getRunningMemory() {
        double totalMemory = 0;
        try {
            ActivityManager am = (ActivityManager) BaseApplication.getInstance().getSystemService(ACTIVITY_SERVICE);
            int[] myMempid = new int[]{android.os.Process.myPid()};
            Debug.MemoryInfo[] memoryInfos = am.getProcessMemoryInfo(myMempid);
            // The array holds one entry per requested pid, and only this process's pid was
            // requested.
            if (memoryInfos.length > 0) {
                String javaHeap = memoryInfos[0].getMemoryStat("summary.java-heap");
                String nativeHeap = memoryInfos[0].getMemoryStat("summary.native-heap");
                String graphics = memoryInfos[0].getMemoryStat("summary.graphics");
                String stack = memoryInfos[0].getMemoryStat("summary.stack");
                String code = memoryInfos[0].getMemoryStat("summary.code");
                String others = memoryInfos[0].getMemoryStat("summary.system");
                // Summary stats are strings in kB; each missing or unparsable one counts as 0
                // through toInt's default. The sum is divided by 1024 to get MB, so 71680 kB gives
                // 70.0.
                totalMemory = ConvertUtils.toInt(javaHeap, 0) + ConvertUtils.toInt(nativeHeap, 0) + ConvertUtils.toInt(graphics, 0) +
                        ConvertUtils.toInt(stack, 0) + ConvertUtils.toInt(code, 0) + ConvertUtils.toInt(others, 0);
                if (totalMemory < 0)
                    totalMemory = 0;
                else
                    totalMemory = totalMemory / 1024.00;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // After an exception the result stays 0, which is under LOWMEMORY.
        return totalMemory;
    }
}
