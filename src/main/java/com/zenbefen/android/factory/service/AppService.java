/*
 * Started service that, on its first onStart, schedules a Timer task to check process memory every
 * second. When Variable.APP_AUTO_KILL is set, the API level is 23 to 28, memory is under LOWMEMORY
 * and the app is not in the foreground, the task kills the process through BaseApplication. The
 * kill runs directly on the timer thread. Binding is not supported.
 */
package com.zenbefen.android.factory.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Debug;
import android.os.IBinder;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * app 监听服务，定时检查 App 内存使用情况
 */
public class AppService extends Service {

    private Timer timer;
    /**
     * In MB and compared against the value getRunningMemory returns.
     */
    public static final int LOWMEMORY = 70;// 70MB

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // The null check keeps repeated start requests from scheduling a second timer.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new AppTimerTask(), 0, 1000);// 1s检查一次app内存使用情况
        }
    }

    // 计算内存使用量
    private double getRunningMemory() {
        double totalMemory = 0;
        try {
            ActivityManager am = (ActivityManager) BaseApplication.getInstance().getSystemService(ACTIVITY_SERVICE);
            int[] myMempid = new int[]{android.os.Process.myPid()};
            Debug.MemoryInfo[] memoryInfos = am.getProcessMemoryInfo(myMempid);
            // Only the first MemoryInfo is used because of the break; an empty array leaves the
            // result at 0.
            for (Debug.MemoryInfo memoryInfo : memoryInfos) {
                String javaHeap = memoryInfo.getMemoryStat("summary.java-heap");
                String nativeHeap = memoryInfo.getMemoryStat("summary.native-heap");
                String graphics = memoryInfo.getMemoryStat("summary.graphics");
                String stack = memoryInfo.getMemoryStat("summary.stack");
                String code = memoryInfo.getMemoryStat("summary.code");
                String others = memoryInfo.getMemoryStat("summary.system");
                // Stats are kB strings, and each missing or unparsable one counts as 0. Dividing
                // by 1024 gives MB, so 71680 kB yields 70.0.
                totalMemory = ConvertUtils.toInt(javaHeap, 0) + ConvertUtils.toInt(nativeHeap, 0) + ConvertUtils.toInt(graphics, 0) +
                        ConvertUtils.toInt(stack, 0) + ConvertUtils.toInt(code, 0) + ConvertUtils.toInt(others, 0);
                if (totalMemory < 0)
                    totalMemory = 0;
                else
                    totalMemory = totalMemory / 1024.00;
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // After an exception the result stays 0, which passes the LOWMEMORY comparison.
        return totalMemory;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service works only through start requests.
        return null;
    }

    /**
     * App 在后台且内存使用低于 LOWMEMORY 时执行kill操作
     */
    class AppTimerTask extends TimerTask {

        @Override
        public void run() {
            if (!Variable.APP_AUTO_KILL) {
                return;
            }
            // Short-circuit order means the memory query runs before the foreground check, and it
            // runs once more for the log line.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getRunningMemory() < LOWMEMORY && !BaseApplication.getInstance().isForegroundRunning()) {
                LogUtil.d("appplant", "已使用内存: " + getRunningMemory());
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    LogUtil.d("appplant", "低内存回收");
                    // Unlike AppJobIntentService, this call is not posted to the main looper but
                    // made on the Timer thread.
                    BaseApplication.getInstance().killProcess(BaseApplication.getInstance().getActivity());
                }
            }
        }
    }

}
