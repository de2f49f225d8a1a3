package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.baidu.location.BDLocation;
import com.zenbefen.android.factory.WebActivity;
import com.zenbefen.android.factory.constants.WebSchemeUtil;
import com.zenbefen.android.factory.interfaces.HomeEvent;
import com.zenbefen.android.factory.interfaces.WebViewLifecycle;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.util.encrypt.AESUtils;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.jswebview.BridgeHandler;
import com.zenbefen.android.factory.views.jswebview.CallBackFunction;
import com.zenbefen.android.factory.views.webview.X5BridgeWebView;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.library.baidumap.bean.CurrentLocationListener;
import com.zenbefen.android.library.baidumap.util.XLocationUtil;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsContentType;
import com.zenbefen.android.util.LogUtil;
import com.tencent.smtt.sdk.DownloadListener;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class X5WebViewUtil implements WebViewLifecycle {

    public X5BridgeWebView mX5BridgeWebView;
    public Context mContext;
    public Activity mActivity;
    public String mSign;
    private IWebViewPermission webViewPermission;
    public CallBackFunction applicationState;
    private CallBackFunction CissKbdResult;
    private CallBackFunction LiveTestResult;
    public boolean isUpdateShareData;
    public String share_title;
    public String share_content;
    public String share_content_url;
    public String share_imgurl;
    public boolean hideShare = true;//是否隐藏分享按钮

    public String share_new_content_type = "";

    private IShowOutlinkMenuListener showOutlinkMenuListener;

    private X5WebFixedVideoUtil mX5WebVideoUtil;


    private class ShowShareBtnAction implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            try {
                JSONObject dataJson = new JSONObject(data);
                String title = JsonUtil.parseJsonBykey(dataJson, "title");
                String content_url = JsonUtil.parseJsonBykey(dataJson, "contentURL");
                String brief = JsonUtil.parseJsonBykey(dataJson, "brief");
                String imgLink = JsonUtil.parseJsonBykey(dataJson, "imageLink");
                //显示分享按钮
                showShareBtn(title, brief, content_url, imgLink);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    private class HideTopViewAction implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            try {
                JSONObject dataJson = new JSONObject(data);
                String isShow = JsonUtil.parseJsonBykey(dataJson, "isShow");
                hideTopView(TextUtils.equals("1", isShow));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }


    private class OpenAppHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            try {
                JSONObject dataJson = new JSONObject(data);
                String packageName = JsonUtil.parseJsonBykey(dataJson, "packageName");
                String mainActivity = JsonUtil.parseJsonBykey(dataJson, "mainActivity");
                String params = JsonUtil.parseJsonBykey(dataJson, "params");
                boolean isInstall = Util.getAppState(packageName, mContext);
                if (isInstall) {
                    Util.openApp(mContext, packageName,
                            mainActivity, params);
                }
                function.onCallBack(isInstall + "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public interface IShowOutlinkMenuListener {
        public void ShowOutlink(boolean isShow);
    }


    private class GoShareHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            if (TextUtils.isEmpty(data)) return;
            try {
                JSONObject dataJson = new JSONObject(data);
                String title = JsonUtil.parseJsonBykey(dataJson, "title");
                String content_url = JsonUtil.parseJsonBykey(dataJson, "contentURL");
                String brief = JsonUtil.parseJsonBykey(dataJson, "brief");
                String imgLink = JsonUtil.parseJsonBykey(dataJson, "imageLink");
                String updateShare = JsonUtil.parseJsonBykey(dataJson, "updateShareData");
                String showShareButton = JsonUtil.parseJsonBykey(dataJson, "showShareButton");
                isUpdateShareData = false;
                posterImg = JsonUtil.parseJsonBykey(dataJson, "poster_img");
                hasPictureShare = "1";
                share_new_content_type = JsonUtil.parseJsonBykey(dataJson, "content_type");

                if (TextUtils.isEmpty(updateShare) && TextUtils.isEmpty(showShareButton)) {
                    if (Util.isEmpty(title) || Util.isEmpty(content_url))
                        return;
                    goShareInvoke(title, brief, content_url, imgLink, false);
                } else {
                    if (TextUtils.equals("1", updateShare)) {//更新分享内容
                        share_title = title;
                        share_content = brief;
                        share_content_url = content_url;
                        share_imgurl = imgLink;
                        isUpdateShareData = true;
                    }
                    //分享外链页面
                    hideShare = !TextUtils.equals("1", showShareButton);
                    if (showOutlinkMenuListener != null)
                        showOutlinkMenuListener.ShowOutlink(!hideShare);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    private class GoMapHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            if (TextUtils.isEmpty(data)) return;
            try {
                JSONObject dataJson = new JSONObject(data);
                Bundle bundle = new Bundle();
                bundle.putString("name",
                        JsonUtil.parseJsonBykey(dataJson, "name"));
                bundle.putString("address",
                        JsonUtil.parseJsonBykey(dataJson, "address"));
                bundle.putString("lat",
                        JsonUtil.parseJsonBykey(dataJson, "lat"));
                bundle.putString("lng",
                        JsonUtil.parseJsonBykey(dataJson, "lng"));
                Go2Util.goTo(mContext,
                        Go2Util.join(mSign, "DiscountDetailMap", null), "", "",
                        bundle);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    private class AppCCBPayHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            if (TextUtils.isEmpty(data)) return;
            ccbPayInvoke(data, function);
        }

    }

    private class AppUniWalletHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            if (Util.isEmpty(data))
                return;
            String wrappedScheme = WebSchemeUtil.wrapUniWalletScheme(data);
            WebSchemeUtil.goToUniWallet(mActivity, wrappedScheme);
        }
    }

    private class AppTLUnifyHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            if (TextUtils.isEmpty(data)) return;
            tlUnifyPayInvoke(data);
        }

    }

    private class WuHuUnifyPay implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            try {
                Class<?> clazz = Class.forName("com.zenbefen.android.factory.util.pay.UnifyPayUtil");
                Constructor<?> constructor = clazz.getConstructor(Activity.class);
                Object obj = constructor.newInstance(mContext);
                Method method = clazz.getMethod("goUnifyPay", String.class, CallBackFunction.class);
                method.invoke(obj, data, function);
            } catch (Exception e) {
                LogUtil.e("hoge", "芜湖支付反射失败；" + e);
            }
        }

    }

    private class AppUnionHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            if (TextUtils.isEmpty(data)) return;
            try {
                JSONObject dataJson = new JSONObject(data);
                String tn = JsonUtil.parseJsonBykey(dataJson, "params");
                unionPayInvoke(tn);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private class AppALiPayHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            if (TextUtils.isEmpty(data)) return;
            try {
                JSONObject dataJson = new JSONObject(data);
                String tn = JsonUtil.parseJsonBykey(dataJson, "params");
                aliPayInvoke(tn);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    private class GoRootHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            try {
                ((HomeEvent) mActivity).toHome();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private class GoBackHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            if (mX5BridgeWebView.canGoBack()) {
                mX5BridgeWebView.goBack();

            } else {
                if (mActivity instanceof WebActivity) {
                    mActivity.finish();
                }
            }
        }

    }


    private class GoUCenterHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                String goSign = Util.isEmpty(mSign)? "sign":mSign;
                LoginUtil.getInstance(mContext).goLogin(goSign, mActivity.getClass().getName(), new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context mContext) {
                        loadUrl(mX5BridgeWebView.getUrl());
                    }
                });
            } else {
                String goSign = Util.isEmpty(mSign)? "sign":mSign;
                Go2Util.goUserCenterActivity(mContext, goSign);
            }
        }

    }


    private class SendSMSHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            if (TextUtils.isEmpty(data)) return;
            try {
                JSONObject dataJson = new JSONObject(data);
                String stms = JsonUtil.parseJsonBykey(dataJson, "sms");

                Util.sendMsg(mContext, stms, null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }


    private class SendMailHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            if (TextUtils.isEmpty(data)) return;
            try {
                JSONObject dataJson = new JSONObject(data);
                String mail = JsonUtil.parseJsonBykey(dataJson, "mailto");
                Util.sendEmail(mContext, mail, null, null);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 获取地理位置
     */
    private class GetLocationHandler implements BridgeHandler {

        @Override
        public void handler(String data, final CallBackFunction function) {
            String[] permissions = com.zenbefen.android.util.rom.PermissionUtil.getLocationPermission();
            webViewPermission.requestWebPermission(8, permissions, new IWebViewPermissionCallBack() {
                @Override
                public void callback(boolean isPermission) {
                    if (isPermission) {
                        XLocationUtil.getLocation(mContext, new CurrentLocationListener() {

                            @Override
                            public void onReceiveLocationSuccess(BDLocation bdLocation) {
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("latitude", Variable.LAT);
                                map.put("longitude", Variable.LNG);
                                map.put("bd_longitude", Variable.LNG);
                                map.put("bd_latitude", Variable.LAT);
                                map.put("provinces", Variable.LOCATION_PROVINCE_NAME);
                                map.put("city", Variable.LOCATION_CITY_NAME);
                                map.put("area", Variable.LOCATION_DISTRICT_NAME);
                                map.put("address", Variable.LOCATION_STREET);
                                map.put("errorCode", "0");
                                function.onCallBack(JsonUtil.map2json(map));
                                String reportParams = NewsReportDataUtil.getMenuClickParams(mContext,
                                        StatsContentType.location.getValue(),
                                        "", "定位");
                                HGLNewsReport.sendNewsReportByPlat(reportParams, "InterfacesStatistics");
                            }

                            @Override
                            public void onReceiveLocationFail() {
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("latitude", "");
                                map.put("longitude", "");
                                map.put("bd_longitude", "");
                                map.put("bd_latitude", "");
                                map.put("provinces", "");
                                map.put("city", "");
                                map.put("area", "");
                                map.put("address", "");
                                map.put("errorCode", "-1");//-1 未获取到定位信息
                                function.onCallBack(JsonUtil.map2json(map));
                            }
                        });
                    } else {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("latitude", "");
                        map.put("longitude", "");
                        map.put("bd_longitude", "");
                        map.put("bd_latitude", "");
                        map.put("provinces", "");
                        map.put("city", "");
                        map.put("area", "");
                        map.put("address", "");
                        map.put("errorCode", "-1");
                        function.onCallBack(JsonUtil.map2json(map));
                    }
                }
            });

        }
    }

    private String hasPictureShare;
    private String posterImg;

    private class MakeTelephoneHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            if (TextUtils.isEmpty(data)) return;
            try {
                JSONObject dataJson = new JSONObject(data);
                final String tel = JsonUtil.parseJsonBykey(dataJson, "tel");
                new CustomDialog(mContext).show("拨打电话", tel, new String[]{"取消",
                                "拨打"}, new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {

                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                PermissionUtil.Call(mActivity, tel, 0);
                            }
                        },
                        null);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    private class GoBindHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            final String signValue = Util.isEmpty(mSign) ? "sign" : mSign;
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                LoginUtil.getInstance(mContext).goLogin(signValue, "com.zenbefen.android.factory.X5OutLinkFragment", new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context mContext) {
                        Go2Util.goBindActivity(mContext, signValue);
                    }
                });
            } else {
                Go2Util.goBindActivity(mContext, signValue);
            }
        }
    }

    private class GoLoginHandler implements BridgeHandler {

        @Override
        public void handler(String data, final CallBackFunction function) {
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN) || TextUtils.isEmpty(Variable.SETTING_USER_ID)) {
                String goSign = Util.isEmpty(mSign)? "sign":mSign;
                LoginUtil.getInstance(mContext).goLogin(goSign,
                        mActivity.getClass().getName(), new ILoginListener() {
                            @Override
                            public void onLoginSuccess(Context mContext) {
                                if (null != function) {
                                    function.onCallBack(getLoginJson(1));
                                }
                                loadUrl(mX5BridgeWebView.getUrl());
                            }

                            @Override
                            public void onLoginCancel(Context mContext) {
                                if (null != function)
                                    function.onCallBack(getLoginJson(2));
                            }

                            @Override
                            public void onLoginFailure(Context mContext) {
                                if (null != function)
                                    function.onCallBack(getLoginJson(3));
                            }

                        });
            }
        }

    }

    private class GoToLinkHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            if (TextUtils.isEmpty(data)) return;
            try {
                JSONObject dataJson = new JSONObject(data);
                String innerLink = JsonUtil.parseJsonBykey(dataJson, "innerLink");
                Go2Util.goTo(mContext, "", innerLink, "", null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


    }


    private class SystemInfoHandler implements BridgeHandler {

        @Override
        public void handler(String data, final CallBackFunction function) {
            try {
                function.onCallBack("{\"deviceInfo\":" + Util.getDeviceInfo(mContext, Variable.LAT, Variable.LNG, "0") + "}");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    public class DestroyVideoPlayerHandler implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            if (mX5WebVideoUtil != null) {
                mX5WebVideoUtil.destory();
            }
        }
    }

    public class EmbedVideoPlayerHandler implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            if (TextUtils.isEmpty(data)) return;
            if (mX5WebVideoUtil != null) {
                mX5WebVideoUtil.addVideoView(data);
            }

        }
    }

    private class UserInfoHandler implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN) || TextUtils.isEmpty(Variable.SETTING_USER_ID)) {
                function.onCallBack("{\"errorCode\":\"-1\"}");
            } else {
                Map<String, String> map = new HashMap<String, String>();
                map.put("m2ouid", getAppName() + Variable.SETTING_USER_ID);
                String result = MemberManager.getJSUserInfo(map);
                String key = ConfigureUtils.getMultiValue(ConfigureUtils.config_map,
                        "attrs/h5_aes_private_key", "");
                if (!TextUtils.isEmpty(data) && data.contains("needAES")
                        && !TextUtils.isEmpty(key)) {
                    //参数判断是否加密，默认不加密，当且仅当data包含needAES字段时加密
                    //加密逻辑处理，params数据加密，放在aes域段中
                    result = AESUtils.encrypt(result, key, "AES/ECB/PKCS7Padding", "");
                    //返回json串组装
                    Map<String, String> jsonMap = new HashMap<>();
                    jsonMap.put("AES", result);
                    result = JsonUtil.map2json(jsonMap);
                }
                function.onCallBack(result);
            }

        }
    }


    public class MyDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                mActivity.startActivity(intent);
            } catch (Exception e) {

            }
        }

    }

    private class ApplicationState implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            applicationState = function;
        }

    }


    private class VibrateFeedback implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            Util.vibrateFeedback(data);
        }
    }


    class getCissKbdResult implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            Intent intent = new Intent();
            String packageName = mContext.getPackageName();
            intent.setClassName(packageName, "com.zenbefen.android.factory.cissKbd.CissKbdActivity");
            mActivity.startActivity(intent);
            CissKbdResult = function;
        }
    }

    class getLiveTestResult implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            Intent intent = new Intent();
            String packageName = mContext.getPackageName();
            intent.setClassName(packageName, "com.zenbefen.android.factory.liveTest.activity.EyeCoolLiveActivity");
            mActivity.startActivity(intent);
            LiveTestResult = function;
        }
    }

}
