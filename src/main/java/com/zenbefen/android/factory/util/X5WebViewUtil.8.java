package com.zenbefen.android.factory.util;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import com.zenbefen.android.factory.X5OutLinkFragment;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.interfaces.LoadUserInfoListener;
import com.zenbefen.android.factory.interfaces.WebViewLifecycle;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.recorderwac.RecordWavUtil;
import com.zenbefen.android.factory.util.recorderwac.record.listener.RecordResultListener;
import com.zenbefen.android.factory.util.shortcut.utils.ShortcutUtils;
import com.zenbefen.android.factory.util.statistics.HGMemberBehaviorCollectUtils;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.ui.DialogUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.jswebview.BridgeHandler;
import com.zenbefen.android.factory.views.jswebview.CallBackFunction;
import com.zenbefen.android.factory.views.webview.X5BridgeWebView;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.statistics.bean.StatsPageType;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.rom.RomUtils;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class X5WebViewUtil implements WebViewLifecycle {

    public Context mContext;
    public String mSign;
    public Activity mActivity;
    private IWebViewPermission webViewPermission;
    public String showProgress;
    public String stopUnloadData;
    public CallBackFunction stopUnloadFunction;
    public X5BridgeWebView mX5BridgeWebView;
    public BaseSimpleFragment mFragment;
    public Handler mHandler;

    @Deprecated
    public class ScreenshotsHandler implements BridgeHandler {

        @Override
        public void handler(String s, CallBackFunction callBackFunction) {
            try {
                JSONObject json = new JSONObject(s);
                String enable = JsonUtil.parseJsonBykey(json, "enable");
                enableScreenShots(TextUtils.equals("1", enable));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private class CanScreenshot implements BridgeHandler {

        @Override
        public void handler(String s, CallBackFunction callBackFunction) {
            try {
                JSONObject json = new JSONObject(s);
                String canScreenshot = JsonUtil.parseJsonBykey(json, "canScreenshot");
                enableScreenShots(TextUtils.equals("1", canScreenshot));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    public class getWeiXinInfoHandler implements BridgeHandler {

        @Override
        public void handler(String s, CallBackFunction callBackFunction) {
            getWeiXinCodeFunCtion = callBackFunction;
            bindOfWeixin();
        }
    }

    private class ClickImageAction implements BridgeHandler {

        @Override
        public void handler(String s, CallBackFunction callBackFunction) {
            try {
                JSONObject object = new JSONObject(s);
                String src = JsonUtil.parseJsonBykey(object, "url");
                openImage(src);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private class PreviewImageHandler implements BridgeHandler {

        @Override
        public void handler(String s, CallBackFunction callBackFunction) {
            try {
                JSONObject object = new JSONObject(s);
                ArrayList<String> imgList = new ArrayList<>();
                JSONArray arr = object.optJSONArray("urls");
                for (int i = 0; i < arr.length(); i++) {
                    imgList.add(arr.optString(i));
                }
                int index = JsonUtil.parseIntJsonBykey(object, "index");
                String[] urls = new String[imgList.size()];
                imgList.toArray(urls);
                Bundle bundle = new Bundle();
                bundle.putSerializable("urls", urls);
                bundle.putInt("position", index);
                Go2Util.goTo(mContext, Go2Util.join(mSign, "ImageViewer", null), "", "", bundle);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    private class SaveImageAction implements BridgeHandler {

        @Override
        public void handler(String s, CallBackFunction callBackFunction) {
            try {
                JSONObject object = new JSONObject(s);
                String imgUrl = JsonUtil.parseJsonBykey(object, "url");
                if (!TextUtils.isEmpty(imgUrl)) {
                    download(imgUrl);
                } else {
                    ToastUtil.showToast(mContext, "数据有误");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtil.showToast(mContext, "数据有误");
            }
        }
    }

    private class OpenSmartDialog implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            final String[] permissions = {
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
            };
            webViewPermission.requestWebPermission(648, permissions, new IWebViewPermissionCallBack() {
                @Override
                public void callback(boolean isAllagree) {
                    if (isAllagree) {
                        try {
                            JSONObject object = new JSONObject(data);
                            String isOpen = JsonUtil.parseJsonBykey(object, "isOpen");
                            if (ConvertUtils.toBoolean(isOpen))
                                XunFeiSpeechUtils.nlp_start(mActivity, function);
                            else
                                XunFeiSpeechUtils.nlp_stop(mActivity, function);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

        }
    }

    private class ShowKakuAnimations implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            XunFeiSpeechUtils.setShowKakuAnimations(mActivity, function);
        }
    }


    private class CreditRulesUpdate implements BridgeHandler {

        @Override
        public void handler(String s, CallBackFunction callBackFunction) {
            try {
                if (!TextUtils.isEmpty(s)) {
                    JSONObject object = new JSONObject(s);
                    String gold = JsonUtil.parseJsonBykey(object, "availableScore");
                    Variable.GOLD_OR_JIFEN = gold;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private class HanJsSdkRealNameAction implements BridgeHandler {

        @Override
        public void handler(String s, CallBackFunction callBackFunction) {
            if (!TextUtils.isEmpty(s)) {
                DialogUtil.showProgress(mContext, "正在进行实名认证中，请等待", false);
                try {
                    JSONObject object = new JSONObject(s);
                    String name = JsonUtil.parseJsonBykey(object, "realname");
                    String id_card = JsonUtil.parseJsonBykey(object, "idcard");
                    DHJSSDKUtils.setRealName(id_card, name);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Util.getUserInfo(mContext, new LoadUserInfoListener() {
                    @Override
                    public void success(UserBean userBean) {
                        DialogUtil.dismissProgress();
                        mActivity.finish();
                    }

                    @Override
                    public void error() {
                        DialogUtil.dismissProgress();
                        mActivity.finish();
                    }
                }, false);
            }
        }
    }

    private class FullScreenPlayHandler implements BridgeHandler {

        @Override
        public void handler(String s, CallBackFunction callBackFunction) {
            try {
                JSONObject object = new JSONObject(s);
                String urlStr = JsonUtil.parseJsonBykey(object, "playURL");
                String title = JsonUtil.parseJsonBykey(object, "playTitle");
                Bundle bundle = new Bundle();
                bundle.putString("url", urlStr);
                bundle.putString("title", title);
                String gotoId = Go2Util.join("video", "VideoPlayer", null);
                Go2Util.goTo(mContext, gotoId, null, null, bundle);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private class AppBCPayHandler implements BridgeHandler {

        @Override
        public void handler(String payParams, CallBackFunction function) {
            if (TextUtils.isEmpty(payParams)) {
                return;
            }
            bcCommonPayInvoke(payParams, function);
        }
    }

    private class ClearHistoryHandler implements BridgeHandler {
        @Override
        public void handler(String s, CallBackFunction callBackFunction) {
            if (mX5BridgeWebView != null) {
                setClearHistory(true);
                mX5BridgeWebView.clearHistory();
            }
        }
    }


    private class GetRequestHeaderHandler implements BridgeHandler {

        @Override
        public void handler(String s, CallBackFunction callBackFunction) {
            Map<String, String> map = Util.getRequestHeader(mContext);
            String dataStr = JsonUtil.map2json(map);
            callBackFunction.onCallBack(dataStr);
        }
    }

    private class OpenHardwareSpeedHandler implements BridgeHandler {

        @Override
        public void handler(String s, CallBackFunction callBackFunction) {
            if (mX5BridgeWebView != null) {
                int currentApiVersion = Build.VERSION.SDK_INT;
            }
        }
    }

    private CallBackFunction getWeiXinCodeFunCtion;
    private CallBackFunction realPersonAction;

    private class GotoRealPersonAction implements BridgeHandler {

        @Override
        public void handler(String s, CallBackFunction callBackFunction) {
            if (!TextUtils.isEmpty(s)) {
                try {
                    JSONObject object = new JSONObject(s);
                    String name = JsonUtil.parseJsonBykey(object, "name");
                    String idCardNumber = JsonUtil.parseJsonBykey(object, "idCardNumber");
                    String needCardPic = JsonUtil.parseJsonBykey(object, "needCardPic");
                    Intent intent = new Intent();
                    intent.putExtra("name", name);
                    intent.putExtra("idCardNumber", idCardNumber);
                    intent.putExtra("needCardPic", needCardPic);
                    intent.setClassName(mContext.getPackageName(), "com.zenbefen.android.factory.CompAliyunRPSDKActivity");
                    try {
                        startActivityForResult(intent, 3);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    realPersonAction = callBackFunction;
                } catch (Exception e) {

                }

            }
        }
    }

    /**
     * 创建桌面快捷方式
     */
    class CreateShortCut implements BridgeHandler {

        @Override
        public void handler(String s, CallBackFunction callBackFunction) {
            try {
                JSONObject object = new JSONObject(s);
                String icon = JsonUtil.parseJsonBykey(object, "iconUrl");
                String name = JsonUtil.parseJsonBykey(object, "name");
                String outLink = JsonUtil.parseJsonBykey(object, "outLink_android");
                ShortcutUtils.setShortCut(mActivity, name, icon, outLink);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 阅读收藏 - 读取当前内容在用户收藏列表的状态
     */
    class ReadCollectionData implements BridgeHandler {

        @Override
        public void handler(String s, final CallBackFunction callBackFunction) {
            try {
                JSONObject object = new JSONObject(s);
                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(object, "goodsData"))) {
                    String str = JsonUtil.parseJsonBykey(object, "goodsData");
                    JSONObject o = new JSONObject(str);

                    HGLNet.SuccessResponseListener successResponse = new HGLNet.SuccessResponseListener() {
                        @Override
                        public void successResponse(String arg0) {
                            boolean isCollect = ConvertUtils.toBoolean(arg0);
                            Map map = new HashMap();
                            map.put("isCollection", isCollect ? "1" : "0");
                            callBackFunction.onCallBack(JsonUtil.map2json(map));
                        }
                    };
                    HGLNet.ErrorResponseListener errorResponse = new HGLNet.ErrorResponseListener() {
                        @Override
                        public void errorResponse(String s) {
                            Map map = new HashMap();
                            map.put("isCollection", "0");
                            callBackFunction.onCallBack(JsonUtil.map2json(map));
                        }
                    };
                    HGMemberBehaviorCollectUtils.getCollectStatus("good", StatsEventType.collect.getValue(), JsonUtil.parseJsonBykey(o, "id"), successResponse, errorResponse);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 阅读收藏 - 增加
     **/
    class AddCollectionData implements BridgeHandler {

        @Override
        public void handler(String s, CallBackFunction callBackFunction) {
            setCollectStatus(true, s, callBackFunction);
        }
    }

    /**
     * 阅读收藏 - 取消收藏
     **/
    class CancelCollectionData implements BridgeHandler {

        @Override
        public void handler(String s, CallBackFunction callBackFunction) {
            setCollectStatus(false, s, callBackFunction);
        }
    }

    class GetStepDayData implements BridgeHandler {

        @Override
        public void handler(String s, CallBackFunction callBackFunction) {
            if (RomUtils.checkIsHuaweiRom()) {
                try {
                    JSONObject object = new JSONObject(s);
                    String data = JsonUtil.parseJsonBykey(object, "date");
                    String dateStr;
                    if (TextUtils.isEmpty(data)) {
                        dateStr = DataConvertUtil.timestampToString(System.currentTimeMillis(), "yyyy-MM-dd");
                    } else {
                        dateStr = data;
                    }
                    ArrayList<String> healthKitRead = new ArrayList<>();
                    healthKitRead.add("health_kit_read_step");
                    HealthKitUtils.readData(mActivity, dateStr, healthKitRead, callBackFunction);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    JSONObject object = new JSONObject(s);
                    String data = JsonUtil.parseJsonBykey(object, "date");
                    String dateStr;
                    if (TextUtils.isEmpty(data)) {
                        dateStr = DataConvertUtil.timestampToString(System.currentTimeMillis(), "yyyy-MM-dd");
                    } else {
                        dateStr = data;
                    }
                    HealthKitUtils.readDataFromCompStep(mActivity, dateStr, callBackFunction);
                } catch (Exception e) {
                    callBackFunction.onCallBack("{\"errorCode\":\"1\",\"errorMessage\":\"\"}");
                }
            }
        }
    }

    /**
     * 获取华为手机某日的心率和血压数据
     */
    class GetHealthDayData implements BridgeHandler {

        @Override
        public void handler(String s, CallBackFunction callBackFunction) {
            if (RomUtils.checkIsHuaweiRom()) {
                try {
                    JSONObject object = new JSONObject(s);
                    String str = JsonUtil.parseJsonBykey(object, "date");
                    String dateStr;
                    if (TextUtils.isEmpty(str)) {
                        dateStr = DataConvertUtil.timestampToString(System.currentTimeMillis(), "yyyy-MM-dd");
                    } else {
                        dateStr = str;
                    }
                    ArrayList<String> healthKitRead = new ArrayList<>();
                    healthKitRead.add("health_kit_read_heart_rate");
                    healthKitRead.add("health_kit_read_blood_pressure");
                    HealthKitUtils.readData(mActivity, dateStr, healthKitRead, callBackFunction);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                callBackFunction.onCallBack("{\"errorCode\":\"1\",\"errorMessage\":\"非华为手机\"}");
            }
        }
    }

    private CallBackFunction videoRecordingFunction;

    private class videoRecordingHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            videoRecordingFunction = function;
            LogUtil.e("sam data = " + data);
            Bundle bundle = new Bundle();
            try {
                JSONObject object = new JSONObject(data);
                bundle.putString("videoMaxDuration", object.optString("videoMaxDuration"));
                bundle.putString("videoMinDuration", object.optString("videoMinDuration"));
                bundle.putString("recordingModel", object.optString("recordingModel"));
                bundle.putString("camera_tip", object.optString("camera_tip"));
                bundle.putString("show_localVideo", object.optString("show_localVideo"));
                Go2Util.startDetailActivityForResult(mActivity, "sign", "CompWebCamera", null, bundle, 114);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private class uploadFileHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            try {
                JSONObject object = new JSONObject(data);
                String server = object.optString("url");
                String dataStr = object.optString("data");
                upload(server, dataStr, function);
            } catch (Exception e) {
                e.printStackTrace();
                function.onCallBack("{\"error_code\":\"1000\"}");
            }
        }
    }

    /**
     * 开始录音
     */
    public class StartAudioRecordHandler implements BridgeHandler {
        @Override
        public void handler(String s, final CallBackFunction callBackFunction) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    callBackFunction();
                }

                public void callBackFunction() {
                    X5WebViewUtil.this.callBackFunction = callBackFunction;
                    if (!PermissionUtil.Audio(mActivity)) {
                        webViewPermission.requestWebPermission(648, com.zenbefen.android.util.rom.PermissionUtil.getAudioPermission(), new IWebViewPermissionCallBack() {
                            @Override
                            public void callback(boolean isAllagree) {
                                if (isAllagree) {
                                    startRecord();
                                } else {
                                    callBackFunction.onCallBack("{\"error\":\"无录音权限\"}");
                                }
                            }
                        });
                    } else startRecord();
                }
            });
        }
    }

    private WebAudioRecordUtil recordUtil;
    private boolean web_audioRecord_aac = false;
    private RecordWavUtil recordWavUtil;

    public class StopAudioRecordHandler implements BridgeHandler {
        @Override
        public void handler(String s, final CallBackFunction callBackFunction) {
            if (web_audioRecord_aac) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        recordUtil.setOnFinishedRecordListener(new WebAudioRecordUtil.OnFinishedRecordListener() {
                            @Override
                            public void onFinishedRecord(String audioPath) {
                                if (audioPath == null) {
                                    callBackFunction.onCallBack("error:请先录音");
                                    return;
                                } else {
                                    String uploadAacType = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/uploadAacType", "0");
                                    if (TextUtils.equals(uploadAacType, "1")) {
                                        uploadAudioFile(audioPath, callBackFunction);
                                    } else {
                                        passAudioDataToH5(audioPath, callBackFunction);
                                    }

                                }
                            }

                            @Override
                            public void goFinish() {

                            }
                        });
                        recordUtil.finishRecord();
                    }
                });
            } else {
                recordWavUtil.setRecordResultListener(new RecordResultListener() {
                    @Override
                    public void onResult(File result) {
                        if (result == null) {
                            callBackFunction.onCallBack("error:请先录音");
                            return;
                        } else {
                            String uploadAacType = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/uploadAacType", "0");
                            if (TextUtils.equals(uploadAacType, "1")) {
                                uploadAudioFile(result.getAbsolutePath(), callBackFunction);
                            } else {
                                passAudioDataToH5(result.getAbsolutePath(), callBackFunction);
                            }
                        }
                    }
                });
                recordWavUtil.stop();
            }


        }
    }


    private CallBackFunction callBackFunction;

    public class PlayAudioRecordHandler implements BridgeHandler {

        @Override
        public void handler(final String s, final CallBackFunction callBackFunction) {
            try {
                JSONObject json = new JSONObject(s);
                String aacPath = JsonUtil.parseJsonBykey(json, "url");
                if (!TextUtils.isEmpty(aacPath)) {
                    Intent service = new Intent(mContext, AudioService.class);
                    service.setPackage(Variable.PACKAGE_NAME);
                    service.putExtra("state", "play");
                    service.putExtra("url", aacPath);
                    mContext.startService(service);
                    callBackFunction.onCallBack("true");
                } else {
                    callBackFunction.onCallBack("false");
                }
            } catch (Exception e) {
                e.printStackTrace();
                callBackFunction.onCallBack("false");
            }
        }
    }

    public class StopUnload implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            stopUnloadData = data;
            stopUnloadFunction = function;
        }
    }


    public class getServicePage implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            try {
                JSONObject json = new JSONObject(data);
                String serviceType = JsonUtil.parseJsonBykey(json, "serviceType");
                String service_id;
                String service_name;
                if (TextUtils.isEmpty(serviceType)) {
                    return;
                } else {
                    if (TextUtils.equals(serviceType, "service_page")) {
                        //服务页
                        if (mFragment instanceof X5OutLinkFragment) {
                            ((X5OutLinkFragment) mFragment).isServicePage = true;
                        }
                        HashMap<String, Object> reportParams = new HashMap<>();
                        reportParams.put("come_from_which_pages", String.valueOf(StatsPageType.apps));
                        HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getPageStartParams("web", "服务页", reportParams));
                    } else if (TextUtils.equals(serviceType, "service")) {
                        //服务
                        service_id = JsonUtil.parseJsonBykey(json, "service_id");
                        service_name = JsonUtil.parseJsonBykey(json, "service_name");
                        HashMap<String, Object> menuActionParams = NewsReportDataUtil.getMenuActionParams(mContext, service_id, service_name);
                        menuActionParams.put("menu_id", service_id);
                        menuActionParams.put("come_from_which_pages", String.valueOf(StatsPageType.apps));
                        HGLNewsReport.sendNewsReportWithDict(menuActionParams);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
