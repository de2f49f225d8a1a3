/*
 * Runs the app's main screen. On creation it attaches an optional pull-down FloorView to the
 * window and, unless multi-app mode is on, starts the update, push, location and theme checks; it
 * also reads the clipboard for jump links or invite codes. A fixed-rate timer held in service
 * counts foreground minutes into a shared-preference counter and triggers a credit operation once
 * the daily count reaches 30. onResume restarts that timer, while onPause, onDestroy and the timer
 * itself stop it; isRunInBack, toggled by onStart and onStop, tells the timer thread when the
 * screen has gone to the background.
 */
package com.zenbefen.android.factory.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.andview.refreshview.view.FloorView;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.constants.TemplateConstants;
import com.zenbefen.android.factory.fileupload.SingleFileUploadService;
import com.zenbefen.android.factory.monitorreport.InfoReportUtil;
import com.zenbefen.android.factory.util.CacheUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.MXUTimeFormatUtil;
import com.zenbefen.android.factory.util.PrivacyPolicyUtil;
import com.zenbefen.android.factory.util.PushUtil;
import com.zenbefen.android.factory.util.ThirdStatisticsUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.XunFeiSpeechUtils;
import com.zenbefen.android.factory.util.credit.CCMemberCreditUtil;
import com.zenbefen.android.factory.util.file.UpDateInfoUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.permission.PermissionBaseUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.ui.DialogUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.videocache.DownloadService;
import com.zenbefen.android.factory.views.floattigerview.TigerFloatViewUtil;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.baidumap.util.LocationUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.ThreadPoolUtil;

