package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import com.zenbefen.android.factory.constants.CameraConfig;
import com.zenbefen.android.factory.images.ImageItem;
import com.zenbefen.android.factory.interfaces.WebViewLifecycle;
import com.zenbefen.android.factory.listeners.OrderPayCallBack;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.recorderwac.RecordWavUtil;
import com.zenbefen.android.factory.util.recorderwac.record.utils.WavUtils;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.variable.ThirdPlatVariable;
import com.zenbefen.android.factory.views.jswebview.BridgeHandler;
import com.zenbefen.android.factory.views.jswebview.CallBackFunction;
import com.zenbefen.android.factory.views.webview.X5BridgeWebView;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.bitmap.BitmapCompressUtil;
import com.zenbefen.android.util.json.CoreJsonUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class X5WebViewUtil implements WebViewLifecycle {

    public Context mContext;
    public Activity mActivity;
    public Handler mHandler;
    public X5BridgeWebView mX5BridgeWebView;
    /** web audio record **/
    private WebAudioRecordUtil recordUtil;//录音工具类
    private RecordWavUtil recordWavUtil;
    private boolean web_audioRecord_aac;//是否录制aac格式的音频
    /** bind weixin **/
    private IWXAPI mWApi;
    private SharedPreferenceService mSharedPreferenceService;
    /** handler callback **/
    private CallBackFunction onShareSuccessObserverfunction;//callback
    private CallBackFunction voiceTimeObserverfunction;//callback
    private CallBackFunction onReadH5NewsContentFunction;//callback
    private CallBackFunction authenticationHandlerfunction;//认证callback
    private CallBackFunction scanQrObserverfunction;//微信绑定结果callback
    private CallBackFunction choosefunction;


    private int sliderX, sliderY;
    private int startSliderX, startSliderY;
    private boolean isPlayed;

    /** 拍照 **/
    private static CallBackFunction cameraFunction;

    public class VoiceTimeObserver implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            // Registering keeps only the latest callback, so a new registration replaces the one
            // before.
            voiceTimeObserverfunction = function;
        }
    }

    public class OnShareSuccessObserver implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            onShareSuccessObserverfunction = function;
        }
    }

    /**
     * 发送分享成功通知
     *
     * @param shareUrl
     */
    public void OnShareSuccessObserver(final String shareUrl) {
        // Posting to the handler runs the callback on the handler's thread, whatever thread made
        // this call.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (onShareSuccessObserverfunction != null) {
                    onShareSuccessObserverfunction.onCallBack(shareUrl);
                }
            }
        });
    }

    /**
     * @param shareUrl
     * @method X5WebViewUtil#OnReadH5NewsContent
     * @des 语音阅读栏目发送是否播放出来，用来更换图片
     */
    public void OnReadH5NewsContent(final String shareUrl) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (onReadH5NewsContentFunction != null) {
                    // isPlayed is set only while the callback is registered; the page then calls
                    // changeVoice to update its image.
                    isPlayed = ConvertUtils.toBoolean(shareUrl);
                    mX5BridgeWebView.loadUrl("javascript:changeVoice()");
                }
            }
        });
    }

    /**
     * 把录音数据传给H5
     *
     * @param audioPath
     * @param function
     */
    public void passAudioDataToH5(String audioPath, CallBackFunction function) {
        // Duration and Base64 data are both read from the file here, on the calling thread.
        Map<String, Object> audioPathJson = new HashMap<>();
        audioPathJson.put("audioDuration", getRecordTime(audioPath));//录音的时长
        audioPathJson.put("audioData", encodeBase64File(audioPath));//录音文件数据
        audioPathJson.put("localPath", audioPath);

        function.onCallBack(JsonUtil.map2json(audioPathJson));
    }

    //向H5发送录音播放结束状态
    public void VoiceTimeObserver() {
        // The "isPlay":"0" notice is sent one second after the call, and only if the page has
        // registered.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (voiceTimeObserverfunction != null) {
                    Map<String, String> data = new HashMap<>();
                    data.put("isPlay", "0");
                    voiceTimeObserverfunction.onCallBack(JsonUtil.map2json(data));
                }
            }
        }, 1000);
    }

    /**
     * 上传录音
     *
     * @param audioPath
     * @param function
     */
    public void uploadAudioFile(final String audioPath, final CallBackFunction function) {
        HashMap<String, Object> params = new HashMap<>();
        //录音文件
        if (!TextUtils.isEmpty(audioPath)) {
            File file = new File(audioPath);
            params.put("file", file);
        }
        // With an empty path no "file" entry is added and the upload is still sent.
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/uploadAacFile");
        DataRequestUtil.getInstance(mContext).post(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String json) {
                // Responses that fail the validity check, have no "url", or hold bad JSON all send
                // the same "error:" text to the page.
                if (!ValidateHelper.isHogeValidData(mContext, json)) {
                    function.onCallBack("error:录音上传失败");
                } else {
                    //上传成功后从json数据中取出录音文件的url
                    try {
                        JSONObject obj = new JSONObject(json);
                        String audioData = JsonUtil.parseJsonBykey(obj, "url");
                        if (TextUtils.isEmpty(audioData)) {
                            function.onCallBack("error:录音上传失败");
                            return;
                        }
                        Map<String, Object> newAudioJSON = new HashMap<>();
                        // The answer carries the duration, the local file as Base64 and the server
                        // URL, so the page can play the file at once or keep the link.
                        newAudioJSON.put("audioDuration", getRecordTime(audioPath));//录音的时长
                        newAudioJSON.put("audioData", encodeBase64File(audioPath));//录音文件数据
                        newAudioJSON.put("localPath", audioPath);
                        newAudioJSON.put("audioUrl", audioData);//录音文件Url

                        function.onCallBack(JsonUtil.map2json(newAudioJSON));
                    } catch (JSONException e) {
                        function.onCallBack("error:录音上传失败");
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                function.onCallBack("error:" + error);
            }
        }, params);
    }

    /**
     * 认证结果回调给H5
     *
     * @param isSuccess
     * @param isLivingSDK
     * @param filePath
     */
    public void authenticationHandlerCallBack(final boolean isSuccess, final boolean isLivingSDK, final String filePath) {
        // An early exit when no H5 page has registered, so no delayed task is posted for nobody.
        if(authenticationHandlerfunction == null){
            return;
        }
        // The one-second delay runs on the handler's thread; the null check is repeated inside
        // because the field can change before the task runs.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (authenticationHandlerfunction != null) {
                    String resultData = "";
                    // The living SDK path builds a JSON body that adds the image path and its
                    // Base64 data only when a file path is given; the other path sends fixed
                    // strings, and a failure adds "cancel":1.
                    if (isLivingSDK) {
                        JSONObject json = new JSONObject();
                        try {
                            json.put("isSuccess", isSuccess ? 1 : 0);
                            if (!TextUtils.isEmpty(filePath)) {
                                json.put("imagePath", filePath);
                                json.put("imageData", encodeBase64File(filePath));
                            }
                            resultData = json.toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (isSuccess) {
                            resultData = "{\"isSuccess\":1}";
                        } else {
                            resultData = "{\"isSuccess\":0,\"data\":{\"cancel\":1}}";
                        }
                    }
                    authenticationHandlerfunction.onCallBack(resultData);
                    // The callback is cleared after one answer, so each registered request gets
                    // exactly one result.
                    authenticationHandlerfunction = null;//释放该变量的值
                }
            }
        }, 1000);
    }

    public void bindingWeChatObserver(final Map<Object, Object> resultMap) {

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (scanQrObserverfunction != null) {
                    String s = JsonUtil.map2json(resultMap);
                    scanQrObserverfunction.onCallBack(s);
                }
            }
        }, 1000);
    }

    private void initPlat() {
        // The app ID is registered with the WeChat API before any auth request is sent.
        mWApi = WXAPIFactory.createWXAPI(mContext.getApplicationContext(), ThirdPlatVariable.WEIXIN_APP_ID, false);// 微信
        mWApi.registerApp(ThirdPlatVariable.WEIXIN_APP_ID);
    }

    /**
     * 打开微信绑定界面
     */
    public void bindOfWeixin() {
        SendAuth.Req req = new SendAuth.Req();
        // The scope asks for user info, and the state marks the reply as coming from the H5 bind
        // flow.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_h5_bind";
        mWApi.sendReq(req);
    }

    /**
     * 在后台线程中用授权code换取openid，结果写入返回的map
     *
     * @param requestCode
     */
    public Map<Object, Object> getResultMap(final String requestCode) {
        // The map is returned at once and filled later by the background thread, so right after
        // this call it is empty; readers see "openid" or "errorText" only once the token request
        // has finished.
        final Map<Object, Object> resultMap = new HashMap<>();
        new Thread(new Runnable() {

            @Override
            public void run() {
                String a_token_url = "";
                String openid = "";
                String a_token_callback = "";
                try {
                    a_token_url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + ThirdPlatVariable.WEIXIN_APP_ID
                            + "&secret=" + ThirdPlatVariable.WEIXIN_SECRET + "&" + "code=" + requestCode
                            + "&grant_type=authorization_code";

                    a_token_callback = Util.loadUrl(a_token_url);
                    if (!TextUtils.isEmpty(a_token_callback)) {
                        JSONObject json = new JSONObject(a_token_callback);
                        // Any response text containing "errcode" counts as failure, and its
                        // "errmsg" goes into the map; otherwise only "openid" is stored.
                        if (a_token_callback.contains("errcode")) {// 认证失败
                            resultMap.put("errorText", JsonUtil.parseJsonBykey(json, "errmsg"));
                        } else {// code认证成功
                            openid = JsonUtil.parseJsonBykey(json, "openid");
                            resultMap.put("openid", openid);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
        return resultMap;
    }

    public void goTakeCamera(final String type) {
        // Defaults: UI mode 0, no background image, id_card_front 1.
        goTakeCamera(type, 0, "", 1);
    }

    /**
     * 启动拍照界面
     */
    public void goTakeCamera(final String type, int u_code, String image_url, int id_card_front) {
        Bundle bundle = new Bundle();
        bundle.putInt(CameraConfig.camera_image_max_num, 1);
        // Only type "1" opens the front camera.
        bundle.putBoolean("isOpenFront", TextUtils.equals("1", type));
        bundle.putBoolean(CameraConfig.camera_show_picture, true);
        bundle.putBoolean(CameraConfig.camera_show_video, false);
        bundle.putBoolean(CameraConfig.camera_show_audio, false);
        bundle.putInt(CameraConfig.ui_mode, u_code);//UI样式
        bundle.putInt(CameraConfig.id_card_front, id_card_front);//身份证正反面
        bundle.putInt(CameraConfig.camera_default_selected, 0);//默认选择照片or视频
        bundle.putBoolean(CameraConfig.camera_with_filter, false);//滤镜
        bundle.putString("camera_img_path", Util.getPicSavePath());//文件保存路径
        bundle.putString(CameraConfig.ui_mode_pic_background_url, image_url);//背景图地址
        bundle.putBoolean("goback_after_takepic", true);//拍照后返回
        bundle.putBoolean("showAlbum", false);//隐藏从相册选择按钮
        // The result comes back under request code 112, which the host forwards to
        // handlerCameraResultData.
        Go2Util.startDetailActivityForResult(mActivity, "sign", "Camera", null, bundle, 112);
    }

    /**
     * @param data
     * @method handlerCameraResultData
     * @des 相机的回调接口
     */
    public void handlerCameraResultData(final Intent data) {
        // Nothing is posted when no camera callback is set; the 300 ms delay runs before the
        // result is read.
        if (cameraFunction != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        String filepath = null;
                        if (data != null) {
                            filepath = data.getStringExtra("filepath");
                        }
                        // A missing Intent or an empty "filepath" sends no answer to the page.
                        if (TextUtils.isEmpty(filepath)) {
                            return;
                        }

                        JSONObject json = new JSONObject();
                        json.put("imagePath", filepath);
                        json.put("imageData", encodeBase64Image(filepath));
                        cameraFunction.onCallBack(json.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, 300);
        }
    }

    public void onGameEvent(String json) {
        // No reply callback is given, so the page's answer to "gameEvent" is ignored.
        mX5BridgeWebView.callHandler("gameEvent", json, null);
    }

    /**
     * 将json格式的字符串转换成Map对象
     *
     * @param str
     * @return Map<String, Object>
     */
    private Map<String, Object> toMap(String str) {
        // An empty string or bad JSON gives null, not an empty map; every value is stored as its
        // string form.
        if (Util.isEmpty(str)) {
            return null;
        }
        Map<String, Object> map = new HashMap<String, Object>();

        JSONObject json;
        try {
            json = new JSONObject(str);
            Iterator<String> iterator = json.keys();
            String key;
            String value;
            while (iterator.hasNext()) {
                key = iterator.next();
                value = json.getString(key);
                map.put(key, value);
            }
        } catch (JSONException e) {
            LogUtil.e(e.getMessage() + "======" + str);
            map = null;
        }
        return map;
    }

    /**
     * 获取滑块X偏移量
     */
    public int getSliderX() {
        return sliderX;
    }

    /**
     * 获取滑块Y偏移量
     */
    public int getSliderY() {
        return sliderY;
    }

    /**
     * 滑块初始X值
     *
     * @return
     */
    public int getStartSliderX() {
        return startSliderX;
    }

    /**
     * 滑块初始Y值
     *
     * @return
     */
    public int getStartSliderY() {
        return startSliderY;
    }


    /**
     * 选择图片回调
     *
     * @param mList
     */
    public void chooseImage(ArrayList<ImageItem> mList) {
        List<Map<String, Object>> imageList = new ArrayList<>();
        // Null items are skipped, and each image is Base64-encoded here, so long lists take time
        // on the calling thread.
        for (ImageItem item : mList) {
            LogUtil.i("执行次数");
            Map<String, Object> itemData = new HashMap<>();
            if(item != null) {
                itemData.put("filePath", item.getImagePath());
                itemData.put("name", item.getImageName());
                itemData.put("size", item.getImageSize());
                itemData.put("type", item.getImageSType());
                //把图片转换成base64
                itemData.put("imageData", encodeBase64Image(item.getImagePath()));
                imageList.add(itemData);
            }
        }
        LogUtil.i("在循环之后");
        // The list is built even when no page is waiting, and is then dropped.
        if (choosefunction != null) {
            choosefunction.onCallBack(CoreJsonUtil.list2json(imageList));
        }
    }

    /**
     * 将文件转换成base64
     *
     * @param path
     * @return
     */
    public String encodeBase64File(String path) {
        try {
            File file = new File(path);
            FileInputStream inputFile = new FileInputStream(file);
            // The buffer holds the whole file, sized from the file's length, and a single read
            // fills it; any exception gives an empty string in place of data.
            byte[] buffer = new byte[(int) file.length()];
            inputFile.read(buffer);
            inputFile.close();
            return android.util.Base64.encodeToString(buffer, android.util.Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String encodeBase64Image(String path) {
        if (path.startsWith("file:///")) {
            path = path.split("///")[1];
        }
        ByteArrayOutputStream bs = new ByteArrayOutputStream();
        Bitmap bitmap = BitmapCompressUtil.getSmallBitmap(path);
        // When no scaled bitmap can be made, the path is treated as a video and a thumbnail is
        // used in its place.
        if (bitmap == null) {
            bitmap = ThumbnailUtils.createVideoThumbnail(path, 2);
        }
        // Quality 100 with PNG keeps the whole image, so the Base64 text grows with the size of
        // the bitmap.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bs);
        return android.util.Base64.encodeToString(bs.toByteArray(), android.util.Base64.DEFAULT);

    }

    /**
     * Releases the recorders and unregisters WeChat, setting mWApi to null so a second call does
     * nothing to it.
     */
    public void destory() {
        if (recordUtil != null) {
            recordUtil.destroy();
        }
        if (recordWavUtil != null) {
            recordWavUtil.release();
        }
        if (mWApi != null) {
            mWApi.unregisterApp();
            mWApi = null;
        }
    }

    /**
     * 获取录音时长数据
     *
     * @return
     */
    private long getRecordTime(String audioPath) {
        //aac格式从录音工具读取，否则从wav文件中读取录音时长
        if (web_audioRecord_aac) {
            long recordTime = recordUtil.getRecordTime();
            return recordTime;
        } else {
            return WavUtils.getWavDuration(audioPath);
        }
    }

    /**
     * 支付宝支付
     */
    public void aliPayInvoke(String params) {
        try {
            //判断该类是否存在，存在就反射调用相关方法 ；否则，不做任何事情
            Class<?> alipayClass = Class.forName("com.zenbefen.android.factory.util.pay.AliPayUtil");
            Constructor<?> constructor = alipayClass.getConstructor(Activity.class);
            Object alipayObJ = constructor.newInstance(mActivity);

            // The three-argument goAlipay takes the params, the literal channel "alipay" and the
            // callback; the result URLs come from shared preferences, not from params.
            Method goAlipayMethod = alipayClass.getMethod("goAlipay", String.class, String.class, OrderPayCallBack.class);
            OrderPayCallBack payCallBack = new OrderPayCallBack() {
                @Override
                public void paySuccessListener() {
                    //支付成功之后的回调
                    String successUrl = mSharedPreferenceService.get("successUrl", "");
                    goPayCallBack(successUrl);
                }

                @Override
                public void payFailListener() {
                    String errorUrl = mSharedPreferenceService.get("errorUrl", "");
                    goPayCallBack(errorUrl);
                }

                @Override
                public void payCancleListener() {

                    String cancelUrl = mSharedPreferenceService.get("cancelUrl", "");
                    goPayCallBack(cancelUrl);
                }
            };
            goAlipayMethod.invoke(alipayObJ, params, "alipay", payCallBack);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    public void bcCommonPayInvoke(final String params) {
        bcCommonPayInvoke(params, null);
    }

    /**
     * 通用支付接口，
     *
     * @param params  {channel:"", name:"", price:"", orderNumber:"", orderInfo:""}
     * @param function
     */
    public void bcCommonPayInvoke(final String params, final CallBackFunction function) {
        String orderNumber = "";
        String orderInfo = "";
        String channel = "";
        String name = "";
        String price = "";
        try {
            // Bad JSON is only printed, which leaves all fields empty, so no channel matches and
            // nothing is paid.
            JSONObject jsonObject = new JSONObject(params);
            channel = JsonUtil.parseJsonBykey(jsonObject, "channel");
            name = JsonUtil.parseJsonBykey(jsonObject, "name");
            price = JsonUtil.parseJsonBykey(jsonObject, "price");
            orderNumber = JsonUtil.parseJsonBykey(jsonObject, "orderNumber");
            orderInfo = JsonUtil.parseJsonBykey(jsonObject, "orderInfo");
        } catch (Exception e) {
            e.printStackTrace();
        }
        OrderPayCallBack payCallBack = new OrderPayCallBack() {
            @Override
            public void paySuccessListener() {
                // Status sent to H5: 1 means success, 0 means failure, 2 means cancel.
                paySuccessCallback(params);
                if (function != null) {
                    Map<String, String> data = new HashMap<>();
                    data.put("status", "1");
                    function.onCallBack(JsonUtil.map2json(data));
                }
            }

            @Override
            public void payFailListener() {
                payFailCallback(params);
                if (function != null) {
                    Map<String, String> data = new HashMap<>();
                    data.put("status", "0");
                    function.onCallBack(JsonUtil.map2json(data));
                }
            }

            @Override
            public void payCancleListener() {
                payCancelCallback(params);
                if (function != null) {
                    Map<String, String> data = new HashMap<>();
                    data.put("status", "2");
                    function.onCallBack(JsonUtil.map2json(data));
                }
            }
        };

        // orderInfo, when present, wins over orderNumber and picks the two-argument pay method; a
        // channel other than "alipay" or "weixin" starts no payment, and no callback is ever made.
        if ("alipay".equals(channel)) {
            if (!TextUtils.isEmpty(orderInfo)) {
                invokeCommonPay("goAlipay", new Class<?>[]{String.class, OrderPayCallBack.class}, orderInfo, payCallBack);
            } else {
                invokeCommonPay("goAlipay", new Class<?>[]{String.class, String.class, OrderPayCallBack.class}, orderNumber, "alipay", payCallBack);
            }
        } else if ("weixin".equals(channel)) {
            if (!TextUtils.isEmpty(orderInfo)) {
                invokeCommonPay("goWeiXinPay", new Class<?>[]{String.class, OrderPayCallBack.class}, orderInfo, payCallBack);
            } else {
                invokeCommonPay("goWeiXinPay", new Class<?>[]{String.class, String.class, OrderPayCallBack.class}, orderNumber, "weixin", payCallBack);
            }
        }
    }

    /**
     * ccb支付
     *
     * @param params json格式的支付数据
     * @param function
     */
    public void ccbPayInvoke(final String params, final CallBackFunction function) {
        OrderPayCallBack payCallBack = new OrderPayCallBack() {
            @Override
            public void paySuccessListener() {
                paySuccessCallback(params);
                if (function != null) {
                    Map<String, String> data = new HashMap<>();
                    data.put("status", "1");
                    function.onCallBack(JsonUtil.map2json(data));
                }
            }

            @Override
            public void payFailListener() {
                payFailCallback(params);
                if (function != null) {
                    Map<String, String> data = new HashMap<>();
                    data.put("status", "0");
                    function.onCallBack(JsonUtil.map2json(data));
                }
            }

            @Override
            public void payCancleListener() {
                payCancelCallback(params);
                if (function != null) {
                    Map<String, String> data = new HashMap<>();
                    data.put("status", "2");
                    function.onCallBack(JsonUtil.map2json(data));
                }
            }
        };
        // The CCB entry gets the activity, the raw params and the callback, in that order, to
        // match the parameter types given.
        invokeCCBPay("onCCBPayAction", new Class<?>[]{Activity.class, String.class, OrderPayCallBack.class}, mActivity, params, payCallBack);
    }

    private void paySuccessCallback(String params) {
        ToastUtil.showToast(mActivity, "支付成功");
        try {
            JSONObject jsonObject = new JSONObject(params);
            // The page to open after a successful payment comes from the "success" key of the pay
            // params.
            String successUrl = JsonUtil.parseJsonBykey(jsonObject, "success");
            goPayCallBack(successUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void payFailCallback(String params) {
        ToastUtil.showToast(mActivity, "支付失败");

        try {
            JSONObject jsonObject = new JSONObject(params);
            // Failure reads its target page from the "error" key.
            String successUrl = JsonUtil.parseJsonBykey(jsonObject, "error");
            goPayCallBack(successUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void payCancelCallback(String params) {
        ToastUtil.showToast(mActivity, "取消支付");
        try {
            JSONObject jsonObject = new JSONObject(params);
            // Cancel reads the "error" key as well, so it opens the same page as failure.
            String successUrl = JsonUtil.parseJsonBykey(jsonObject, "error");
            goPayCallBack(successUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void goPayCallBack(String url) {
        // An empty URL opens no page.
        if (!Util.isEmpty(url)) {
            Go2Util.goTo(mContext, "", url, "", null);
        }
    }


}
