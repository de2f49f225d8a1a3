/*
 * Serves as a shared base activity for the app's pages. onCreate either sends the user back to the
 * welcome screen, when the application flag reads -1 and no push click is pending, or loads module
 * configuration keyed by the intent's sign and creates a Handler. The stop, restart, start and
 * resume callbacks track whether the app is in the foreground, broadcast changes locally, toggle a
 * floating view, may open a foreground ad after a configured interval, and report page start and
 * duration through overridable hooks. requestPermission stores a callback per request code, which
 * the EasyPermissions callbacks and the settings-screen result in onActivityResult later look up.
 */
package com.zenbefen.android.factory.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenbefen.android.factory.util.AppLanguageUtils;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.file.UploadActionUtil;
import com.zenbefen.android.factory.util.permission.PermissionBaseUtil;
import com.zenbefen.android.factory.util.permission.PermissionHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.floattigerview.TigerFloatViewUtil;
import com.zenbefen.android.factory.views.floatwindow.util.FloatViewUtil;
import com.zenbefen.android.factory.views.jswebview.CallBackFunction;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.util.EventTrackNameUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ReflectUtil;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.rom.FloatPermissionUtil;
import com.zenbefen.android.util.rom.PermissionConstant;
import com.zenbefen.android.util.rom.PermissionUtil;
import com.zenbefen.thirdlibrary.easypermissions.AppSettingsDialog;
import com.zenbefen.thirdlibrary.easypermissions.EasyPermissions;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import skin.support.widget.SkinCompatSupportable;

public class BaseFragmentActivity extends FragmentActivity implements EasyPermissions.PermissionCallbacks ,SkinCompatSupportable {


    protected Activity mActivity;
    protected Context mContext;
    protected Handler mHandler;
    protected LayoutInflater mLayoutInflater;
    protected Map<String, String> module_data;
    protected Map<String, String> api_data;
    protected Bundle bundle;
    protected String sign;
    /**
     * Callbacks keyed by request code; filled only when requestPermission actually has to ask,
     * then read by onPermissionsGranted, onPermissionsDenied and onActivityResult.
     */
    private SparseArray<PermissionUtil.IPermissionCallBack> permissionCallBack = new SparseArray<>();
    /**
     * Permissions still missing at request time, under the same request code; onPermissionsGranted
     * compares its length with the granted list.
     */
    private SparseArray<String[]> permissionsCallBack = new SparseArray<>();

    /**
     * 是否开启状态栏打通
     */
    protected boolean moduleBatteryBar;
    /**是否显示悬浮窗权限弹框*/
    protected boolean showFloatView = true;
    private static final String TAG = "BaseFragmentActivity";
    /**后台切换时间记录，用于控制前台活动广告的显示间隔*/
    private long updateTime = 0;
    /**
     * Time of the latest onStart after a background return; only compared against updateTime.
     */
    private long currentTime = 0;
    /**
     * Starts true and is recomputed in onStop; onRestart, onStart and onResume act only when it is
     * false, meaning the app had gone to background.
     */
    protected boolean isCurrentRunningForeground = true;

