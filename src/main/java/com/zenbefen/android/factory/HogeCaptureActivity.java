/*
 * Runs a QR scanning screen. Once camera permission is granted, it starts the ZXingView, which
 * reports each decode to onScanQRCodeSuccess. That method routes the text by prefix to one of
 * several handlers: URL navigation, a debug log toggle, theme loading, device binding, a mini-app
 * route, a wallet helper or a plain result screen. Codes can also come from a gallery photo:
 * onActivityResult feeds the picked file to the same decoder and keeps the picker intent in
 * imageData, so an empty decode can retry once on a cropped copy. Flags read in onCreate switch
 * the final step to an event post or a setResult reply, and isGotoAllinPay links the wallet branch
 * to a later event that closes the screen.
 */
package com.zenbefen.android.factory;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.zenbefen.android.app.compscanstyle2.R;
import com.zenbefen.android.factory.base.BaseFragmentActivity;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.Base64Util;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.MediaSelectorUtil;
import com.zenbefen.android.library.UCropUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsContentType;
import com.zenbefen.android.statistics.util.EventTrackNameUtil;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.rom.PermissionUtil;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the scanner's delegate for decode, camera-error and brightness callbacks, and as the
 * click handler for the back, flashlight and gallery buttons.
 */
@SuppressWarnings("deprecation")
public class HogeCaptureActivity extends BaseFragmentActivity implements QRCodeView.Delegate, View.OnClickListener {

    /**
     * Key under which the decoded text goes into the map handed to the detail screen when no
     * prefix branch takes it.
     */
    public static final String RESULT_STRING = "result_string";

    private Context mContext;
    private ZXingView mZXingView;//zxing 处理工具类
    private ImageView iv_back, open_flashlight, choose_qrcde_from_gallery;  //返回按钮，开启闪光灯
    /**
     * Mirrors the torch state so each tap alternates open and close; the icon shown is always the
     * one for the opposite action.
     */
    private boolean isflashon = false; //默认闪光灯是关闭的
    /**
     * Reset to false on every non-empty decode and set only when the wallet helper accepts the
     * code; onEventMainThread closes the screen only while it is true.
     */
    private boolean isGotoAllinPay = false;//true进入钱包页面，false未进入钱包页面  主要用于关闭回退到主页面
    private static final String TAG = "HogeCapture";
    /**
     * Read from the "extra" bundle; when true, a decoded code is posted as a
     * qrcode_sign/qrcode_action event and the screen closes before the wallet or any prefix check
     * runs.
     */
    private boolean forBroadcastData;
    /**
     * Also from the "extra" bundle; it only affects codes matching no known prefix, which are then
     * returned to the caller via setResult under "scanResult" instead of opening a result screen.
     */
    private boolean isRequestScanResult;

    /**
     * Created lazily on the first granted gallery tap and reused later for the crop retry.
     */
    private MediaSelectorUtil mediaSelectorUtil;
    public static final String UTF8_BOM = "\uFEFF";

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = HogeCaptureActivity.this;

        setContentView(R.layout.capture_scan_layout);

        // Both flags stay false when the caller passed no "extra" bundle.
        Bundle bundle = getIntent().getBundleExtra("extra");
        if (null != bundle) {
            forBroadcastData = bundle.getBoolean("forBroadcastData", false);
            isRequestScanResult = bundle.getBoolean("isRequestScanResult", false);
        }

        HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getMenuClickParams(mContext, String.valueOf(StatsContentType.scan_code), "", "扫一扫"));
        // The scanner view is set up only after camera permission is granted, and denial closes
        // the screen; this is why the lifecycle hooks check mZXingView for null.
        requestPermission(0, new String[]{Manifest.permission.CAMERA}, new PermissionUtil.IPermissionCallBack() {
            @Override
            public void permissionsGranted() {
                initView();
            }

            @Override
            public void permissionsDenied() {
                finish();
            }
        });
        // Registration lets onEventMainThread receive the wallet's dismiss event; it is undone in
        // onDestroy.
        EventUtil.getInstance().register(this);
    }

    /**
     * Listeners are attached only here, so the buttons do nothing until permission is granted and
     * this has run.
     */
    private void initView() {
        mZXingView = (ZXingView) findViewById(R.id.zxingview);

        Util.setVisibility(mZXingView, View.VISIBLE);

        iv_back = (ImageView) findViewById(R.id.iv_back);
        open_flashlight = (ImageView) findViewById(R.id.open_flashlight);
        choose_qrcde_from_gallery = (ImageView) findViewById(R.id.choose_qrcde_from_gallery);

        iv_back.setOnClickListener(this);
        open_flashlight.setOnClickListener(this);
        choose_qrcde_from_gallery.setOnClickListener(this);

        mZXingView.setDelegate(this);
        mZXingView.startSpotAndShowRect(); // 显示扫描框，并开始识别
    }

    /**
     * Pairs with onResume: the camera is released whenever the screen is hidden, including while
     * the picker or crop screen is open, and detection restarts on return.
     */
    @Override
    protected void onStop() {
        if (mZXingView != null) {
            mZXingView.stopCamera(); // 关闭摄像头预览，并且隐藏扫描框
        }
        super.onStop();
    }

    @Override
    protected void onResume() {
        if (mZXingView != null) {
            mZXingView.startSpotAndShowRect(); // 显示扫描框，并开始识别
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (mZXingView != null) {
            mZXingView.onDestroy(); // 销毁二维码扫描控件
        }
        EventUtil.getInstance().unregister(this);

        DataRequestUtil.getInstance(mContext).cancel(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.open_flashlight) {
            if (isflashon) {
                mZXingView.closeFlashlight();
                ThemeUtil.setImageResource(open_flashlight, R.drawable.scan_flash_on);
                isflashon = false;
            } else {
                mZXingView.openFlashlight();
                ThemeUtil.setImageResource(open_flashlight, R.drawable.scan_flash_off);
                isflashon = true;
            }

        } else if (id == R.id.choose_qrcde_from_gallery) {
            // Opens the one-photo picker; its result comes back through onActivityResult, where
            // the chosen file is decoded. On denial nothing happens and live scanning continues.
            requestPermission(7, PermissionUtil.getCameraPermission(), new PermissionUtil.IPermissionCallBack() {
                @Override
                public void permissionsGranted() {
                    if (mediaSelectorUtil == null) {
                        mediaSelectorUtil = new MediaSelectorUtil(HogeCaptureActivity.this);
                    }
                    mediaSelectorUtil.pickOnePhtot();
                }

                @Override
                public void permissionsDenied() {

                }
            });

        } else if (id == R.id.iv_back) {
            finish();

        }

    }

    /**
     * Appends the dark-environment hint while dark and cuts it, plus anything after it, when light
     * returns; the contains checks keep repeated callbacks from stacking the hint.
     */
    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {

        // 这里是通过修改提示文案来展示环境是否过暗的状态，接入方也可以根据 isDark 的值来实现其他交互效果
        String tipText = mZXingView.getScanBoxView().getTipText();
        if (isDark) {
            if (!tipText.contains("\n环境过暗，请打开闪光灯")) {
                mZXingView.getScanBoxView().setTipText(tipText + "\n环境过暗，请打开闪光灯");
            }
        } else {
            if (tipText.contains("\n环境过暗，请打开闪光灯")) {
                String tipTextNew = tipText.substring(0, tipText.indexOf("\n环境过暗，请打开闪光灯"));
                mZXingView.getScanBoxView().setTipText(tipTextNew);
            }
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {

        LogUtil.e(TAG, "打开相机出错");
    }

    /**
     * Called for both live frames and decoded files; empty text means nothing was recognised.
     */
    @Override
    public void onScanQRCodeSuccess(String result) {
        LogUtil.i(TAG, "result:" + result);
        if (result != null && result.startsWith(UTF8_BOM)) {
            result = result.substring(1);
        }
        // An empty result right after a gallery pick triggers one crop attempt. imageData is
        // cleared so that a second failure falls through to the toast. Example: pick photo, decode
        // empty, crop at 1:1 to 1000×1000, decode again, still empty, then toast and live
        // detection restarts.
        if (TextUtils.isEmpty(result)) {
            if (imageData != null) {
                mediaSelectorUtil.handlePickResultToCrop(imageData, new int[]{1, 1}, new int[]{1000, 1000});
                imageData = null;
                LogUtil.i(TAG, "识别不出来，裁剪之后重试");
            } else {
                mZXingView.startSpot(); // 开始识别
                CustomToast.showToast(mContext, ResourceUtils.getString(R.string.scan_qrcode_fail));
            }

            return;
        }

        // Detection stops so further frames don't fire more callbacks while this code is handled.
        mZXingView.stopSpot(); //stop spot
        isGotoAllinPay = false;

        if (TextUtils.isEmpty(result)) {
            finish();
            return;
        }

        if (forBroadcastData) {
            EventUtil.getInstance().post("qrcode_sign", "qrcode_action", result);
            finish();
            return;
        }

        // The wallet check runs before every prefix branch, so a code the helper accepts is never
        // opened as a URL; the screen stays open until the wallet posts its dismiss event.
        if (goToAllinPay(mContext, result)) {
            // 传入二维码，跳转钱包
            isGotoAllinPay = true;
            return;
        }

        // Branches are tested in order and the first matching prefix wins. Each branch closes the
        // screen after dispatching, except the theme branch, which closes only when its request
        // succeeds.
        if (result.startsWith("http://") || result.startsWith("https://")) {
            Go2Util.goTo(mContext, "", result, "", null);
            finish();
        } else if (result.startsWith("[hoge_preview]")) {
            // replaceAll takes a regex, hence the escaped brackets, and it removes every
            // occurrence of the tag, not only the leading one.
            String u = result.replaceAll("\\[hoge_preview\\]", "");
            Go2Util.goTo(mContext, "", u, "", null);
            finish();
        } else if (result.startsWith("hogeUrl://")) {
            // replace drops every occurrence of the scheme text, not only the prefix.
            String url = result.replace("hogeUrl://", "");
            Go2Util.goTo(mContext, "", url, "", null);
            finish();
        } else if (result.startsWith("hogeDebug://")) {
            String command = result.replace("hogeDebug://", "");
            // Any command containing openLog flips the stored isOpenRecordHogeLog flag; other
            // commands just close the screen.
            if (!TextUtils.isEmpty(command) && command.contains("openLog")) {//日志开关
                SharedPreferenceService sps = SharedPreferenceService.getInstance(mContext);
                boolean flag = sps.get("isOpenRecordHogeLog", false);
                if (flag) {
                    sps.put("isOpenRecordHogeLog", false);
                    ToastUtil.showToast(mContext, "关闭日志");
                } else {
                    sps.put("isOpenRecordHogeLog", true);
                    ToastUtil.showToast(mContext, "开启日志");
                }
            }
            finish();
        } else if (result.startsWith("dc2a") || result.startsWith("DC2A") || result.startsWith("98bc") || result.startsWith("98BC")) {
            goIBGBindSTB(result);
            finish();
        } else if (result.startsWith("hooapp:")) {//hooapp:account/signup
            String uri = result.replace("hooapp:", "");
            Go2Util.go2UniAppViaUri(mContext, uri);
            finish();
        } else if (result.startsWith("hogetheme://")) {
            // After the scheme is stripped, the remainder is Base64-decoded as UTF-8; if the
            // encoding exception is caught, key keeps the still-encoded text and the request uses
            // it.
            String key = result.replace("hogetheme://", "");
            try {
                key = new String(Base64Util.decode(key), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            ThemeUtil.getSettingsTheme(mContext, key, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String response) {
                    // The fetched theme is stored globally before checkTheme applies it; finish
                    // runs only here, so the screen stays open until a response arrives.
                    Variable.THEME_DATA = response;
                    ThemeUtil.checkTheme(mContext);
                    finish();
                }
            });
        } else if (result.startsWith("pizhou#")) {
            HogeQRUtil.dealPiZhouTag(mContext, result);
            finish();
        } else {
            // Fallback for unrecognised text: it is either returned to a caller that asked for it
            // or shown on the HogeCaptureResult screen.
            if (isRequestScanResult) {
                Intent intent = new Intent();
                intent.putExtra("scanResult", result);
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                Map<String, String> dicData = new HashMap<>();
                dicData.put(RESULT_STRING, result);
                Go2Util.startDetailActivity(mContext, "sign", "HogeCaptureResult", dicData, null);
                finish();
            }

        }
    }

    /**
     * Holds the intent from the last gallery pick until an empty decode uses it for the crop
     * retry; a successful decode does not clear it.
     */
    private Intent imageData = null;

    /**
     * Detection is restarted first because onStop stopped the camera while the other screen was
     * shown; any exception here is logged and ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            mZXingView.startSpotAndShowRect();
            if (Activity.RESULT_OK == resultCode) {
                switch (requestCode) {
                    // Case 77 returns from the picker; only the first entry is decoded, and the
                    // intent is kept even when the list is empty.
                    case 77:
                        //从图片选择返回
                        List<MediaEntity> result = MediaSelectorUtil.getResult(data);
                        if (result != null && result.size() > 0) {
                            MediaEntity mediaEntity = result.get(0);
                            String path = mediaEntity.getFinalPath();
                            mZXingView.decodeQRCode(path);
                        }
                        imageData = data;
                        break;

                    // Case 69 carries the cropped image from the retry; its path goes to the same
                    // decoder, so the outcome arrives again in onScanQRCodeSuccess.
                    case 69:
                        Uri uri = UCropUtil.getUCropResult(data);
                        if (uri != null) {
                            mZXingView.decodeQRCode(uri.getPath());
                        }
                        break;
                }
            }
        } catch (Exception e) {
            LogUtil.d(TAG, "ignore: onActivityResult error.");
        }
    }

    /**
     * Without a user token, it opens login and calls itself again on success, so the bind runs
     * once the user is signed in. With a token, it builds the bind URL from the stored mobile
     * number and the scanned code, both URI-encoded, and opens it.
     */
    private void goIBGBindSTB(final String result) {
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            LoginUtil.getInstance(mContext).goLogin("sign", new ILoginListener() {
                @Override
                public void onLoginSuccess(Context mContext) {
                    goIBGBindSTB(result);
                }
            });
        } else {

            String account = Variable.SETTING_USER_MOBILE;
            String stbid = result;

            String rec_addr = "http://stb-bind.example:8286/web/auth/bind?account=" + Uri.encode(account) + "&stbid=" + Uri.encode(stbid);

            LogUtil.d("IBG_BIND_ACCOUNT --> " + account);
            LogUtil.d("IBG_BIND_STBID --> " + stbid);
            LogUtil.d("IBG_BIND_BINDURL --> " + rec_addr);

            Go2Util.goTo(mContext, "", rec_addr, "", null);
        }
    }

    /**
     * Finds the wallet helper by reflection, so a missing class or method is caught; any failure
     * or a non-Boolean return counts as not handled and returns false.
     */
    private boolean goToAllinPay(Context context, String data) {
        try {
            Class clasz = Class.forName("com.zenbefen.android.factory.TLWalletHelper");
            Method m = clasz.getMethod("qrCodeSYBPayment", Context.class, String.class);
            Object o = m.invoke(null, context, data);
            if (o instanceof Boolean) {
                return (boolean) o;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Closes the screen without a transition when the wallet posts tlwallet_dismiss_loading, but
     * only if this screen handed it the code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBean eventBean) {
        if (isGotoAllinPay && EventUtil.isEvent(eventBean, "tlwallet", "tlwallet_dismiss_loading")) {
            finish();
            overridePendingTransition(0, 0);
        }
    }

    /**
     * Supplies page-start analytics parameters; module_id falls back to an empty string when
     * module_data lacks it.
     */
    @Override
    protected HashMap<String, Object> getPageStartParams() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("module_id", ConfigureUtils.getMultiValue(module_data, "module_id", ""));
        data.put("data_module_sign", sign);
        data.put("event_page_tag", getEventTrackingPageTag());
        return data;
    }

    @Override
    protected EventTrackNameUtil.EventTrackPageTag getEventTrackingPageTag() {
        return EventTrackNameUtil.EventTrackPageTag.scanCode;
    }
}
