package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import com.zenbefen.android.factory.WebActivity;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.ModuleActivity;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.NewsHistoryBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.beans.NewsAsyncTask;
import com.zenbefen.android.factory.constants.CameraConfig;
import com.zenbefen.android.factory.interfaces.WebViewLifecycle;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.util.bluetooth.BleDevice;
import com.zenbefen.android.factory.util.bluetooth.IBluetooth;
import com.zenbefen.android.factory.util.bluetooth.OnGetBluetoothDevices;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.statistics.CloudStatisticsUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.variable.ThirdPlatVariable;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.jswebview.BridgeHandler;
import com.zenbefen.android.factory.views.jswebview.CallBackFunction;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.rom.FloatPermissionUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;
import org.json.JSONException;
import org.json.JSONObject;

public class X5WebViewUtil implements WebViewLifecycle {

    public Context mContext;

    public Activity mActivity;

    public String mSign;

    private IBluetooth mBluetoothUtils;

    private int sliderX;
    private int sliderY;
    private int startSliderX;
    private int startSliderY;
    private boolean isPlayed = false;

    private CallBackFunction onReadH5NewsContentFunction;
    private CallBackFunction onShareSuccessObserverfunction;
    private CallBackFunction getLocationCityFunction;
    private CallBackFunction voiceTimeObserverfunction;
    private CallBackFunction authenticationHandlerfunction;
    private static CallBackFunction cameraFunction;
    private CallBackFunction scanQrObserverfunction;
    private CallBackFunction choosefunction;
    private IWebViewCommonCallBack commonCallBack;
    private IWebViewPermission webViewPermission;

    public Handler mHandler;
    private SharedPreferenceService mSharedPreferenceService;

    public class ScanQrObserver implements BridgeHandler {

        @Override
        public void handler(String data, final CallBackFunction function) {
            scanQrObserverfunction = function;
            Go2Util.gotoEWM(mContext, true);
        }
    }

    //禁用右滑返回
    public class InteractivePopDisabledHandler implements BridgeHandler {

        @Override
        public void handler(final String data, CallBackFunction function) {
            if (TextUtils.isEmpty(data)) {
                return;
            }
            if (commonCallBack != null) {
                commonCallBack.interactivePopDisabledCallBack(TextUtils.equals("0", data));
            }
        }
    }