    /**
     * Receivers registered here get the intents sent by sendAppStateChangeBroadCast, since both
     * use the same action string; LocalBroadcastManager keeps delivery inside this process.
     */
    protected void registerAppStateChangeReceiver(BroadcastReceiver broadcastReceiver) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zenbefen.android.factory.app.state.change.foreground");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(broadcastReceiver, intentFilter);
    }
    //当上附属页面的onDestroy（）方法时，应将receiver注销
    protected void unRegisterAppStateChangeReceiver(BroadcastReceiver broadcastReceiver) {
        // The null check lets pages that never created a receiver call this without harm.
        if (broadcastReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(broadcastReceiver);
        }
    }
    protected void sendAppStateChangeBroadCast(boolean isCurrentRunningForeground) {
        Intent intent = new Intent();
        intent.setAction("com.zenbefen.android.factory.app.state.change.foreground");
        // Receivers read the boolean extra "foreground": true when returning, false when leaving.
        intent.putExtra("foreground",isCurrentRunningForeground);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // The two wrappers are alternatives and are never stacked: ViewPump when the new-font
        // switch is on, otherwise the language utility.
        super.attachBaseContext(Variable.HAS_NEW_FONT ? ViewPumpContextWrapper.wrap(newBase) : AppLanguageUtils.attachBaseContext(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        /*Restart from the welcome screen when the process was killed*/
        super.onCreate(savedInstanceState);
        // mContext and mActivity are assigned before the early return below, so they are set even
        // when the activity finishes at once.
        mContext = this;
        mActivity = this;
        mLayoutInflater = LayoutInflater.from(this);
        // A flag of -1 is treated as a killed process; unless the launch came from a push click,
        // the stack is cleared, the welcome screen restarts and this activity finishes without
        // loading module data or creating the Handler.
        if (BaseApplication.flag == -1 && !Variable.isClickTuiSong) {
            LogUtil.i("关闭", "进程被杀死");
            Intent intent = new Intent(mContext, ReflectUtil.getClass("com.zenbefen.android.factory.welcome.WelcomeActivity"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mContext.startActivity(intent);
            finish();
            return;
        } else {
            // The push-click flag is consumed once, so a later killed-process check is not skipped
            // again.
            Variable.isClickTuiSong = false;
        }
        getModuleData();
        getHandler();
    }

    protected void getModuleData() {
        // Configuration is selected by the sign inside the "extra" bundle; with no bundle an empty
        // sign is passed on as the key.
        bundle = getIntent().getBundleExtra("extra");
        sign = bundle != null ? bundle.getString("sign") : "";
        module_data = ConfigureUtils.getModuleData(sign);
        // api_data stays null when no module data exists; otherwise the module's "api" entry is
        // converted to a map.
        api_data = module_data != null ? ConfigureUtils.toMap(module_data.get("api")) : null;
        // The module's attrs/moduleBatteryBar wins; if it is missing the global config value is
        // used, and "1" is the last fallback before conversion to boolean.
        moduleBatteryBar = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/moduleBatteryBar",
                ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/moduleBatteryBar", "1")));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Written before the superclass saves, so the flag is present in every saved bundle.
        outState.putBoolean("isConflict", true);
        super.onSaveInstanceState(outState);
    }

    /**
     * Created lazily on the first call and bound to the calling thread's looper; onDestroy nulls
     * it, so a later call builds a new one.
     */
    public Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler();
        }
        return mHandler;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Announces the return only when onStop recorded the app as in background.
        if(!isCurrentRunningForeground){
            sendAppStateChangeBroadCast(true);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The flag is reset only in onStop, so after a background return both onRestart and
        // onStart send the true broadcast.
        if(!isCurrentRunningForeground){
            sendAppStateChangeBroadCast(true);
            if (Variable.B2FShowImg) {
                currentTime = System.currentTimeMillis();
                // The interval is in seconds: with startAdIntervalTime 30, currentTime 100000 and
                // updateTime 60000, the 40000 ms gap reaches 30000 and the ad screen opens.
                if ((currentTime - updateTime) >= (Variable.startAdIntervalTime * 1000)) {
                    try {
                        // The class is resolved by name through reflection; any failure is printed
                        // and the ad is skipped without stopping onStart.
                        Class c = ReflectUtil.getClass(Go2Util.getActivityName("WelComeADForeground"));
                        Intent intent = new Intent(BaseFragmentActivity.this, c);
                        startActivity(intent);
                        // Zero animations, so the ad screen appears without a transition.
                        overridePendingTransition(0, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Runs on every start, not only after a background return.
        reportPageStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
            // Recomputed on each stop; the value drives the broadcast and float-view hiding here
            // and the checks in onRestart, onStart and onResume.
            isCurrentRunningForeground = BaseApplication.getInstance().isForegroundRunning();
        if (!isCurrentRunningForeground){
            sendAppStateChangeBroadCast(false);
            // The tiger float view is hidden only while its service runs and isOpenUniApp is
            // false.
            if (Util.isServiceRunning("com.zenbefen.android.factory.views.floattigerview.TigerFloatService")&&!TigerFloatViewUtil.isOpenUniApp){
                TigerFloatViewUtil.setFloatViewVisibility(this, false);
            }
        }

        if (Variable.B2FShowImg) {
            if(!isCurrentRunningForeground){
                // Records when the app went to background, the start point for the ad interval
                // checked in onStart.
                updateTime = System.currentTimeMillis();
            }
        }
        reportPageDuration();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // On each finger release, while the float window service runs, an event is posted;
            // errors are only logged and the touch is always dispatched.
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                //手指松开
                if (Util.isServiceRunning("com.zenbefen.android.factory.views.floatwindow.FloatWindowService")) {
                    EventUtil.getInstance().post("float_open_take_back_sign", "float_open_take_back_action", null);
                }
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the span that reportPageDuration measures in onStop.
        mDurationRecord = System.currentTimeMillis();
        boolean hasRefused = SharedPreferenceService.getInstance(BaseApplication.getInstance()).get("hasRefusedApplyPermissionCodeWindow", false);
        LogUtil.i(TAG,"是否拒绝过："+hasRefused);
        // The dialog shows only when the page allows it, the global switch is on and the user has
        // not refused before; confirmRefuse stores the refusal so later resumes skip it, while the
        // other choices only log.
        if(showFloatView && Variable.showFloatPermissionDialog && !hasRefused){
            FloatViewUtil.showFloatView1(mContext, new FloatPermissionUtil.OnConfirmResult1() {
                @Override
                public void confirmSetting() {
                    LogUtil.i(TAG, "confirmSetting: setting");
                }

                @Override
                public void confirmRefuse() {
                    Log.i(TAG, "confirmRefuse: 确认拒绝");
                    SharedPreferenceService.getInstance(BaseApplication.getInstance()).put("hasRefusedApplyPermissionCodeWindow", true);
                }

                @Override
                public void confirmWaiting() {
                    Log.i(TAG, "confirmWaiting: 下次再说");
                }
            });
        }
        // Still false after a background return because only onStop updates it; the tiger float
        // view is made visible if its service runs, otherwise it is shown fresh.
        if(!isCurrentRunningForeground){
            if(Util.isServiceRunning("com.zenbefen.android.factory.views.floattigerview.TigerFloatService")){
                TigerFloatViewUtil.setFloatViewVisibility(this, true);
            }else{
                TigerFloatViewUtil.showFloatView(this);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages and runnables so none run after destruction; nulling lets
        // getHandler build a new one if called.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        // objMap is reached through the class, so it is shared, and it is cleared on every destroy
        // of any subclass.
        ReflectUtil.objMap.clear();
    }

    /**
     * Set in onResume; zero until the first resume.
     */
    private long mDurationRecord = 0;

    /**
     * Returns null here; subclasses override it to supply a tag.
     */
    protected EventTrackNameUtil.EventTrackPageTag getEventTrackingPageTag() {
        return null;
    }

    /**
     * Subclasses return a map to enable the page_start report; null skips it.
     */
    protected HashMap<String, Object> getPageStartParams() {
        return null;
    }

    /**
     * A non-null map gets data_duration and op_type added and is sent from onStop.
     */
    protected HashMap<String, Object> getPageDurationParams() {
        return null;
    }

    private void reportPageStart() {
        HashMap<String, Object> params = getPageStartParams();
        if (params != null) {
            // op_type is the enum constant itself here, while reportPageDuration puts the enum's
            // name string.
            params.put("op_type", EventTrackNameUtil.EventTrackOpType.page_start);
            HGLNewsReport.sendNewsReportWithDict(params);
        }
    }

    private void reportPageDuration() {
        HashMap<String, Object> params = getPageDurationParams();
        if (params != null) {
            // Whole seconds, truncated: a 2999 ms visit reports 2.
            long duration = (System.currentTimeMillis() - mDurationRecord) / 1000;
            params.put("data_duration", duration);
            params.put("op_type", EventTrackNameUtil.EventTrackOpType.pageViewDuration.name());
            HGLNewsReport.sendNewsReportWithDict(params);
        }
    }

    /**
     * Set only by the three-argument startActivityForResult and not cleared here, so later results
     * still reach it.
     */
    private CallBackFunction mCallBackFunction;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Results from the settings screen opened by onPermissionsDenied carry the request
            // code in the PermissionRequestCode extra, -1 when absent.
            if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
                int requestCodePermission = -1;
                if (data != null)
                    requestCodePermission = data.getIntExtra("PermissionRequestCode", -1);
                // On cancel the stored permissions are checked again and the stored callback told
                // granted or denied; on OK it is told denied. A missing callback throws, and the
                // catch below only logs it.
                if (resultCode == RESULT_CANCELED) {
                    if (requestCodePermission != -1)
                        if (PermissionUtil.checkPermission(mContext, permissionsCallBack.get(requestCodePermission)))
                            permissionCallBack.get(requestCodePermission).permissionsGranted();
                        else
                            permissionCallBack.get(requestCodePermission).permissionsDenied();
                } else if (resultCode == RESULT_OK) {
                    if (requestCodePermission != -1)
                        permissionCallBack.get(requestCodePermission).permissionsDenied();
                    return;
                }
            } else {
                // Any other request code is handled as a media pick when a JS callback is set;
                // only the video result is sent back, as JSON, while image and record results are
                // ignored.
                if (mCallBackFunction != null) {
                    UploadActionUtil.getVideoPickResult(this, requestCode, resultCode, data, new UploadActionUtil.OnSaveResultListener() {
                        @Override
                        public void onSaveVideoResult(String filepath, Bitmap thumbmap, Boolean isCamera) {
                            mCallBackFunction.onCallBack(UploadActionUtil.getVideoJsonForJs(filepath));
                        }

                        @Override
                        public void onSaveImageResult(String filepath, Bitmap bitmap, Boolean isCamera) {

                        }

                        @Override
                        public void onSaveRecordResult(String filepath, Bitmap thumbmap) {

                        }
                    });
                }
            }
        } catch (Exception e) {
            LogUtil.d("BaseFragmentActivity", "ignore: permisson onActivityResult ");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionHelper always gets the result; EasyPermissions only does while
        // useEasyPermission is set, which requestPermission sets and both EasyPermissions
        // callbacks reset.
        PermissionHelper.INSTANCE.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (Variable.useEasyPermission) {
            try {
                /**使用easypermission*/
                EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 程序内调用权限请求
     *
     * @param requestCode 权限请求标识
     * @param permissions 权限 Manifest.permission.READ_CONTACTS 数组
     * @param callBack    请求回调  授权成功/未授权
     */
    public void requestPermission(final int requestCode, final String[] permissions, final PermissionUtil.IPermissionCallBack callBack) {
        Variable.useEasyPermission = true;
        PermissionBaseUtil.checkPermissionAction(mContext, permissions, new PermissionBaseUtil.PermissionCallbck() {
            @Override
            public void confirm() {
                List<String> need_permissions = new ArrayList<>();
                // Only permissions not yet granted are kept, so an empty list means all were held
                // and the callback runs at once with nothing stored.
                for (int i = 0, length = permissions.length; i < length; i++) {
                    if (ActivityCompat.checkSelfPermission(mActivity, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                        need_permissions.add(permissions[i]);
                    }
                }
                String[] str_permission = need_permissions.toArray(new String[need_permissions.size()]);
                if (str_permission.length == 0) {
                    //权限已经拥有
                    callBack.permissionsGranted();
                } else {
                    // Callback and missing list share requestCode as key; a second request with
                    // the same code replaces the first.
                    permissionCallBack.put(requestCode, callBack);
                    BaseFragmentActivity.this.permissionsCallBack.put(requestCode, str_permission);
                    // The rationale text is chosen by request code.
                    EasyPermissions.requestPermissions(mActivity, PermissionConstant.getPermissionText(mContext, requestCode), requestCode, str_permission);
                }
            }

            @Override
            public void cancle() {
                // A decline in the pre-check prompt reports denied without asking the system.
                callBack.permissionsDenied();
            }

        });
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Variable.useEasyPermission = false;
        EventUtil.getInstance().post("permission_sign_granted", "permission_action_granted", requestCode);
        // The event is posted on every grant, but the callback runs only when the granted count
        // equals the stored missing count: asking for 2 and getting 1 calls nothing here.
        if (permissionsCallBack != null && permissionsCallBack.get(requestCode) != null && perms != null && permissionsCallBack.get(requestCode).length == perms.size()) {
            if (permissionCallBack.get(requestCode) != null) {
                permissionCallBack.get(requestCode).permissionsGranted();
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Variable.useEasyPermission = false;
        if (perms != null && perms.size() > 0) {
            // If any denied permission is permanently denied, the settings dialog opens with the
            // request code attached and the callback waits for onActivityResult.
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this).setPermissionRequestCode(requestCode).build().show();
                return;
            }
        }
        if (permissionCallBack != null && permissionCallBack.get(requestCode) != null)
            permissionCallBack.get(requestCode).permissionsDenied();
    }

    /**
     * Keeps the JS callback for the media result handled in onActivityResult.
     */
    public void startActivityForResult(Intent intent, int requestCode, CallBackFunction callBackFunction) {
        mCallBackFunction = callBackFunction;
        startActivityForResult(intent, requestCode);
    }

    /**
     * Empty, so nothing here reacts to skin changes.
     */
    @Override
    public void applySkin() {

    }
}
