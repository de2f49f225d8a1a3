/*
 * Shows an explanatory privacy dialog before runtime permissions are requested or before a
 * privacy-sensitive action such as reading the clipboard. For permissions, the Activity overload
 * of showPermissionPrivacy first checks whether every permission is already granted. If not,
 * checkPermissionAction maps the permission array to a PermissionAction and loads explanation text
 * from ConfigureUtils.config_map. It then passes through overloads that fill in the title and
 * button labels before reaching the full showPermissionPrivacy. That method substitutes the
 * privacy URL, skips the dialog when this action was already confirmed in the current app version,
 * and otherwise builds a single shared static AlertDialog on the UI thread. Links in the dialog
 * text are rerouted to in-app pages.
 */
package com.zenbefen.android.factory.util.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.widget.TextView;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.interfaces.DoNextListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ScreenUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.rom.PermissionUtil;

import java.util.Arrays;

public class PermissionBaseUtil {

    /**
     * Privacy action labels; checkPrivacyAction only recognises PRIVACY_ACTION_READ_CLIPBOARD, so
     * any other label leaves the content empty and, with a non-null callback, confirms at once.
     */
    public static final String PRIVACY_ACTION_CERTIFY = "实名认证";
    public static final String PRIVACY_ACTION_REAL_NAME = "真实姓名";
    public static final String PRIVACY_ACTION_IDENTIFY = "身份证号";
    public static final String PRIVACY_ACTION_CHILD_NAME = "宝宝姓名";
    public static final String PRIVACY_ACTION_ADDRESS = "联系地址";
    public static final String PRIVACY_ACTION_READ_CLIPBOARD = "READ_CLIPBOARD";


    public static final int CODE_FOR_ACTIVITY_RECOGNITION = 19;

    private static boolean isFirstClickOnBackPressed = false;
    /**
     * The one dialog shared by every call; a new request returns early while it is still showing,
     * and the button handlers dismiss it through this field.
     */
    private static AlertDialog dialog;

