package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.compweb.R;
import com.zenbefen.android.factory.constants.WebSchemeUtil;
import com.zenbefen.android.factory.interfaces.WebViewLifecycle;
import com.zenbefen.android.factory.listeners.OrderPayCallBack;
import com.zenbefen.android.factory.pictureedit.BitmapUtils;
import com.zenbefen.android.factory.util.bluetooth.IBluetooth;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.recorderwac.RecordWavUtil;
import com.zenbefen.android.factory.util.statistics.HGMemberBehaviorCollectUtils;
import com.zenbefen.android.factory.util.ui.DialogUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.views.jswebview.CallBackFunction;
import com.zenbefen.android.factory.views.webview.X5WebView;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ReflectUtil;
import com.zenbefen.android.util.ThreadPoolUtil;
import com.zenbefen.android.util.bitmap.BitmapCompressUtil;
import com.zenbefen.android.util.security.EncodeUtils;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebHistoryItem;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class X5WebViewUtil implements WebViewLifecycle {
    public static boolean isNeedDynamicUpdateShareInfo = false;
    public static void clearWxH5Redirect(X5WebView webview, String url) {
        if (webview != null && webview.canGoBack()) {
            webview.goBackOrForward(getBackCount(webview.copyBackForwardList(), url));
        }
    }
    private static int getBackCount(WebBackForwardList history, String url) {
        if (history != null && history.getCurrentItem() != null) {
            int currentIndex = history.getCurrentIndex();
            int backCount = currentIndex;
            while(currentIndex >= 0) {
                WebHistoryItem item = history.getItemAtIndex(currentIndex);
                if (item == null) {
                    --currentIndex;
                    continue;
                }
                final String historyUrl = item.getUrl();
                if (historyUrl.startsWith("weixin://wap/pay?")) {
                    backCount = currentIndex;
                }
                if (historyUrl.startsWith("https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb")) {
                    backCount = currentIndex;
                }
                if (WebSchemeUtil.isSamePage(historyUrl, url)) {
                    break;
                }
                --currentIndex;
            }
            if (currentIndex < 0) {
                currentIndex = backCount;
            }
            if (currentIndex >= 0) {
                return currentIndex - history.getCurrentIndex() - 1;
            }
        }
        return 0;
    }
    private boolean mHideShareByUrl = true;
    public Handler mHandler;
    public Context mContext;
    public Activity mActivity;
    public String mSign;
    private Object mUnionpayUtil;
    private WebAudioRecordUtil recordUtil;
    private boolean web_audioRecord_aac;
    private RecordWavUtil recordWavUtil;
    public String currentUrl = "";
    public boolean hideShare = true;
    private X5WebViewGetWeiXinInfoUtil getWeiXinInfoUtil;
    private IShowOutlinkMenuListener showOutlinkMenuListener;
    public String share_content, share_imgurl, share_title, share_content_url;
    public String page_share_title, page_share_content, page_share_content_url,
            page_share_imgurl;
    public String zy_page_share_content_url, zy_page_share_imgurl, zy_page_share_title,
            zy_page_share_content;
    private CallBackFunction callBackFunction;
    private CallBackFunction videoRecordingFunction;
    private CallBackFunction getWeiXinCodeFunCtion, realPersonAction, scanQrObserverfunction;
    public String share_new_content_type = "";
    private String posterImg;
    private String hasPictureShare;
    public String showProgress;
    /*蓝牙*/
    private IBluetooth mBluetoothUtils;
    /**
     * 调用支付控件
     */
    public void invokeCommonPay(String methodName, Class<?>[] parameterTypes, Object... args) {
        try {
            Class<?> clazz = Class.forName("com.zenbefen.android.factory.util.pay.CommonPayUtil");
            Method method = clazz.getMethod("getInstance", Activity.class);
            Object instance = method.invoke(null, mActivity);
            Method wechatPay = clazz.getMethod(methodName, parameterTypes);
            wechatPay.invoke(instance, args);
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }
    /**
     * 调用建设银行支付
     * @param methodName
     * @param order
     */
    private void invokeCCBPay(String methodName, Class<?>[] clazz, Object... order) {
        try {
            Class<?> payUtilClass = Class.forName("com.zenbefen.android.factory.util.pay.CCBPayUtil");
            Constructor con = payUtilClass.getConstructor();
            Object ccbInstance = con.newInstance();
            Method method = payUtilClass.getMethod(methodName, clazz);
            method.invoke(ccbInstance, order);
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }
    /**
     * 启动银联支付
     *
     * @param serialnumber
     */
    public void unionPayInvoke(String serialnumber) {
        try {
            Class<?> clazz = Class.forName("com.zenbefen.android.factory.util.pay.UnionpayUtil");
            Method method = clazz.getMethod("goUnionpay", String.class);
            method.invoke(mUnionpayUtil, serialnumber);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }
    /**
     * 启动通联支付
     *
     * @param orderData
     */
    public void tlUnifyPayInvoke(String orderData) {
        try {
            Class<?> clazz = Class.forName("com.zenbefen.android.factory.TLWalletHelper");
            Method method = clazz.getMethod("goTLUnifyPay", Context.class, String.class);
            method.invoke(null, mContext, orderData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 打开蓝牙返回数据处理
     *
     * @param data
     * @param resultCode
     */
    public void handleEnableBluetoothResultData(Intent data, int resultCode) {
        if (resultCode == Activity.RESULT_OK && mBluetoothUtils != null) {
            mBluetoothUtils.startSearch();
        }
    }
    /**
     * @param data 支付返回数据
     * @return void 返回类型
     * @Description: 处理银联支付返回数据
     * @Title: handlerPayInvoke
     */
    public void handlerPayInvoke(Intent data) {
        try {
            Class<?> clazz = Class.forName("com.zenbefen.android.factory.util.pay.UnionpayUtil");
            Method method = clazz.getMethod("handleUnionpayBack", Intent.class, OrderPayCallBack.class);
            method.invoke(mUnionpayUtil, data, null);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }
    public void goShareInvoke(String title, String brief, String content_url, String imgurl,
                              boolean isHideShare) {
        if (X5WebViewUtil.isNeedDynamicUpdateShareInfo) {
            title = zy_page_share_title;
            brief = zy_page_share_content;
            imgurl = zy_page_share_imgurl;
            content_url = zy_page_share_content_url;
        }
        if (!TextUtils.isEmpty(title)) {
            while ((title.startsWith("\n") || title.startsWith("\t"))) {
                title = title.substring(1);
            }
        }
        Intent go_intent = new Intent();
        String shareStyle = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/shareStyle", "old");
        if (TextUtils.equals("eleven", shareStyle)) {
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putString("content", brief);
            bundle.putString("pic_url", imgurl);
            bundle.putString("content_url", content_url);
            bundle.putString("content_id", EncodeUtils.md5(currentUrl));
            bundle.putString("poster_img", posterImg);
            bundle.putString("hasPictureShare", hasPictureShare);
            Go2Util.goShareActivity(mContext, "", bundle, null);
        } else {
            Class<?> clz = ReflectUtil.getClass("com.zenbefen.android.factory.OutLinkMenuActivity");
            go_intent.setClass(mContext, clz);
            go_intent.putExtra("title", title);
            go_intent.putExtra("content", brief);
            go_intent.putExtra("pic_url", imgurl);
            go_intent.putExtra("content_url", content_url);
            go_intent.putExtra("content_id", EncodeUtils.md5(currentUrl));
            go_intent.putExtra("hide_share", isHideShare & mHideShareByUrl);
            go_intent.putExtra("poster_img", posterImg);
            go_intent.putExtra("hasPictureShare", hasPictureShare);
            startActivityForResult(go_intent, 2);
        }
    }
    /**
     * 自定义title content picUrl
     *
     * @param id
     * @param column_id
     * @param column_name
     */
    public void goShareInvoke(String id, String column_id, String column_name) {
        String title = "";
        String content = "";
        String contentUrl = "";
        String picUrl = "";
        boolean pageTitleFirst = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/isPageTitleFirst", "0"));
        if (pageTitleFirst) {
            title = ConvertUtils.outFirstNotEmpty(page_share_title, share_title);
        } else {
            title = ConvertUtils.outFirstNotEmpty(share_title, page_share_title);
        }

        content = ConvertUtils.outFirstNotEmpty(share_content, page_share_content);
        contentUrl = ConvertUtils.outFirstNotEmpty(share_content_url,
                page_share_content_url);
        picUrl = ConvertUtils.outFirstNotEmpty(share_imgurl, page_share_imgurl);
        if (X5WebViewUtil.isNeedDynamicUpdateShareInfo) {
            title = zy_page_share_title;
            content = zy_page_share_content;
            picUrl = zy_page_share_imgurl;
            contentUrl = zy_page_share_content_url;
        }
        if (!TextUtils.isEmpty(title)) {
            while (title.startsWith("\n") || title.startsWith("\t") ) {
                if (title.startsWith("\n")) {
                    title = title.replace("\n", "");
                }
                if (title.startsWith("\t") ) {
                    title = title.replace("\t", "");
                }
            }
        }
        Intent go_intent = new Intent();
        String shareStyle = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/shareStyle", "old");
        if (TextUtils.equals("eleven", shareStyle)) {
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putString("content", content);
            bundle.putString("pic_url", picUrl);
            bundle.putString("content_url", contentUrl);
            bundle.putString("content_id", EncodeUtils.md5(currentUrl));
            bundle.putString("id", id);
            bundle.putString("column_id", column_id);
            bundle.putString("column_name", column_name);
            bundle.putString("poster_img", posterImg);
            bundle.putString("hasPictureShare", hasPictureShare);
            CloudStatisticsShareBean cloudStatisticsShareBean = new CloudStatisticsShareBean();
            cloudStatisticsShareBean.setTitle(title);
            cloudStatisticsShareBean.setBrief(content);
            cloudStatisticsShareBean.setId(id);
            cloudStatisticsShareBean.setModule_id("link");
            cloudStatisticsShareBean.setContent_id(EncodeUtils.md5(currentUrl));
            cloudStatisticsShareBean.setColumn_id(column_id);
            cloudStatisticsShareBean.setColumn_name(column_name);
            cloudStatisticsShareBean.setShareUrl(contentUrl);
            cloudStatisticsShareBean.setContent_type(share_new_content_type);
            bundle.putSerializable("CloudStatisticsbean", cloudStatisticsShareBean);
            Go2Util.goShareActivity(mContext, "", bundle, null);
        } else {
            Class<?> clz = ReflectUtil.getClass("com.zenbefen.android.factory.OutLinkMenuActivity");
            go_intent.setClass(mContext, clz);
            go_intent.putExtra("title", title);
            go_intent.putExtra("content", content);
            go_intent.putExtra("pic_url", picUrl);
            go_intent.putExtra("content_url", contentUrl);
            go_intent.putExtra("content_id", EncodeUtils.md5(currentUrl));
            go_intent.putExtra("id", id);
            go_intent.putExtra("column_id", column_id);
            go_intent.putExtra("column_name", column_name);
            go_intent.putExtra("hide_share", hideShare & mHideShareByUrl);
            go_intent.putExtra("poster_img", posterImg);
            go_intent.putExtra("hasPictureShare", hasPictureShare);
            startActivityForResult(go_intent, 2);
        }
    }
    /**
     * 打开图片浏览器
     *
     * @param url
     */
    public void openImage(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        Go2Util.goTo(mContext, Go2Util.join(mSign, "ImageViewer", null), null, null, bundle);
    }
    public interface IShowOutlinkMenuListener {
        void ShowOutlink(boolean isShow);
    }
    public void setShowOutlinkMenuListener(IShowOutlinkMenuListener showOutlinkMenuListener) {
        this.showOutlinkMenuListener = showOutlinkMenuListener;
    }
    public void bindingWeChatCallFunc(String request) {
        if (getWeiXinCodeFunCtion != null) {
            getWeiXinInfoUtil.getCode(request, getWeiXinCodeFunCtion);
        }
    }
    private void enableScreenShots(boolean enable) {
        if (mActivity == null) {
            return;
        }
        Window window = mActivity.getWindow();
        if (!enable) {
            int flag = window.getAttributes().flags;
            if ((flag & WindowManager.LayoutParams.FLAG_SECURE) != 0) {
                LogUtil.d("screenshot", "flag already set secure");
            } else {
                window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        } else {
            int flag = window.getAttributes().flags;
            if ((flag & WindowManager.LayoutParams.FLAG_SECURE) != 0) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            } else {
                LogUtil.d("screenshot", "flag already set unsecure");
            }
        }
    }


    public void handlerCameraShortVideoResultData(final Intent data) {
        // 录制视频
        if (videoRecordingFunction != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        String path = null;
                        if (data != null) {
                            path = data.getStringExtra("filepath");
                        }
                        if (TextUtils.isEmpty(path)) {
                            return;
                        }
                        JSONObject object = new JSONObject();
                        object.put("localPath", path);
                        videoRecordingFunction.onCallBack(object.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, 300);
        }
    }
    public void handleRealPersonAuthResultData(Intent data) {
        if (realPersonAction != null) {
            boolean isSuccess = data != null && data.getBooleanExtra("RPF", false);
            if (isSuccess) {
                realPersonAction.onCallBack("{\"isSuccess\":1}");
            } else {
                realPersonAction.onCallBack("{\"isSuccess\":0}");
            }
        }
    }
    private void setCollectStatus(boolean collect, String params, final CallBackFunction function) {
        try {
            JSONObject object = new JSONObject(params);
            if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(object, "goodsData"))) {
                String goodsData = JsonUtil.parseJsonBykey(object, "goodsData");
                JSONObject goodsObject = new JSONObject(goodsData);
                HashMap<String, Object> behaviorMap = new HashMap<>();
                behaviorMap.put("op_type", (collect ? StatsEventType.collect : StatsEventType.collect_cancel).getValue()); // 上报行为
                behaviorMap.put("data_title", JsonUtil.parseJsonBykey(goodsObject, "title"));
                behaviorMap.put("data_module_sign", "good");
                behaviorMap.put("data_content_id", JsonUtil.parseJsonBykey(goodsObject, "id"));
                if (collect) {
                    HashMap<String, Object> map = JsonUtil.jsonToHashMap(goodsData);
                    behaviorMap.putAll(map);
                }
                HGMemberBehaviorCollectUtils.sendNewsReportByPlat(mContext, behaviorMap, new HGMemberBehaviorCollectUtils.CollectStatusListener() {
                    @Override
                    public void onCollectSuccess() {
                        function.onCallBack("1");
                    }
                }, "HGMemberBehaviorStatistics");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private void upload(String url, String params, final CallBackFunction function) {
        final Map resultMap = new HashMap<>();
        if (TextUtils.isEmpty(params) || TextUtils.isEmpty(url)) {
            resultMap.put("error_code", "1001");
            resultMap.put("error_message", "params or url is empty");
            function.onCallBack(JsonUtil.map2json(resultMap));
            return;
        }
        HashMap<String, Object> map = JsonUtil.jsonToHashMap(params);
        String filePath = (String) map.get("media");
        if (TextUtils.isEmpty(filePath) || TextUtils.equals(filePath, "[]")) {
            resultMap.put("error_code", "1002");
            resultMap.put("error_message", "media(file path) is empty");
            function.onCallBack(JsonUtil.map2json(resultMap));
            return;
        }
        if (filePath.startsWith("[")) {
            ArrayList<File> files = new ArrayList<File>();
            try {
                map.clear();
                JSONArray JsonArray = new JSONArray(filePath);
                for (int i = 0; i < JsonArray.length(); i++) {
                    String temp = JsonArray.optString(i);
                    files.add(new File(temp));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            map.put("media", files);
        } else {
            map.put("media", new File(filePath));
        }
        DataRequestUtil.getInstance(mContext).postWithProgress(url, 150000, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String responseInfo) {
                function.onCallBack(responseInfo);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorInfo) {
                resultMap.put("error_code", "1003");
                resultMap.put("error_message", errorInfo);
                function.onCallBack(JsonUtil.map2json(resultMap));
            }
        }, null, map);
    }
    private void download(final String picUrl) {
        try {
            if (TextUtils.isEmpty(picUrl)) {
                return;
            }
            String picPath = Util.getPicSavePath();
            File filepath = new File(picPath);
            if (!filepath.exists()) {
                filepath.mkdirs();// 不存在创建
            }
            int pos = picUrl.lastIndexOf(".") + 1;
            String type = picUrl.substring(pos);// 获取类型
            if (!isPicture(type)) {
                type = "jpeg";
            }
            String fileName = EncodeUtils.md5(picUrl) + "." + type;
            final String imageFileName = picPath + fileName; // 保存文件名
            File file = new File(imageFileName);
            if (file.exists()) {
                ToastUtil.showToast(mContext, Util.getString(R.string.download_sava_success));
                Util.updateGallery(mContext, imageFileName);
                return;
            }

            if (picUrl.startsWith("data:image/png;base64,")) {
                // 处理base64
                DialogUtil.showProgress(mContext, "正在保存...", false);
                ThreadPoolUtil.executeScheduledThread(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap = BitmapUtils.base64ToBitmap(picUrl);
                        BitmapCompressUtil.saveBitmapToSD(imageFileName, bitmap, new BitmapCompressUtil.ISaveImageListener() {
                            @Override
                            public void success(String imagePath) {
                                DialogUtil.dismissProgress();
                                ToastUtil.showToast(mContext, Util.getString(R.string.download_sava_success));
                                Util.updateGallery(mContext, imageFileName);
                            }

                            @Override
                            public void failed() {
                                DialogUtil.dismissProgress();
                                ToastUtil.showToast(mContext, Util.getString(R.string.download_fail));
                            }
                        });

                    }
                }, 100);
            } else {
                // 处理 http://
                DialogUtil.showProgress(mContext, "正在保存...", false);
                DataRequestUtil.getInstance(mContext).downLoad(picUrl, picPath, fileName, new HGLNet.FileResponseListener() {
                    @Override
                    public void successResponse(File response) {
                        DialogUtil.dismissProgress();
                        ToastUtil.showToast(mContext, Util.getString(R.string.download_sava_success));
                        Util.updateGallery(mContext, imageFileName);
                    }
                }, new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String err) {
                        DialogUtil.dismissProgress();
                        ToastUtil.showToast(mContext, Util.getString(R.string.download_fail));
                    }
                }, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.dismissProgress();
            ToastUtil.showToast(mContext, Util.getString(R.string.download_fail));
        }
    }
    public static boolean isPicture(String type) {
        String[] suffixs = {"bmp", "dib", "gif", "jfif", "jpe", "jpeg", "jpg", "png", "tif", "tiff", "ico"};
        for (int i = 0; i < suffixs.length; i++) {
            if (!TextUtils.isEmpty(type) && suffixs[i].equals(type.toLowerCase())) {
                return true;
            }
        }
        return false;
    }


    public void startRecord() {
        if (callBackFunction != null) {
            callBackFunction.onCallBack("true");
        }
        if (web_audioRecord_aac) {
            recordUtil.startRecord();
        } else {
            recordWavUtil.start();
        }
    }

    public void scanQrObserver(final String scanSuccess, final String resultStr) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (scanQrObserverfunction != null) {
                    Map map = new HashMap<>();
                    map.put("scanSuccess", scanSuccess);
                    map.put("resultStr", resultStr);
                    scanQrObserverfunction.onCallBack(JsonUtil.map2json(map));
                }
            }
        }, 1000);
    }

}
