/*
 * Runs a camera live-push screen: it fixes the orientation from the passed type, asks for camera
 * and audio permission, then prepares the pusher preview and fetches topic details that hold the
 * push stream address. Only after that request succeeds is a LiveHelper built, and the lifecycle
 * callbacks forward to it once it exists. A connectivity receiver lives from onCreate to onDestroy
 * and debounces network changes into toasts for offline or 4G.
 */
package com.zenbefen.android.factory;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.comptencentplayer.Interface.TencentLivePusher;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.modspotstyle6.R;
import com.zenbefen.android.factory.tencentlive6.SpotTencentLiveEngine;
import com.zenbefen.android.factory.tencentlive6.helper.LiveHelper;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.SpotJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.rom.PermissionUtil;

import java.util.ArrayList;

public class ModSpotLivePushActivity extends BaseSimpleActivity {
    protected Handler handler;
    /**
     * Read from the "IS_USE_4G" preference; when true, the 4G reminder toast is suppressed.
     */
    private boolean ignoredata;
    private TencentLivePusher spotLivePusher;
    protected SharedPreferenceService shared;
    private ViewGroup view_preview;
    private LiveHelper mLiveHelper;
    private View mContentView;
    private SpotTencentLiveEngine mSpotLiveEngine;
    private String push_stream;
    private String topic_id;
    private String sign;
    private NetChangeReceiver mNetChangeReceiver;
    private boolean isShowRecharge=false;
    private boolean isHorizontalPush;//推流视频是不是横屏
    private static final String CONNECTIVITY_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    private SpotBean spotBean;
    /**
     * Defaults to portrait type "2" when no bundle is present.
     */
    private String liveType = "2";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (bundle != null) {
            // If the bundle exists but lacks this key, liveType becomes null, fails the "2" check
            // below, and the screen goes landscape.
            liveType = bundle.getString(Constants.Type);
        }