    /**
     * 根据申请的权限组合判断对应的隐私类型
     */
    private static PermissionAction getActionName(String[] newPermissions) {
        // Branches are tested top-down and the first match wins; Arrays.equals needs the same
        // length and order, so {"android.permission.CAMERA"} maps to camera, while
        // {"android.permission.READ_CONTACTS", "android.permission.CAMERA"} matches nothing and
        // stays unknown.
        PermissionAction action = PermissionAction.unknown;
        // The literal alternative only matches coarse listed before fine; the reverse order falls
        // through unless PermissionUtil returns it.
        if (Arrays.equals(newPermissions, PermissionUtil.getLocationPermission()) || Arrays.equals(newPermissions, new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"})) {// 定位权限
            action = PermissionAction.location;
        } else if (Arrays.equals(newPermissions, PermissionUtil.getWriteStoragePermission()) || Arrays.equals(newPermissions, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"})) {
            // 写文件权限
            action = PermissionAction.storage;
        } else if (Arrays.equals(newPermissions, PermissionUtil.getImageStoragePermission())) {
            // 读写文件权限
            action = PermissionAction.storage;
        } else if (Arrays.equals(newPermissions, PermissionUtil.getVideoStoragePermission())) {// 相册权限
            // Image and video storage sets also map to storage, so they share the storage text and
            // the same per-version "seen" record key.
            action = PermissionAction.storage;
        } else if (Arrays.equals(newPermissions, PermissionUtil.getCameraPermission()) || Arrays.equals(newPermissions, new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}) || Arrays.equals(newPermissions, new String[]{"android.permission.CAMERA"})) {// 拍照权限
            // Camera plus both storage permissions still counts as camera; checkPermissionAction
            // then appends the storage text as well, because isContainStoragePerMissions sees the
            // storage entries.
            action = PermissionAction.camera;
        } else if (Arrays.equals(newPermissions, PermissionUtil.getAudioPermission())) {  // 录音权限
            action = PermissionAction.audio;
        } else if (Arrays.equals(newPermissions, PermissionUtil.getCameraAudioPermission())) {  // 视频权限
            action = PermissionAction.camera_audio;
        } else if (Arrays.equals(newPermissions, Permission.Group.CALENDAR) || Arrays.equals(newPermissions, PermissionUtil.getCalendarPermission()) || Arrays.equals(newPermissions, new String[]{"android.permission.WRITE_CALENDAR", "android.permission.READ_CALENDAR"})) {
            // 日历权限
            action = PermissionAction.calendar;
        } else if (Arrays.equals(newPermissions, new String[]{"android.permission.READ_PHONE_STATE"})) {
            //电话信息
            action = PermissionAction.phone;
        } else if (Arrays.equals(newPermissions, new String[]{"com.android.launcher.permission.INSTALL_SHORTCUT", "com.android.launcher.permission.UNINSTALL_SHORTCUT"})) {
            // 添加快捷方式
            action = PermissionAction.short_cut;
        } else if (Arrays.equals(newPermissions, new String[]{"android.permission.READ_CONTACTS"})) {  // 通讯录权限
            // Any unmatched array stays unknown, which checkPermissionAction treats as needing no
            // explanation when a callback is given.
            action = PermissionAction.contacts;
        }
        return action;
    }

    /**
     * The raw permissionType is used as the action key, so the per-version skip record and
     * timestamp are stored under suffixes such as "READ_CLIPBOARD" rather than an enum name.
     */
    public static void checkPrivacyAction(Context mContext, String permissionType, PermissionCallbck permissionCallbck) {
        String contentStr = "";
        String title = "隐私声明";
        float height_ratio = 3.4f;
        if (TextUtils.equals(permissionType, PermissionBaseUtil.PRIVACY_ACTION_READ_CLIPBOARD)) {
            contentStr = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "api/globalprivacy/read_clipboard", "");
        }
        // Empty configured text means there is nothing to disclose, so the action proceeds
        // straight to confirm without any UI. With a null callback it falls through and shows a
        // dialog with empty content.
        if (TextUtils.isEmpty(contentStr) && permissionCallbck != null) {
            permissionCallbck.confirm();
            return;
        }
        showPermissionPrivacy(mContext, title, contentStr, height_ratio, permissionType, permissionCallbck);
    }

