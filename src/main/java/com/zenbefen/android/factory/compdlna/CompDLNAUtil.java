/*
 * Casts a media path to a UPnP device found on the local network. initDLNA starts the service
 * class that matches the current process and registers a listener, so each device change refills
 * the name list on the UI thread. openDLNA then shows a dialog of those names. A tap plays the
 * path on the chosen device on a pool thread, then dismisses the dialog and reports failure by
 * toast or success by broadcast. initDLNA must run before openDLNA, which reads the device list
 * that refreshDevice fills, and destoryDLNA stops the same service and shuts the pool.
 */
package com.zenbefen.android.factory.compdlna;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.zenbefen.android.factory.compdlna.engine.DLNAContainer;
import com.zenbefen.android.factory.compdlna.engine.MultiPointController;
import com.zenbefen.android.factory.compdlna.service.DLNAService;
import com.zenbefen.android.factory.compdlna.service.DLNAServiceUnimp0;
import com.zenbefen.android.factory.compdlna.service.DLNAServiceUnimp1;
import com.zenbefen.android.factory.compdlna.service.DLNAServiceUnimp2;
import com.zenbefen.android.factory.compdlna.util.LogUtil;
import com.zenbefen.android.factory.compdlna.util.NetUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.cybergarage.upnp.Device;

public class CompDLNAUtil {
    private static final String TAG = "CompDLNAUtil";

    private Activity activity;
    private List<Device> mDevices;
    private ArrayList<String> mDevicesName;
    private ExecutorService cachedThreadPool;

    private View view;
    private ListView listView;
    private AlertDialog alertDialog;
    private ArrayAdapter<String> adapter;

    /**
     * Set from the tapped row before play starts and cleared only when play reports failure, so
     * stopDLNA targets the last device chosen and does nothing before any tap.
     */
    private Device playingDevice = null;

    public CompDLNAUtil(Context mContext, boolean isDebug) {
        // mContext must be an Activity, or this cast throws ClassCastException.
        this.activity = (Activity) mContext;
        LogUtil.setDebug(isDebug);
    }

    public CompDLNAUtil(Context mContext) {
        this(mContext, false);
    }