        // Only type "2" gives a portrait push; every other value, null included, pushes in
        // landscape.
        if (TextUtils.equals(liveType, "2")) {
            isHorizontalPush = false;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            isHorizontalPush = true;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }


        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(this);
        }
        mContentView = mLayoutInflater.inflate(R.layout.spot_tencent_live_activity, null);
        setContentView(mContentView);
        mContext = this;
        if (tintManager != null) {
            tintManager.setStatusBarTintColor(mContext.getResources().getColor(R.color.transparent));
        }
        isShowRecharge = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isShowRecharge", "0"), false);
        initToolbar();
        shared = SharedPreferenceService.getInstance(mContext);
        // The default of false means the 4G reminder shows unless the preference was set to true.
        ignoredata = shared.get("IS_USE_4G", false);
        // View and data setup waits for the camera and audio grant; on denial the activity closes
        // without building the pusher.
        requestPermission(18, PermissionUtil.getCameraAudioPermission(), new PermissionUtil.IPermissionCallBack() {
            @Override
            public void permissionsGranted() {
                initView();
                initData();
            }

            @Override
            public void permissionsDenied() {
                showToast(ResourceUtils.getString(R.string.live_push_permission));
                finish();
            }
        });

        // Registered whatever the permission outcome, so onDestroy always has a receiver to
        // remove.
        registerNetChangeReceiver();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    private void initToolbar() {
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
    }

    private void initView() {
        view_preview = (ViewGroup) findViewById(R.id.view_preview);
        // The engine supplies the preview view, while the pusher built for the chosen orientation
        // is later handed to LiveHelper.
        mSpotLiveEngine = SpotTencentLiveEngine.get(mContext);
        spotLivePusher = SpotTencentLiveEngine.getTencentLivePusher(mContext, isHorizontalPush);
        if(spotLivePusher == null){
            CustomToast.showToast(mContext,R.string.spot_get_tx_failure, 0);
            finish();
        }
        addLiveView();

    }

    public void addLiveView() {
        View preview = mSpotLiveEngine != null ? mSpotLiveEngine.getPreviewView() : null;
        if (preview != null) {
            // A view can have only one parent, so the preview is detached from any earlier
            // container before addView; otherwise addView would throw.
            if (preview.getParent() != null) {
                ((ViewGroup) preview.getParent()).removeView(preview);
            }
            FrameLayout.LayoutParams params;
            // Existing size values are copied into FrameLayout params so the centering gravity can
            // be set; with no params the preview fills the container.
            if (preview.getLayoutParams() != null) {
                params = new FrameLayout.LayoutParams(preview.getLayoutParams());
            } else {
                params = new FrameLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            }
            params.gravity = Gravity.CENTER;
            preview.setLayoutParams(params);
            view_preview.addView(preview);
        }

    }

    private void initData() {
        // Topic id and sign arrive in the "extra" bundle; without it no request is made and no
        // LiveHelper is ever created.
        Bundle bundle = getIntent().getBundleExtra("extra");
        if (bundle == null) {
            return;
        }
        sign = bundle.getString("sign");
        topic_id = bundle.getString("id");
        // The module configuration is looked up by sign, and its "api" entry supplies the URLs
        // used by getDetailData.
        module_data = ConfigureUtils.getModuleData(sign);
        api_data = module_data != null ? ConfigureUtils.toMap(module_data.get("api")) : null;
        getDetailData();
    }

    private void getDetailData() {
        String detailUrl = ConfigureUtils.getUrl(api_data, "tuwenol_detail");
        // For topic id "15" the suffix is "&id=15&start_show=1" on the configured detail URL.
        detailUrl += "&id=" + topic_id + "&start_show=1";
        final String url = detailUrl;
        mDataRequestUtil.request(detailUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                if (!ValidateHelper.isValidData(mActivity, result, false)) {
                    CustomToast.showToast(mContext, R.string.live_error_get_pushurl, 0);
                    finish();
                    return;
                }
                // The raw response is stored in fdb keyed by the full request URL.
                Util.save(fdb, DBDetailBean.class, result, url);
                ArrayList<SpotBean> list = SpotJsonUtil.getSpotDetailList(result);
                SpotBean tempBean = null;
                try {
                    // An empty list or a missing live-info entry throws here, and the catch treats
                    // it the same as a missing push address.
                    tempBean = list.get(0);

                    push_stream = tempBean.getSpot_live_infos().get(0).getPush_stream();

                } catch (Exception e) {
                    CustomToast.showToast(mContext, R.string.live_error_get_pushurl, 0);
                    finish();
                    return;
                }
                // An empty push address closes the screen before any LiveHelper exists, so the
                // lifecycle forwards stay inert.
                if (Util.isEmpty(push_stream)) {
                    CustomToast.showToast(mContext, R.string.live_error_get_pushurl, 0);
                    finish();
                    return;
                }
                // LiveHelper takes over the pushing from the first detail entry, using the pusher
                // made in initView and the orientation chosen in onCreate.
                mLiveHelper = new LiveHelper(ModSpotLivePushActivity.this, mContentView, list.get(0), sign, true, spotLivePusher, module_data, isHorizontalPush);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // A failed request closes the screen with the same message as a bad response.
                CustomToast.showToast(mContext, R.string.live_error_get_pushurl, 0);
                finish();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Null until the detail request succeeds, so early resumes skip the helper.
        if (mLiveHelper != null) {
            mLiveHelper.onResume();
        }


    }

    @Override
    protected void onPause() {

        super.onPause();
        if (mLiveHelper != null) {
            mLiveHelper.onPause();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mLiveHelper != null) {
            mLiveHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // The helper is released before the receiver is removed.
        super.onDestroy();
        if (mLiveHelper != null) {
            mLiveHelper.onDestroy();
        }
        unregisterNetChangeReceiver();
    }


    private void registerNetChangeReceiver() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(CONNECTIVITY_CHANGE_ACTION);
        // Priority 1000 asks to receive this broadcast ahead of lower-priority receivers.
        intentFilter.setPriority(1000);
        mNetChangeReceiver = new NetChangeReceiver();
        mContext.registerReceiver(mNetChangeReceiver, intentFilter);
    }

    private void unregisterNetChangeReceiver() {
        // Any exception from unregistering is swallowed; clearing the field makes a second call do
        // nothing.
        try {
            if (mNetChangeReceiver != null) {
                mContext.unregisterReceiver(mNetChangeReceiver);
                mNetChangeReceiver = null;
            }

        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    private class NetChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // Only connectivity broadcasts reach the network check.
            if (TextUtils.equals(action, CONNECTIVITY_CHANGE_ACTION)) {
                checkNetWork();
            }
        }
    }

    private void checkNetWork() {
        // Created lazily on the first broadcast, then reused so that pending checks can be
        // cancelled.
        if (handler == null) {
            handler = new Handler();
        }
        // Removing the pending check before reposting debounces bursts: broadcasts within 500 ms
        // of each other lead to a single check 500 ms after the last one.
        handler.removeCallbacks(netRunnable);
        handler.postDelayed(netRunnable, 500);
    }


    private Runnable netRunnable = new Runnable() {
        @Override
        public void run() {
            Util.NetState state = Util.getNetState(mContext);
            // Offline always shows the error toast; on 4G the reminder shows only when ignoredata
            // is false; every other state stays silent.
            if (state == Util.NetState.OffLine) {
                CustomToast.showToast(mContext, ResourceUtils.getString(R.string.video_network_error), 0);
            } else if (state == Util.NetState.G4) {
                if (!ignoredata) {
                    CustomToast.showToast(mContext, ResourceUtils.getString(R.string.spot_video_network_4g_remind), 0);
                }
            }
        }
    };


}