    //导航回退click点击
    public class GoAbortHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            if (mActivity instanceof WebActivity || mActivity instanceof ModuleActivity) {
                mActivity.finish();
            }
        }
    }
    public class LogoutHandler implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            Util.loginOut(mContext);
            if(function != null){
                function.onCallBack("{}");
            }
        }
    }

    public class  RequestApiHandler implements  BridgeHandler{

        @Override
        public void handler(String data, final CallBackFunction function) {
            if (TextUtils.isEmpty(data)) {
                return;
            }
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (jsonObject == null) {
                return;
            }
            String url = jsonObject.optString("url");
            String method = jsonObject.optString("method");
            if(!TextUtils.isEmpty(method)&&method.equalsIgnoreCase("post")){
              HashMap<String, Object> postMap = (HashMap<String, Object>) toMap(jsonObject.optString("params"));
                DataRequestUtil.getInstance(BaseApplication.getInstance()).post(url, new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String response) {
                        if(function!=null){
                            function.onCallBack(response);
                        }
                    }
                }, new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String error) {
                        if(function!=null){
                            function.onCallBack("");
                        }
                    }
                },postMap);
                return;
            }
            Map<String, String> param = ConfigureUtils.toMap(jsonObject.optString("params"));
            DataRequestUtil.getInstance(BaseApplication.getInstance()).request(ConfigureUtils.getUrl(url, param), new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String response) {
                    if(function!=null){
                        function.onCallBack(response);
                    }
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String error) {
                    if(function!=null){
                        function.onCallBack("");
                    }
                }
            });
        }
    }

    public class SendAnalysisDatHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            if (TextUtils.isEmpty(data)) {
                return;
            }
            CloudStatisticsUtil.sendEvent(mContext, data);
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (jsonObject == null) {
                return;
            }
            if (ConvertUtils.toBoolean(jsonObject.optString("realDataType"))) {
                HGLNewsReport.sendNewsReportByPlat(NewsReportDataUtil.getWebParamsForH5(mContext,
                        ConfigureUtils.toHashMap(data)), "InterfacesStatistics");
            }
        }
    }

    public class OnShareSuccessObserver implements BridgeHandler {

        @Override
        public void handler(String data, final CallBackFunction function) {
           onShareSuccessObserverfunction = function;
        }
    }

    public class GetViewPagerInfoHandler implements BridgeHandler {

        @Override
        public void handler(final String data, CallBackFunction function) {
            if (TextUtils.isEmpty(data)) {
                return;
            }

            try {
                JSONObject json = new JSONObject(data);
                sliderX = json.optInt("width") + json.optInt("offsetX");
                sliderY = json.optInt("height") + json.optInt("offsetY");
                startSliderX = json.optInt("offsetX");
                startSliderY = json.optInt("offsetY");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private class GetBluetoothDevicesData implements BridgeHandler {

        @Override
        public void handler(final String data, final CallBackFunction function) {
            if (mBluetoothUtils != null) {
                mBluetoothUtils.getBluetoothDevices(new OnGetBluetoothDevices() {
                    @Override
                    public void onGetBluetoothDevices(List<BleDevice> bleDevices) {
                        if (function != null) {
                            List<Map<String, Object>> devices = new ArrayList<>();
                            for (BleDevice device : bleDevices) {
                                Map<String, Object> map = new HashMap<>();
                                map.put("name", device.getName());
                                map.put("deviceId", device.getDeviceId());
                                map.put("RSSI", device.getRssi());
                                devices.add(map);
                            }
                            function.onCallBack(JsonUtil.list2json(devices));
                        }
                    }
                });
            }
        }
    }

    private class StopBluetoothDevicesDiscovery implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            HashMap<String, Object> map = new HashMap<>();
            if (mBluetoothUtils != null) {
                mBluetoothUtils.stopSearch();
                map.put("status", "1");
            } else {
                map.put("status", "0");
            }
            function.onCallBack(JsonUtil.map2json(map));
        }
    }

    private class StartBluetoothDevicesDiscovery implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            HashMap<String, Object> map = new HashMap<>();
            if (mBluetoothUtils != null) {
                mBluetoothUtils.startSearch();
                map.put("status", "1");
            } else {
                map.put("status", "0");
            }

            function.onCallBack(JsonUtil.map2json(map));
        }
    }

    private class GameEventObserver implements BridgeHandler {

        @Override
        public void handler(String data, final CallBackFunction function) {
        }
    }

    public class BindingWeChatObserver implements BridgeHandler {

        @Override
        public void handler(String data, final CallBackFunction function) {
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                LoginUtil.getInstance(mContext).goLogin(Util.isEmpty(mSign) ? "sign" : mSign, mActivity.getClass().getName(), new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context mContext) {
                        // 登录成功后，进行微信绑定
                        bindOfWeixin();
                    }
                });
            } else {
                // 进行微信绑定
                bindOfWeixin();
            }
        }
    }

    public class OptionalAreaForPhotos implements BridgeHandler {

        @Override
        public void handler(String data, final CallBackFunction function) {
            String deviceFront = "";
            String bgImgUrl = "";
            int idCardFront = 1;
            try {
                if (!Util.isEmpty(data)) {
                    JSONObject jsonObject = new JSONObject(data);
                    deviceFront = JsonUtil.parseJsonBykey(jsonObject, "deviceFront");
                    bgImgUrl = JsonUtil.parseJsonBykey(jsonObject, "bgImgUrl");
                    idCardFront = ConvertUtils.toInt(JsonUtil.parseJsonBykey(jsonObject, "idCardFront"), 1);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            cameraFunction = function;
            if (webViewPermission == null) {
                goTakeCamera(deviceFront, 1, bgImgUrl, idCardFront);
            } else {
                final String finalDeviceFront = deviceFront;
                final String finalBgImgUrl = bgImgUrl;
                final int finalIdCardFront = idCardFront;
                webViewPermission.requestWebPermission(0, com.zenbefen.android.util.rom.PermissionUtil.getCameraPermission(), new IWebViewPermissionCallBack() {
                    @Override
                    public void callback(boolean isPass) {
                        if (isPass) {
                            goTakeCamera(finalDeviceFront, 1, finalBgImgUrl, finalIdCardFront);
                        }
                    }
                });
            }
        }
    }

    public class GoToCameraHandler implements BridgeHandler {

        @Override
        public void handler(String data, final CallBackFunction function) {
            String deviceFront = "";
            try {
                if (!Util.isEmpty(data)) {
                    JSONObject jsonObject = new JSONObject(data);
                    deviceFront = JsonUtil.parseJsonBykey(jsonObject, "deviceFront");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            cameraFunction = function;
            if (webViewPermission == null) {
                goTakeCamera(deviceFront);
            } else {
                final String finalDeviceFront = deviceFront;
                webViewPermission.requestWebPermission(0, com.zenbefen.android.util.rom.PermissionUtil.getCameraPermission(), new IWebViewPermissionCallBack() {
                    @Override
                    public void callback(boolean isPass) {
                        if (isPass) {
                            goTakeCamera(finalDeviceFront);
                        }
                    }
                });
            }
        }
    }

    class GoToAuthenticationHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            authenticationHandlerfunction = function;
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                Go2Util.goLoginActivity(mContext, mSign);
            } else {
                FinalDb finalDb = Util.getFinalDb();
                UserBean bean = (UserBean) finalDb.findAllByWhere(UserBean.class, new String[]{"access_token"},
                        new String[]{Variable.SETTING_USER_TOKEN}).get(0);

                Bundle bundle = new Bundle();
                bundle.putBoolean("authen_callback", true);
                bundle.putBoolean("authen_is_enter", true);

                if (TextUtils.equals(Variable.IDENTITY_VERIFICATION_ISVERIFY, "2")) {
                    bundle.putBoolean("authen_is_first", false);
                    bundle.putString("authen_mobile", bean.getMobile());
                    bundle.putString("authen_name", bean.getName());
                    bundle.putString("authen_idcard", bean.getIdentification());
                    bundle.putString("authen_addr", bean.getAddr());
                    bundle.putString("authen_address", bean.getAddress());
                    Go2Util.startDetailActivity(mContext, mSign, "CompAuthenticationTip", null, bundle);
                } else {
                    Go2Util.startDetailActivity(mContext, mSign, "CompAuthentication", null, bundle);
                }
            }
        }
    }

    class GoToLivingStyle implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            authenticationHandlerfunction = function;
            Bundle bundle = new Bundle();
            bundle.putBoolean("authen_callback", true);
            bundle.putBoolean("authen_is_enter", true);
            bundle.putBoolean("authen_is_living_check", true);
            Go2Util.startDetailActivity(mContext, mSign, "CompAuthenticationRecord", null, bundle);
        }
    }

    public class ChooseImageHandler implements BridgeHandler {

        @Override
        public void handler(final String data, final CallBackFunction function) {
            webViewPermission.requestWebPermission(7, com.zenbefen.android.util.rom.PermissionUtil.getImageStoragePermission(), new IWebViewPermissionCallBack() {
                @Override
                public void callback(boolean isPass) {
                    if (isPass) {
                        int max_count = 1;
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            if (jsonObject.has("count")) {
                                max_count = ConvertUtils.toInt(jsonObject.getString("count"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        choosefunction = function;
                        final int finalPicCount = max_count;
                        mHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                Bundle bundle = new Bundle();
                                bundle.putInt(CameraConfig.camera_image_max_num, finalPicCount);
                                bundle.putBoolean(CameraConfig.camera_is_callback_item, true);
                                Go2Util.go2ImagesSelection(mContext, bundle);
                            }
                        });
                    }
                }
            });
        }
    }

    public class PauseAudioRecordHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            try {
                Intent intent = new Intent(mContext, AudioService.class);
                intent.putExtra("state", "pause");
                mContext.startService(intent);
                function.onCallBack("true");
            } catch (Exception e) {
                e.printStackTrace();
                function.onCallBack("false");
            }
        }
    }

    public class ReadH5NewsContentHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            onReadH5NewsContentFunction = function;
            try {
                int readNewsStyle = ConvertUtils.toInt(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/readNewsStyle", "2"));
                if (readNewsStyle == 0) {//代表不需要该功能
                    return;
                }
                JSONObject jsonObject = new JSONObject(data);
                String news_content = JsonUtil.parseJsonBykey(jsonObject, "news_content");
                String news_title = JsonUtil.parseJsonBykey(jsonObject, "news_title");
                String state = JsonUtil.parseJsonBykey(jsonObject, "state");
                if (!TextUtils.isEmpty(news_content)) {
                    NewsReadManager.initReadNewsService(mContext, mSign, readNewsStyle, true, false);
                    if (TextUtils.equals("1", state)) {//播放
                        if (isPlayed) {
                            NewsReadManager.resume();
                        } else {
                            if (FloatPermissionUtil.checkPermission(mContext)) {
                                NewsReadManager.initDataByIdView(news_title);
                                isPlayed = true;
                                NewsReadManager.readContent(news_content);
                                function.onCallBack("true");
                            } else {
                                function.onCallBack("false");
                                FloatPermissionUtil.applyPermission(mContext);
                            }
                        }
                    } else {//暂停
                        NewsReadManager.pause();
                    }
                    function.onCallBack("true");
                } else {
                    function.onCallBack("false");
                }
            } catch (Exception e) {
                e.printStackTrace();
                function.onCallBack("false");
            }
        }
    }

    public class listenNewsHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                String news_id = jsonObject.optString("id");
                String column_id = jsonObject.optString("column_id");
                Util.getFinalDb().deleteByWhere(NewsHistoryBean.class, null);
                ArrayList<NewsBean> newsBeans = NewsJsonUtil.getNewsListWithThird(Util.getFinalDb(), data, 0, "");
                new NewsAsyncTask(newsBeans.get(0), newsBeans, column_id).execute();
                if (FloatPermissionUtil.checkPermission(mContext)) {
                    NewsReadManager.initDataByIdView(mSign, news_id, column_id);
                } else {
                    FloatPermissionUtil.applyPermission(mContext);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    public class VoiceTimeObserver implements BridgeHandler {

        @Override
        public void handler(String data, final CallBackFunction function) {
            voiceTimeObserverfunction = function;
        }
    }

    public class setLocationCityHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                

                String locationCity = jsonObject.optString("locationCity");
               
                Variable.MIX8_CITY_NAME = locationCity;
                mSharedPreferenceService.put("LOCATION_CHANGE_CITY", locationCity);
                EventUtil.getInstance().post("fresh_column_name_sign", "fresh_column_name", locationCity);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public class getLocationCityHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            getLocationCityFunction = function;
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("locationCity", Variable.MIX8_CITY_NAME);
                function.onCallBack(jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    public class LaunchWXMiniProgram implements BridgeHandler {


        @Override
        public void handler(String data, CallBackFunction function) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                String username = jsonObject.optString("username");
                String path = jsonObject.optString("path");
                String type = jsonObject.optString("type");
                IWXAPI api = WXAPIFactory.createWXAPI(mContext, ThirdPlatVariable.WEIXIN_APP_ID);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = username;
                req.path = path;
                if (type.equals("1")) {
                    req.miniprogramType = 1;
                } else if (type.equals("2")) {
                    req.miniprogramType = 2;
                }else {
                    req.miniprogramType = 2;
                }
                api.sendReq(req);
            } catch (JSONException e) {
                LogUtil.e("X5WebViewUtil", "exception occurred when call LaunchWXMiniProgram method");
            }
        }
    }

}