    /**
     * Matches this process's pid against the running processes and returns that entry's name, or
     * null when no entry matches.
     */
    private String getCurrentProcessName() {
        int pid = android.os.Process.myPid();
        String processName = null;
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                processName = appProcess.processName;
                return processName;
            }
        }
        return null;
    }

    /**
     * A name with none of the three markers gets DLNAService; otherwise the markers are checked in
     * the order unimp0, unimp1, unimp2, and the first match decides. String.valueOf turns a null
     * name into the text "null", which holds no marker, so DLNAService is chosen. For example, a
     * process named "app:unimp1" gets DLNAServiceUnimp1.
     */
    private Intent getIntentByProcess() {

        Intent dlna = null;
        String process = String.valueOf(getCurrentProcessName());
        if (!process.contains("unimp0") && !process.contains("unimp1") && !process.contains("unimp2")) {
            dlna = new Intent(activity, DLNAService.class);
        } else if (process.contains("unimp0")) {
            dlna = new Intent(activity, DLNAServiceUnimp0.class);
        } else if (process.contains("unimp1")) {
            dlna = new Intent(activity, DLNAServiceUnimp1.class);
        } else if (process.contains("unimp2")) {
            dlna = new Intent(activity, DLNAServiceUnimp2.class);
        }
        return dlna;
    }

    /**
     * 初始化DLNA
     */
    public void initDLNA() {
        //开启 DLNAService
        activity.startService(getIntentByProcess());

        //监听设备返回
        DLNAContainer.getInstance().setDeviceChangeListener(new DLNAContainer.DeviceChangeListener() {
            @Override
            public void onDeviceChange(final Device device) {
                // The search thread reports devices; the adapter's list is refilled on the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshDevice();
                    }
                });
            }
        });
        // Fills the names at once from devices already known, without waiting for a change
        // callback.
        refreshDevice();
    }

    /**
     * 刷新
     */
    private void refreshDevice() {
        mDevices = DLNAContainer.getInstance().getDevices();
        // With no devices the old names are kept, and mDevicesName stays null if no refresh has
        // found a device yet.
        if (mDevices.size() == 0) {
            return;
        }
        // The same list is refilled each time, so the adapter created with it shows these new
        // names after notifyDataSetChanged.
        if (mDevicesName == null) {
            mDevicesName = new ArrayList<String>();
        } else {
            mDevicesName.clear();
        }
        for (int i = 0; i < mDevices.size(); i++) {
            mDevicesName.add(mDevices.get(i).getFriendlyName());
            LogUtil.d("DLNAService", mDevices.get(i).getFriendlyName());
        }
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * 打开投屏列表
     */
    public void openDLNA(final String path) {

        if (!NetUtil.isWIFIActivate(activity)) {
            showToast(activity, "请在WiFi环境下使用投屏功能");
            return;
        }

        // A dialog that is already open is only refreshed, so repeated calls never stack dialogs.
        if (null != alertDialog && alertDialog.isShowing()) {
            if (adapter != null)
                adapter.notifyDataSetChanged();
            return;
        }

        // mDevices holds the result of the last refreshDevice, which initDLNA has already run.
        if (mDevices.size() == 0) {
            showToast(activity, "您的附近没有设备");
            return;
        }
        view = activity.getLayoutInflater().inflate(R.layout.compdlna_list, null);
        listView = (ListView) view.findViewById(R.id.listView);

        // Refreshes just before the adapter is built, so the adapter wraps the current name list.
        refreshDevice();

        adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, mDevicesName);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // play blocks, so it runs on a pool thread. Its result is carried back to the UI
                // thread, where the dialog is dismissed.
                executeCachedThread(new Runnable() {
                    @Override
                    public void run() {
                        // position indexes mDevices directly, because the names were added in the
                        // same order.
                        playingDevice = mDevices.get(position);

                        final boolean isSuccess = new MultiPointController().play(playingDevice, path);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                alertDialog.dismiss();
                                if (!isSuccess) {
                                    playingDevice = null;
                                    showToast(activity, "投屏播放失败");
                                } else {
                                    sentBroadcast(1);
                                }
                            }
                        });
                    }
                });
            }
        });
        alertDialog = new AlertDialog.Builder(activity).setTitle("附近设备")
                .setView(view)
                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                    }
                }).create();
        alertDialog.show();
    }

    /**
     * 投屏停止
     */
    public void stopDLNA() {
        if (playingDevice == null) {
            return;
        }
        executeCachedThread(new Runnable() {
            @Override
            public void run() {
                new MultiPointController().stop(playingDevice);
            }
        });
    }

    /**
     * 销毁
     */
    public void destoryDLNA() {
        // shutdown lets running tasks finish. Setting the field to null makes a later
        // executeCachedThread build a new pool.
        if (cachedThreadPool != null) {
            cachedThreadPool.shutdown();
        }
        cachedThreadPool = null;

        DLNAContainer.getInstance().destoryDLNAContainer();
        // getIntentByProcess picks the same class that initDLNA started, so the matching service
        // is the one stopped.
        activity.stopService(getIntentByProcess());
    }

    private void showToast(Activity activity, String content) {
        Toast.makeText(activity, content, Toast.LENGTH_SHORT).show();
    }

    private void executeCachedThread(final Runnable runnable) {

        // Built lazily with no core threads, no thread cap, and a 60 second idle timeout. The
        // SynchronousQueue hands each task straight to a thread, so every submit runs at once on
        // an idle or new thread.
        if (cachedThreadPool == null)
            cachedThreadPool = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>());

        // The returned Future is not kept, so an exception thrown by the runnable is stored in
        // that Future and never surfaces.
        Callable<String> callable = new Callable<String>() {
            @Override
            public String call() throws Exception {
                runnable.run();
                return "true";
            }
        };

        cachedThreadPool.submit(callable);
    }

    /**
     * Announces a cast state change with an int extra named state. Only 1 is sent in this class,
     * after a successful play.
     */
    public void sentBroadcast(int state) {
        Intent mIntent = new Intent();
        mIntent.setAction("android.hoge.dlna.state.change");
        mIntent.putExtra("state", state);
        activity.sendBroadcast(mIntent);
    }
}