import io.flutter.embedding.android.FlutterEngineConfigurator;
import io.flutter.embedding.engine.FlutterEngine;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class MainActivity extends BaseActivity implements FlutterEngineConfigurator {

    public static final String MAINACTIVITY_DO_NEXT = "MAINACTIVITY_DO_NEXT";
    public static boolean is_landscape = false;//当前是否处于横屏
    /**
     * Handle of the per-minute usage timer; null means no timer is running, which onResume checks
     * before calling cacul again, and release always sets it back to null.
     */
    private ScheduledExecutorService service;//计时器
    /**
     * Set false in onStart and true in onStop; the timer thread reads it on every tick and stops
     * itself while the screen is in the background.
     */
    private boolean isRunInBack;

    /**
     * Prefix written in front of clipboard text that has already been consumed, so a later read
     * that sees it stops all further handling.
     */
    private static final String CLIPBOARD_TIP_REPLACE = "该内容已被使用:";

    /**
     * Once true, onClipBoardAction returns at once, so no more clipboard reads are scheduled for
     * the life of this activity.
     */
    private boolean isClipBordUsed = false;//粘贴板内容是否使用

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_fragment_layout);
        initTwoLevel();
        if (Variable.GRAY_MAIN_TAB) {
            Util.setViewGray(getWindow().getDecorView());
        }
        EventUtil.getInstance().register(this);

        // In multi-app mode the push, upgrade and location prompts and the update check are
        // skipped; the theme check runs only when the update callback reports that it was not
        // blocked.
        if (!ConfigureUtils.isMultiAppModle()) {
            initData();
            UpDateInfoUtil.checkUpdate(this, true, new UpDateInfoUtil.OnUpdateCheckCallback() {
                @Override
                public void nextAction(boolean isBlocked) {
                    if (!isBlocked) {
                        ThemeUtil.checkTheme(mContext);
                    }
                }
            });
        }
        // Starts the usage timer and the first clipboard read; onStart repeats the clipboard read
        // later only when the inherited isCurrentRunningForeground flag is false.
        cacul();
        onClipBoardAction();
        XunFeiSpeechUtils.registerXunFeiVoiceIdentify(this);

        // The configured flag defaults to "0", so location is fetched at start only when the
        // configuration turns it on.
        if (ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, TemplateConstants.autoGetLocationInfo, "0"))) {
            LocationUtil.getLocation(mContext, true, null);
        }
    }

    @Override
    protected void getModuleData() {
        super.getModuleData();

    }

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {

    }

    @Override
    public void cleanUpFlutterEngine(FlutterEngine flutterEngine) {

    }

    public FloorView mFloorView;

    /**
     * Builds the pull-to-second-level view only when a pullTwoLevelOutlink is configured;
     * otherwise mFloorView stays null.
     */
    private void initTwoLevel() {
        if (!TextUtils.isEmpty(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/pullTwoLevelOutlink", ""))) {
            mFloorView = FloorView.getInstance(mContext);
            FloorView floorView = mFloorView;
            floorView.setBackgroundColor(Color.RED);
            floorView.setVisibility(View.GONE);
            // FloorView comes from getInstance and may still be attached to another view tree;
            // Android lets a view have only one parent, so it is detached before being added to
            // this decor view.
            ViewParent parent = floorView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(floorView);
            }
            ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
            decorView.addView(floorView);
            // Every stage change navigates to the configured outlink, which is read again at the
            // moment of the jump.
            floorView.setOnStageJumpListener(new FloorView.OnStageChangedListener() {
                @Override
                public void onStateChanged(FloorView.FloorStage stage) {
                    Go2Util.goTo(mContext, "", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/pullTwoLevelOutlink", "0"), "", null);
                }
            });

            ThemeUtil.setThemeGifResource(mContext, floorView.getIvFloorRotate(), "list_refresh_logo");
        }
    }

    /**
     * Shows the push, upgrade and location-change prompts right away and defers the mobile client
     * report by 3000 ms on the main handler.
     */
    private void initData() {
        PushUtil.mxuCheckPush(mActivity);
        CacheUtil.showUpgradeDialog(mContext, mSharedPreferenceService);
        DialogUtil.showLocationChangeDialog(mActivity, false, mSharedPreferenceService);
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                InfoReportUtil.initMobile_client(mContext, mSharedPreferenceService);
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the init flag that onResume sets and stops the upload and download services only
        // outside multi-app mode; the timer and the event registration are released in every mode.
        if (!ConfigureUtils.isMultiAppModle()) {
            Variable.initSuccess = false;
            SingleFileUploadService.stopUpload(mContext);
            DownloadService.stopService();
        }
        release();
        EventUtil.getInstance().unregister(this);
    }

    @Override
    public void onEventMainThread(EventBean mEventBean) {
        super.onEventMainThread(mEventBean);

    }

    @Override
    public void onStart() {
        super.onStart();
        isRunInBack = false;
        // Re-reads the clipboard when the activity starts again while the inherited
        // isCurrentRunningForeground flag is false, so content copied while away is picked up.
        if (!isCurrentRunningForeground) {
            onClipBoardAction();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Sends a foreground report under the same flag condition; onStop sends the matching
        // background report.
        if (!isCurrentRunningForeground) {
            HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getForegroundParams(mContext));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        BaseApplication.getInstance().setActivity(this);
        if (!ConfigureUtils.isMultiAppModle()) {
            Variable.initSuccess = true;
            ThirdStatisticsUtil.onResume(this);
            // onPause releases the timer, so this restarts it after each pause; cacul itself
            // returns without scheduling once today's count has reached 30.
            if (service == null) {
                cacul();
            }
            // The float view is shown only when its service is not already running.
            if (!Util.isServiceRunning("com.zenbefen.android.factory.views.floattigerview.TigerFloatService")) {
                TigerFloatViewUtil.showFloatView(mContext);
            }
        }
        CacheUtil.cacheCheck();
    }

    public void onPause() {
        super.onPause();
        if (!ConfigureUtils.isMultiAppModle()) {
            ThirdStatisticsUtil.onPause(this);
            // Stopping the timer here means minutes spent paused are never counted.
            release();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Marks the background state for the timer thread first, so any tick that fires after this
        // stops the timer instead of counting.
        isRunInBack = true;
        if (!isCurrentRunningForeground) {
            HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getBackgroundParams(mContext));
            // On going to the background, the float view is hidden only while its service is
            // running and the uni-app flag is off.
            if (Util.isServiceRunning("com.zenbefen.android.factory.views.floattigerview.TigerFloatService")) {
                if (!TigerFloatViewUtil.isOpenUniApp)
                    TigerFloatViewUtil.setFloatViewVisibility(mContext, false);
            }

        }
    }

    //每分钟累计一次使用时长，当天累计满30次后上报积分
    private void cacul() {
        // A stored timestamp from another day, or the 0 default on first run, resets the counter
        // to 0 and stamps the current time. On the same day, a counter already at 30 or more
        // returns without scheduling. The timestamp is written only on reset, so it records the
        // first run of each day.
        if (!MXUTimeFormatUtil.isToday(SharedPreferenceService.getInstance(mContext).get("use_client_three_minutetime", 0L))) {
            SharedPreferenceService.getInstance(mContext).put("use_client_three_minute", 0);
            SharedPreferenceService.getInstance(mContext).put("use_client_three_minutetime", System.currentTimeMillis());

        } else {
            if (SharedPreferenceService.getInstance(mContext).get("use_client_three_minute", 0) >= 30) {
                return;
            }
        }
        // The first tick comes one minute after scheduling and then every minute; onResume calls
        // this only while service is null.
        service = ThreadPoolUtil.executeScheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                if (isRunInBack) {
                    release();
                } else {
                    // Example: a stored 29 becomes 30 and is saved, the credit operation for
                    // use_client_three_minute is sent once, and the timer is released; any lower
                    // value is just saved incremented.
                    int number = SharedPreferenceService.getInstance(mContext).get("use_client_three_minute", 0);
                    number++;
                    if (number >= 30) {
                        SharedPreferenceService.getInstance(mContext).put("use_client_three_minute", number);
                        CCMemberCreditUtil.creditOpration("use_client_three_minute", null);
                        release();

                    } else {
                        SharedPreferenceService.getInstance(mContext).put("use_client_three_minute", number);
                    }
                }
            }
        }, 1 * 60 * 1000, 1 * 60 * 1000);
    }


    /**
     * Releases through ThreadPoolUtil and nulls the field, so a second call from onPause,
     * onDestroy or the timer does nothing.
     */
    private void release() {
        if (service != null) {
            ThreadPoolUtil.releaseThreadPool(service);
            service = null;
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Self-kill is opt-in through Variable.APP_AUTO_KILL; without it the method only forwards
        // to the super call.
        if (!Variable.APP_AUTO_KILL) {
            return;
        }
        switch (level) {
            // 进程处于后台且内存紧张
            case TRIM_MEMORY_BACKGROUND:
            // These three levels share one branch, which kills the process only when the
            // application reports it is not in the foreground and the device runs API level 28
            // (Pie) or lower.
            case TRIM_MEMORY_MODERATE:
            case TRIM_MEMORY_COMPLETE:
                if (!BaseApplication.getInstance().isForegroundRunning()) {
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                        LogUtil.d("appplant", "低内存自动回收>>>>>>>>>" + level);
                        BaseApplication.getInstance().killProcess(this);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 re-registers speech recognition and 8 requests location again, whatever
        // the grant results; 12345 is the install permission path.
        switch (requestCode) {
            case 1:
                XunFeiSpeechUtils.registerXunFeiVoiceIdentify(this);
                break;
            case 8:
                LocationUtil.getLocation(mContext, false, null);
                break;
            case 12345:
                // A grant installs the downloaded APK if a path is known; a denial or an empty
                // result shows a dialog whose positive button opens the unknown-app-sources
                // settings for this package, with request code 10012.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    String pkg = UpDateInfoUtil.getFileApkPath();
                    if (!TextUtils.isEmpty(pkg)) {
                        Util.InstallApp(mContext, pkg);
                    }
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("提示")
                            .setMessage("请设置允许安装程序")
                            .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    Uri packageUri = Uri.parse("package:" + getPackageName());
                                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                                    startActivityForResult(intent, 10012);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            })
                            .show();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result whose request code equals UpDateInfoUtil.INSTALL_PERMISS_CODE
        // retries the install through Util.checkIsAndroidO with the stored APK path.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == UpDateInfoUtil.INSTALL_PERMISS_CODE) {
                String apkPath = UpDateInfoUtil.getFileApkPath();
                if (!TextUtils.isEmpty(apkPath)) {
                    Util.checkIsAndroidO(mContext, apkPath);
                }
            }
        }
    }

    private void onClipBoardAction() {
        // Three guards in order: the privacy policy must be granted, no clipboard text may have
        // been consumed yet, and clipboard reading must still be enabled.
        if (!PrivacyPolicyUtil.grantedPolicy(mContext)) {
            return;
        }
        if (isClipBordUsed) {
            return;
        }
        if (Variable.IS_CLIPBOARD_OPEN) {
            PermissionBaseUtil.checkPrivacyAction(mContext, "READ_CLIPBOARD", new PermissionBaseUtil.PermissionCallbck() {
                @Override
                public void confirm() {
                    getClipBoardContent();
                }

                @Override
                public void cancle() {
                    // Declining persists the refusal and turns the runtime flag off, so later
                    // calls in this process stop at the guard above.
                    SharedPreferenceService.getInstance(mContext).put(Constants.SP_READ_CLIPBOARD, false);
                    Variable.IS_CLIPBOARD_OPEN = false;
                }
            });

        }
    }

    private void getClipBoardContent() {
        // The read runs on the main handler 2000 ms later; any exception inside, such as a clip
        // item with no text, is printed and ignored.
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    //获取剪贴板管理器
                    ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    // 获取内容
                    if (cmb != null && cmb.hasPrimaryClip()) {
                        ClipData clipData = cmb.getPrimaryClip();
                        ClipData.Item item = clipData.getItemAt(0);
                        String sc = item.getText().toString();
                        if (Util.isEmpty(sc)) {//内容为空
                            return;
                        }
                        if (sc.startsWith(CLIPBOARD_TIP_REPLACE)) {//已被使用，不再做扫码弹窗。
                            isClipBordUsed = true;
                            return;
                        }
                        // Jump channel: the text after the first [hogeLink] marker is the link.
                        // For example, "abc[hogeLink]xyz" splits into ["abc", "xyz"] and navigates
                        // to "xyz", then the clipboard is emptied so the link is not followed
                        // again. "abc[hogeLink]" splits into one element, so nothing happens and
                        // the clipboard is kept.
                        if (sc.contains("[hogeLink]")) {//跳转通道
                            String[] links = sc.split("\\[hogeLink\\]");
                            if (links != null && links.length > 1) {
                                String link = links[1];
                                if (!Util.isEmpty(link)) {
                                    Go2Util.goTo(mContext, "", link, "", null);
                                }
                                cmb.setPrimaryClip(ClipData.newPlainText("Label", ""));
                            }
                            return;
                        }
                        //介绍好友
                        if (!mSharedPreferenceService.get("FIRST_INVATE_OPEN", false)) {
                            // Invite text is checked only until an invite has been accepted or
                            // found invalid, which sets FIRST_INVATE_OPEN. Group 1 is the inviter
                            // name, group 2 the code and group 3 the title.
                            Pattern p = Pattern.compile("(.*?)邀请您复制这行话\\[(.*?)\\]打开\\[+" + Variable.APP_NAME + "\\]\\[(.*?)\\]");
                            Matcher m = p.matcher(sc);
                            if (m.find()) {
                                String username = "";
                                if (!TextUtils.isEmpty(m.group(1))) {
                                    username = m.group(1);
                                }
                                String code = "";
                                if (!TextUtils.isEmpty(m.group(2))) {
                                    code = m.group(2);
                                }
                                String title = "";
                                if (!TextUtils.isEmpty(m.group(3))) {
                                    title = m.group(3);
                                }
                                // The server is asked only when both name and code are non-empty,
                                // but any match rewrites the clipboard with the used prefix and
                                // sets isClipBordUsed so it is not handled again.
                                if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(code)) {
                                    sendInvitePersonAction(username, code, title);
                                }

                                cmb.setPrimaryClip(ClipData.newPlainText("Label", "该内容已被使用:" + sc));
                                isClipBordUsed = true;
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, 2000);
    }

    /**
     * 邀请人接口判断
     */
    private void sendInvitePersonAction(final String username, final String code, final String title) {
        // Builds the invite URL from invite_code and, when configured, site_flag, then appends
        // &a=commit_code directly to the string returned by getUrl.
        String flag = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "baseset/invite_site_flag", "");
        Map<String, String> map = new HashMap<>();
        map.put("invite_code", code);
        if (!TextUtils.isEmpty(flag)) {
            map.put("site_flag", flag);
        }
        String inviteUrl = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/inviterUserUpdateUrl", map);
        inviteUrl += "&a=commit_code";
        mDataRequestUtil.request(inviteUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String responseInfo) {
                try {
                    JSONObject obj = new JSONObject(responseInfo);
                    // A response containing ErrorCode shows an error dialog: MEMBER_NOT_EXISTS
                    // uses type 1, and any other code except "0" uses type 2 with the server's
                    // ErrorText when present; code "0" shows nothing.
                    if (responseInfo.contains("ErrorCode")) {
                        String errorCode = JsonUtil.parseJsonBykey(obj, "ErrorCode");
                        String error = "该邀请码已失效";
                        if (TextUtils.equals("MEMBER_NOT_EXISTS", errorCode)) {
                            error = "该邀请码已失效";
                            showInvateCodeDialog(error, code, 1, "确定");
                        } else {
                            if (!TextUtils.equals("0", errorCode)) {
                                String errText = JsonUtil.parseJsonBykey(obj, "ErrorText");
                                error = TextUtils.isEmpty(errText) ? error : errText;
                                showInvateCodeDialog(error, code, 2, "确定");
                            }
                        }
                    } else {
                        // Success needs status "1"; the inviter name becomes the dialog title, the
                        // code its message and the invite title the button label.
                        if (TextUtils.equals("1", JsonUtil.parseJsonBykey(obj, "status"))) {
                            showInvateCodeDialog(username, code, 0, title);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, null);
    }

    /**
     * 弹窗
     */
    private void showInvateCodeDialog(String title, String name, int eError, String buttonName) {
        // Shown only while FIRST_INVATE_OPEN is unset. Type 0 (accepted) and type 1 (code no
        // longer exists) set that flag, so no later invite is processed; type 2 leaves it unset,
        // so another invite text can still be tried. The dialog cannot be cancelled, and its
        // single button has no listener.
        if (!mSharedPreferenceService.get("FIRST_INVATE_OPEN", false)) {
            CustomDialog dialog = new CustomDialog(mContext);
            dialog.setDialogCancleable(false);
            if (eError == 0) {
                mSharedPreferenceService.put("FIRST_INVATE_OPEN", true);
                dialog.setTitle("您已通过" + title + "的邀请", 17);
                dialog.setMessage("邀请码:" + name, 15);
            } else if (1 == eError) {
                mSharedPreferenceService.put("FIRST_INVATE_OPEN", true);
                dialog.setTitle(title, 15);
            } else {
                dialog.setTitle(title, 15);
            }
            dialog.addButton(buttonName, null);
            dialog.show();
        }
    }
}
