/*
 * Listens for connectivity-change broadcasts on a given context and shows a toast when the device
 * goes offline or moves to 4G. Call registerNetChangeReceiver first and
 * unregisterNetChangeReceiver later on the same instance. The flag set at registration decides
 * whether the 4G toast is suppressed.
 */
package com.zenbefen.android.factory.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.util.ui.ToastUtil;

public class AnchorShow1ListenerManager {
    /**
     * This context registers and unregisters the receiver and also shows the toasts, so it has to
     * stay valid until unregistering.
     */
    private Context mContext;

    /**
     * 连接变化广播接收者
     */
    private NetChangeReceiver mNetChangeReceiver;

    /**
     * 允许在4g下直播观看
     */
    private boolean ignoredata;

    /**
     * 网络变化的 ACTION
     */
    private static final String CONNECTIVITY_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";


    public AnchorShow1ListenerManager(Context context) {
        mContext = context;
    }


    /**
     * 注册网络变化广播
     */
    public void registerNetChangeReceiver(boolean showToastTip) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(CONNECTIVITY_CHANGE_ACTION);
        // A priority of 1000 puts this receiver ahead of lower-priority receivers when the
        // broadcast is delivered in order.
        intentFilter.setPriority(1000);
        // Call this once before each unregister. A second call replaces the field, and unregister
        // then removes only the newest receiver.
        mNetChangeReceiver = new NetChangeReceiver();
        mContext.registerReceiver(mNetChangeReceiver, intentFilter);
        // A true value suppresses the 4G reminder, while the offline toast is still shown.
        ignoredata = showToastTip;
    }


    /**
     * 解注册
     */
    public void unregisterNetChangeReceiver() {
        // Any exception from unregistering is caught and dropped. Because the field is cleared
        // afterwards, later calls do nothing.
        try {
            if (null != mNetChangeReceiver) {
                mContext.unregisterReceiver(mNetChangeReceiver);
                mNetChangeReceiver = null;
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }


    /**
     * 网络变化的广播接收者
     */
    private class NetChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Other actions are ignored.
            if (TextUtils.equals(intent.getAction(), CONNECTIVITY_CHANGE_ACTION)) {
                Util.NetState netState = Util.getNetState(mContext);
                // The offline state is checked first. Any state other than offline or 4G shows no
                // toast.
                if (netState == Util.NetState.OffLine) {
                    ToastUtil.showToast(mContext, R.string.video_network_error);
                } else if (netState == Util.NetState.G4 && !ignoredata) {
                    ToastUtil.showToast(mContext, R.string.anchorshow1_network_4g_remind);
                }
            }
        }
    }

}