    public static void checkPermissionAction(Context mContext, String[] newPermissions, PermissionCallbck permissionCallbck) {
        String contentStr = "";
        String newIntroduce;
        PermissionAction permissionAction = PermissionBaseUtil.getActionName(newPermissions);
        // The ratio is in tenths of the screen height, so 3.6 gives a dialog about 36% tall; only
        // camera and camera_audio keep 3.6, every other case sets 3.4.
        float height_ratio = 3.6f;
        String privacycontent = mContext.getString(R.string.url_privacy);
        switch (permissionAction) {
            case calendar:
                contentStr = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "api/globalprivacy/calendar", "");
                height_ratio = 3.4f;
                break;
            case contacts:
                contentStr = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "api/globalprivacy/address", "");
                height_ratio = 3.4f;
                break;
            case storage:
                contentStr = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "api/globalprivacy/storage", "");
                height_ratio = 3.4f;
                break;
            case camera:
                contentStr = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "api/globalprivacy/camera", "");
                break;
            case camera_audio:
                contentStr = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "api/globalprivacy/camera_audio", "");
                break;
            case audio:
                contentStr = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "api/globalprivacy/audio", "");
                height_ratio = 3.4f;
                break;
            case location:
                contentStr = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "api/globalprivacy/location", "");
                height_ratio = 3.4f;
                break;
            case phone:
                contentStr = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "api/globalprivacy/phone", "");
                height_ratio = 3.4f;
                break;
            case short_cut:
                contentStr = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "api/globalprivacy/short_cut", "");
                height_ratio = 3.4f;
                break;
            default:
                // Unknown permissions skip the dialog only when a callback exists; with a null
                // callback the code falls through and shows a dialog keyed "unknown".
                if (permissionCallbck != null) {
                    permissionCallbck.confirm();
                    return;
                }
                height_ratio = 3.4f;
                break;
        }
        // Storage text is joined with three spaces; for example, camera plus storage gives the
        // camera text, "   ", then the storage text.
        if (isContainStoragePerMissions(newPermissions)) {
            newIntroduce = contentStr + "   " + ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "api/globalprivacy/storage", "");
        } else {
            newIntroduce = contentStr;
        }
        String privateDialogContent = newIntroduce + privacycontent;
        // String.valueOf on the enum yields its constant name, such as "camera", which becomes the
        // SharedPreferences key suffix read back by isFirstShowPermission.
        showPermissionPrivacy(mContext, privateDialogContent, height_ratio, String.valueOf(permissionAction), permissionCallbck);
    }

    /**
     * 判断是否包含了读写存储权限
     */
    private static boolean isContainStoragePerMissions(String[] newPermissions) {
        return Arrays.asList(newPermissions).contains("android.permission.READ_EXTERNAL_STORAGE") || Arrays.asList(newPermissions).contains("android.permission.WRITE_EXTERNAL_STORAGE");
    }


    /**
     * If PermissionUtil reports all permissions granted, permissionsGranted runs immediately;
     * otherwise the explanation comes first. After confirm, permissions are requested with request
     * code 1, so the result arrives in the Activity's onRequestPermissionsResult and
     * iPermissionCallBack is not called again here.
     */
    public static void showPermissionPrivacy(final Activity context, final String[] newPermissions, final PermissionUtil.IPermissionCallBack iPermissionCallBack) {
        PermissionCallbck permissionCallbck = new PermissionCallbck() {
            @Override
            public void confirm() {
                // An empty array has nothing to request, so it is reported as granted.
                if (newPermissions.length == 0) {
                    iPermissionCallBack.permissionsGranted();
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Below API 23 runtime permission requests do not exist, so nothing is
                    // requested on older devices.
                    context.requestPermissions(newPermissions, 1);
                }
                // Both buttons mark SP_GET_AUDIO_PERMISSION as "hasApplied", whichever permissions
                // were involved.
                SharedPreferenceService.getInstance(context).put(Constants.SP_GET_AUDIO_PERMISSION, "hasApplied");
            }

            @Override
            public void cancle() {
                SharedPreferenceService.getInstance(context).put(Constants.SP_GET_AUDIO_PERMISSION, "hasApplied");
            }
        };
        if (PermissionUtil.checkPermission(context, newPermissions)) {
            iPermissionCallBack.permissionsGranted();
        } else {
            PermissionBaseUtil.checkPermissionAction(context, newPermissions, permissionCallbck);
        }
    }

    /**
     * Uses the permission_apply resource as the title; the other overloads share the same final
     * path.
     */
    public static void showPermissionPrivacy(Context mContext, String privacycontent, float height_ratio, String permissionAction, PermissionCallbck permissionCallbck) {
        String title = ResourceUtils.getString(R.string.permission_apply);
        showPermissionPrivacy(mContext, title, privacycontent, height_ratio, permissionAction, permissionCallbck);
    }

    /**
     * An empty commit text keeps the layout's own label for the confirm button; the cancel label
     * comes from a resource.
     */
    public static void showPermissionPrivacy(final Context mContext, final String title, final String privacycontent, final float height_percent, final String permissionAction, final PermissionCallbck permissionCallbck) {
        String commitText = "";
        String cancelText = ResourceUtils.getString(R.string.permission_apply_cancel);
        showPermissionPrivacy(mContext, title, privacycontent, commitText, cancelText, height_percent, permissionAction, permissionCallbck);
    }

    public static void showPermissionPrivacy(final Context mContext, final String title, String privacycontent, final String commitText, final String cancelText, final float height_percent, final String permissionAction,
                                             final PermissionCallbck permissionCallbck) {
        final String dialogContent = privacycontent;
        String newIntroduce;
        if (!Variable.URLPRIVACY.startsWith("http://") && !Variable.URLPRIVACY.startsWith("https://")) {
            newIntroduce = dialogContent.replaceAll("http://%s", "http://" + Variable.URLPRIVACY);
        } else {
            newIntroduce = dialogContent.replaceAll("http://%s", Variable.URLPRIVACY);
        }
        final String privateDialogContent = newIntroduce;
        // An action already confirmed in this app version calls confirm at once with no dialog. An
        // empty action key always goes on to show the dialog.
        if (!TextUtils.isEmpty(permissionAction) && !isFirstShowPermission(mContext, permissionAction)) {
            if (permissionCallbck != null) {
                permissionCallbck.confirm();
            }
            return;
        }
        // While a dialog is showing, a second request returns without calling either callback, so
        // that caller gets no answer.
        if (PermissionBaseUtil.dialog != null && PermissionBaseUtil.dialog.isShowing()) {
            return;
        }

        Activity activity = null;
        try {
            // A non-Activity context throws ClassCastException here, which is caught; activity
            // stays null and the method returns silently without calling back.
            activity = (Activity) mContext;
        } catch (Exception e) {

        }
        if (activity == null) {
            return;
        }
        // Records when the dialog was shown under SP_PRIVACY_ACTION_MILLIS plus the action;
        // isBlockInTime reads this value back. It is written before the UI-thread work runs.
        SharedPreferenceService.getInstance(mContext).put(Constants.SP_PRIVACY_ACTION_MILLIS + permissionAction, String.valueOf(System.currentTimeMillis()));

        // Posting through runOnUiThread lets callers use this from background threads; on the UI
        // thread it runs immediately.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_privacy_base_policy, null, false);
                // Assigned before show so the isShowing check in later calls and the click
                // handlers all see the same instance.
                PermissionBaseUtil.dialog = new AlertDialog.Builder(mContext, R.style.privacy_dialog_style).setView(view).create();
                PermissionBaseUtil.dialog.setCanceledOnTouchOutside(false);
                PermissionBaseUtil.dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Only ACTION_UP is handled, so one back press cancels once; returning
                        // false leaves the key to default handling as well.
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                            if (isFirstClickOnBackPressed) {
                                isFirstClickOnBackPressed = false;
                            } else {
                                if (permissionCallbck != null) {
                                    permissionCallbck.cancle();
                                }
                                dialog.dismiss();
                            }
                        }
                        return false;
                    }
                });
                // The dialog is shown before sizing, so its window exists when the layout params
                // below are overwritten.
                dialog.show();
                Window window = dialog.getWindow();
                if (window != null) {
                    WindowManager wm = window.getWindowManager();
                    int width = 0;
                    int height = 0;
                    // On API 30 and later the size comes from WindowMetrics bounds; on older
                    // versions, or if either size is 0, it falls back to the default Display.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        WindowMetrics metrics = wm.getCurrentWindowMetrics();
                        if (metrics != null) {
                            width = metrics.getBounds().width();
                            height = metrics.getBounds().height();
                        }
                    }
                    if (width == 0 || height == 0) {
                        width = wm.getDefaultDisplay().getWidth();
                        height = wm.getDefaultDisplay().getHeight();
                    }
                    window.setBackgroundDrawableResource(android.R.color.transparent);
                    WindowManager.LayoutParams lp = window.getAttributes();
                    // Orientation 2 is landscape; there the height is derived from
                    // ScreenUtil.getScreenWidth and the width from ScreenUtil.getScreenHeight.
                    if (mContext.getResources().getConfiguration().orientation == 2) {
                        lp.height = (int) ((ScreenUtil.getScreenWidth(mContext) / 10) * height_percent);
                        lp.width = (ScreenUtil.getScreenHeight(mContext) / 10) * 8;
                    } else {
                        // Integer division comes first; for a 1080x2400 portrait window with ratio
                        // 3.4, height = 240 * 3.4 = 816 px and width = 108 * 8 = 864 px.
                        lp.height = (int) ((height / 10) * height_percent);
                        lp.width = (width / 10) * 8;
                    }
                    window.setAttributes(lp);
                }

                int mainColor = ModuleData.getMainColor();
                TextView title_view = view.findViewById(R.id.privacy_title);
                TextView content_view = view.findViewById(R.id.privacy_content);
                TextView txt_cancel = view.findViewById(R.id.privacy_txt_cancel);
                TextView txt_commit = view.findViewById(R.id.privacy_txt_commit);
                txt_commit.setTextColor(mainColor);
                if (!TextUtils.isEmpty(commitText)) {
                    txt_commit.setText(commitText);
                }
                // An empty cancel text falls back to "取消" rather than the layout's default.
                if (!TextUtils.isEmpty(cancelText)) {
                    txt_cancel.setText(cancelText);
                } else {
                    txt_cancel.setText("取消");
                }
                title_view.setText(title);
                // The HTML is parsed here, then interceptHyperLink replaces the text with a copy
                // whose links open in-app pages.
                content_view.setText(Html.fromHtml(privateDialogContent));
                content_view.setMovementMethod(LinkMovementMethod.getInstance());
                interceptHyperLink(mContext, content_view, privateDialogContent);
                txt_commit.setOnClickListener(new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View v) {
                        if (permissionCallbck != null) {
                            permissionCallbck.confirm();
                        }
                        // Storing the version name after confirm makes isFirstShowPermission
                        // return false for this action until the version name changes; cancel
                        // stores nothing, so the dialog returns on the next request.
                        SharedPreferenceService.getInstance(mContext).put(Constants.SP_VERSION_FOR_PRIVACY + permissionAction, Util.getVersionName(mContext));
                        PermissionBaseUtil.dialog.dismiss();
                    }
                });
                txt_cancel.setOnClickListener(new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View v) {
                        if (permissionCallbck != null) {
                            permissionCallbck.cancle();
                        }
                        PermissionBaseUtil.dialog.dismiss();
                    }
                });

            }
        });

    }


    /**
     * Returns true when the stored version for this action differs from the current one. Camera or
     * audio also count as seen when camera_audio was confirmed in this version: after confirming
     * camera_audio in the current version, a camera request confirms directly. The reverse does
     * not apply.
     */
    private static boolean isFirstShowPermission(Context mContext, String permissionType) {
        String version_name = Util.getVersionName(mContext);
        if (TextUtils.equals(permissionType, String.valueOf(PermissionAction.camera))
                || TextUtils.equals(permissionType, String.valueOf(PermissionAction.audio))) {
            if (TextUtils.equals(SharedPreferenceService.getInstance(mContext).get(Constants.SP_VERSION_FOR_PRIVACY + PermissionAction.camera_audio, ""), version_name)) {
                return false;
            }
        }
        String version_for_privacy_not_tip = Constants.SP_VERSION_FOR_PRIVACY + permissionType;
        String version_for_privacy = SharedPreferenceService.getInstance(mContext).get(version_for_privacy_not_tip, "");
        return !TextUtils.equals(version_name, version_for_privacy);
    }

    /**
     * Returns true only when a positive stored timestamp lies within 86,400,000 ms (one day) of
     * now; an empty or non-positive value gives false.
     */
    private static boolean isBlockInTime(Context context, String permissionType) {
        String privacyActionTime = Constants.SP_PRIVACY_ACTION_MILLIS + permissionType;
        String privacyActionTimeMillis = SharedPreferenceService.getInstance(context).get(privacyActionTime, "");
        boolean isBlock = false;
        if (!TextUtils.isEmpty(privacyActionTimeMillis)) {
            long lastTime = ConvertUtils.toLong(privacyActionTimeMillis);
            long curTime = System.currentTimeMillis();
            if (lastTime > 0 && curTime - lastTime <= 1 * 24 * 60 * 60 * 1000) {
                //一天内
                isBlock = true;
            }
        }
        return isBlock;
    }

    /**
     * Positions come from the TextView's own spans but are applied to a fresh parse of the same
     * HTML, so both must come from identical input for offsets to line up. Only http and https
     * links get the extra spans.
     */
    private static void interceptHyperLink(Context context, TextView tv, final String privacycontent) {
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = tv.getText();
        // Both early returns leave the plain fromHtml text with its default URLSpans.
        if (!(text instanceof Spannable)) {
            return;
        }
        int end = text.length();
        Spannable sp = (Spannable) tv.getText();

        URLSpan[] urlspans = sp.getSpans(0, end, URLSpan.class);
        if (urlspans.length == 0) {
            return;
        }
        SpannableStringBuilder ss = setTextLinkOpenByWebView(context, privacycontent);
        int mainColor = ModuleData.getMainColor();
        for (URLSpan urlspan : urlspans) {
            String url = urlspan.getURL();
            if (url.indexOf("http://") == 0 || url.indexOf("https://") == 0) {
                ss.setSpan(new BaseCustomUrlSpan(context, url), sp.getSpanStart(urlspan), sp.getSpanEnd(urlspan), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(mainColor), sp.getSpanStart(urlspan), sp.getSpanEnd(urlspan), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        tv.setText(ss);
    }


    /**
     * Converts HTML and swaps each URLSpan for a ClickableSpan. The configured user-agreement URL
     * opens the About page titled 用户协议, the privacy URL opens it titled 隐私政策, and any other URL
     * goes to Go2Util. Empty input returns the raw string wrapped without parsing.
     */
    private static SpannableStringBuilder setTextLinkOpenByWebView(final Context mContext, String str) {
        if (!TextUtils.isEmpty(str)) {
            Spanned htmlSpan = Html.fromHtml(str);
            if (htmlSpan instanceof SpannableStringBuilder) {
                SpannableStringBuilder ssb = (SpannableStringBuilder) htmlSpan;
                int length = ssb.length();
                URLSpan[] spans = ssb.getSpans(0, length, URLSpan.class);
                if (spans == null || spans.length == 0) {
                    return ssb;
                }

                int spansLength = spans.length;
                for (int i = 0; i < spansLength; i++) {
                    Object span = spans[i];
                    // Start and end are read before removeSpan, since a removed span no longer
                    // reports its position.
                    int start = ssb.getSpanStart(span);
                    int end = ssb.getSpanEnd(span);
                    if (span instanceof URLSpan) {
                        final String url = ((URLSpan) span).getURL();
                        ssb.removeSpan(span);
                        ssb.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                // The configured URLs are looked up at click time with spaces
                                // stripped, then compared exactly with the link's URL.
                                String contracturl = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/aboutplant").replaceAll(" ", "");
                                String privacyurl = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/aboutprivacy").replaceAll(" ", "");

                                Bundle bundle = new Bundle();
                                if (TextUtils.equals(contracturl, url)) {
                                    bundle.putString("ABOUT_TYPE", "0");
                                    bundle.putString("about_title", "用户协议");
                                    bundle.putString("url", contracturl);
                                    Go2Util.goTo(mContext, Go2Util.join("sign", "About", null), "", "", bundle);
                                } else if (TextUtils.equals(privacyurl, url)) {
                                    bundle.putString("ABOUT_TYPE", "0");
                                    bundle.putString("about_title", "隐私政策");
                                    bundle.putString("url", privacyurl);
                                    Go2Util.goTo(mContext, Go2Util.join("sign", "About", null), "", "", bundle);
                                } else {
                                    Go2Util.goTo(mContext, "", "", url, null);
                                }
                            }
                        }, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
                return ssb;
            }
        }
        return new SpannableStringBuilder(str);
    }


    /**
     * 请求获取所有文件访问的权限
     */
    public static void requestManageAppAllFilesAccessPermission(Context mContext, final DoNextListener doNext) {
        // On API 30 and later, an existing grant runs doNext; otherwise the all-files settings
        // screen opens for this package and doNext is not called, so the caller must check again
        // afterwards. Below API 30, doNext runs at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                doNext.doNext();
            } else {
                Intent intent = new Intent();
                intent.setAction("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
                Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
                intent.setData(uri);
                mContext.startActivity(intent);
            }
        } else {
            doNext.doNext();
        }
    }

    /**
     * confirm runs on the commit button or whenever the explanation is skipped; cancle runs on the
     * cancel button or the back key.
     */
    public interface PermissionCallbck {

        void confirm();

        void cancle();
    }

}
