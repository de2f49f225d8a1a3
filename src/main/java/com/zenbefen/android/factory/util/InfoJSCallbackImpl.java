/*
 * Bridges JavaScript calls from a web page to native Android actions: sharing, file and media
 * picking, login, navigation, dialing, location, app install and launch, and payment. The
 * constructor copies the handler, context, fragment, activity, sign and web view out of the
 * X5WebViewUtil it receives. Almost every bridge method posts its work to that handler instead of
 * running it on the thread the page called in on. Results go back to the page as "javascript:"
 * URLs loaded through mX5WebViewUtil, which call page functions such as getSystemInfo, getUserInfo
 * and getLocation. Share data and the currently clicked image are kept as fields on the shared
 * X5WebViewUtil, so one bridge call can set state that a later call reads.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.baidu.location.BDLocation;
import com.zenbefen.android.factory.WebActivity;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.compweb.R;
import com.zenbefen.android.factory.interfaces.HomeEvent;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.webview.X5BridgeWebView;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.library.baidumap.bean.CurrentLocationListener;
import com.zenbefen.android.library.baidumap.util.LocationUtil;
import com.zenbefen.android.util.StorageUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InfoJSCallbackImpl implements InfoJSCallBack {
    public Handler handler;
    public BaseSimpleFragment mFragment;
    public String sign;
    public Activity mActivity;
    public Context mContext;
    X5WebViewUtil mX5WebViewUtil;
    public X5BridgeWebView mX5BridgeWebView;

    /**
     * Copies the references once, so if X5WebViewUtil later replaces its handler, context,
     * fragment, activity or web view, this object keeps the old ones. The page_share_* and click
     * fields are different: they are read and written on mX5WebViewUtil itself and so always
     * reflect its current state.
     */
    public InfoJSCallbackImpl(X5WebViewUtil mX5WebViewUtil) {
        this.mX5WebViewUtil = mX5WebViewUtil;
        handler = mX5WebViewUtil.mHandler;
        mContext = mX5WebViewUtil.mContext;
        mFragment = mX5WebViewUtil.mFragment;
        mActivity = mX5WebViewUtil.mActivity;
        sign = mX5WebViewUtil.mSign;
        mX5BridgeWebView = mX5WebViewUtil.mX5BridgeWebView;
    }

    @JavascriptInterface
    public void getShareImg(final String img) {
        // Only records the image URL on the util; nothing is shared by this call.
        handler.post(new Runnable() {
            @Override
            public void run() {
                mX5WebViewUtil.page_share_imgurl = img;
            }
        });
    }

    @JavascriptInterface
    public void getShareData(final String title, final String url, final String content, final String picUrl) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                mX5WebViewUtil.page_share_title = title;
                mX5WebViewUtil.page_share_content_url = url;
                mX5WebViewUtil.page_share_content = content;
                mX5WebViewUtil.page_share_imgurl = picUrl;
            }
        });
    }

    @JavascriptInterface
    public void getShareContent(final String page_share_title,
                                final String page_share_content, final String page_share_content_url,
                                final String page_share_imgurl) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                mX5WebViewUtil.page_share_title = page_share_title;
                mX5WebViewUtil.page_share_content = page_share_content;
                mX5WebViewUtil.page_share_content_url = page_share_content_url;
                mX5WebViewUtil.page_share_imgurl = page_share_imgurl;
            }
        });
    }

    @JavascriptInterface
    public void deleteImg() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Builds a script that uses the page's $ to hide every element whose class equals
                // mCurrentClickImg, then hides the element with id "box_" plus that name inside
                // each iframe. For example, the key "img3" hides ".img3" and each iframe's
                // "box_img3". The name comes from the last chooseFile call, so deleteImg acts on
                // whatever chooseFile recorded.
                String url = "javascript:(function(){$('." + mX5WebViewUtil.mCurrentClickImg + "').hide();var wid = document.getElementsByTagName('iframe');var img_name = '" + mX5WebViewUtil.mCurrentClickImg + "';if(wid.length){for(k=0 ; k<wid.length ; k++){wid[k].contentWindow.document.getElementById('box_' + img_name).style.display='none';}}})()";
                mX5WebViewUtil.loadUrl(url);
            }
        });
    }

    @JavascriptInterface
    public void getSerializValue(final String value) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The serialized form string is handed unchanged to the util's uploadFormData.
                mX5WebViewUtil.uploadFormData(value);
            }
        });
    }

    @JavascriptInterface
    public void chooseFile(final String tagName, final String key) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Records which tag and key the page clicked, so a later deleteImg hides the
                // matching element.
                mX5WebViewUtil.mCurrentClickTag = tagName;
                mX5WebViewUtil.mCurrentClickImg = key;

                MMAlert.showAlert(mContext, Util.getString(R.string.web_choose_file), mContext.getResources()
                                .getStringArray(R.array.feedback_select_file_item), null,
                        new MMAlert.OnAlertSelectId() {
                            @Override
                            public void onClick(int whichButton) {
                                // Only the first entry of feedback_select_file_item opens a
                                // picker; any other index does nothing here. The picker starts
                                // through the fragment with request code 1, so the picked image
                                // comes back under that code.
                                if (whichButton == 0) {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_GET_CONTENT);
                                    intent.setType("image/*");
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    mFragment.startActivityForResultByChild(intent, 1);
                                }
                            }
                        });
            }
        });
    }

    @JavascriptInterface
    public void uploadFormFile(final String actionUrl) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Passes the action URL to the util's getFormValue; no form data is read in this
                // method.
                mX5WebViewUtil.getFormValue(actionUrl);
            }
        });
    }

    @Override
    @JavascriptInterface
    public void callSystemInfo() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The device info includes Variable.LAT and Variable.LNG. It is inserted raw into
                // the script, so it must already be a JSON literal: {"os":"x"} becomes
                // getSystemInfo({"deviceInfo":{"os":"x"}}).
                String deviceInfo = Util.getDeviceInfo(mContext, Variable.LAT, Variable.LNG);
                String info = "{\"deviceInfo\":" + deviceInfo + "}";
                mX5WebViewUtil.loadUrl("javascript:getSystemInfo(" + info + ")");
            }
        });
    }

    @Override
    @JavascriptInterface
    public void callUserInfo() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Without a token, getUserInfo is called with no argument, so the page receives
                // undefined rather than an empty object.
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    mX5WebViewUtil.loadUrl("javascript:getUserInfo()");
                } else {
                    String s = MemberManager.getJSUserInfo();
                    mX5WebViewUtil.loadUrl("javascript:getUserInfo(" + s + ")");
                }
            }
        });
    }

    @Override
    @JavascriptInterface
    public void getUserInfo() {
        // Alias that behaves exactly like callUserInfo.
        callUserInfo();
    }

    @Override
    @JavascriptInterface
    public void goOutlink(final String outlink) {
        ((Activity) mContext).runOnUiThread(new Runnable() {

            // Uses runOnUiThread on mContext rather than the handler, so mContext must be an
            // Activity or the cast throws.
            @Override
            public void run() {
                Go2Util.goTo(mContext, null, outlink, null, null);
            }
        });
    }

    @Override
    @JavascriptInterface
    public void makeTelephone(final String tel) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // ACTION_DIAL opens the dialer with the number filled in; the user still places
                // the call. The Cancel button gets no listener.
                CustomDialog dialog = new CustomDialog(mContext);
                dialog.show(Util.getString(R.string.web_dial_tel), tel, new String[]{
                                Util.getString(R.string.web_dial), Util.getString(R.string.web_cancel)},
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Uri uri = Uri.parse("tel:" + tel);
                                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                                mFragment.startActivity(intent);
                            }
                        }, null);
            }
        });
    }

    @Override
    @JavascriptInterface
    public void makeMail(String email) {
        // Runs directly on the calling thread, unlike most methods here, which post to the
        // handler.
        Util.sendEmail(mContext, email, null, null);
    }

    @Override
    @JavascriptInterface
    public void makeMsm(String tel) {
        // Same as makeMail: tel goes straight to Util.sendMsg with a null message body, on the
        // calling thread.
        Util.sendMsg(mContext, tel, null);
    }

    @Override
    @JavascriptInterface
    public void goUcenter() {
        handler.post(new Runnable() {

            @Override
            public void run() {
                // When logged out, login starts with sign, or the literal "sign" when sign is
                // empty, plus this activity's class name; a successful login calls onRefresh. When
                // logged in, the user center opens with the same sign fallback.
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    LoginUtil.getInstance(mContext).goLogin(Util.isEmpty(sign) ? "sign" : sign, mActivity.getClass().getName(),
                            new ILoginListener() {
                                @Override
                                public void onLoginSuccess(Context context) {
                                    InfoJSCallbackImpl.this.onRefresh();
                                }
                            });
                } else {
                    Go2Util.goUserCenterActivity(mContext, Util.isEmpty(sign) ? "sign" : sign);
                }
            }
        });
    }

    @Override
    @JavascriptInterface
    public void goLogin() {
        handler.post(new Runnable() {

            @Override
            public void run() {
                // Unlike goUcenter, a logged-in user gets no navigation and the call does nothing.
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    LoginUtil.getInstance(mContext).goLogin(Util.isEmpty(sign) ? "sign" : sign, mActivity.getClass().getName(),
                            new ILoginListener() {
                                @Override
                                public void onLoginSuccess(Context context) {
                                    InfoJSCallbackImpl.this.onRefresh();
                                }
                            });
                }
            }
        });
    }

    @Override
    public void vibrateFeedback(String vibratetype) {
        // Passes vibratetype straight to Util.vibrateFeedback on the calling thread.
        Util.vibrateFeedback(vibratetype);
    }

    @Override
    @JavascriptInterface
    public void goHome() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // mActivity must implement HomeEvent; otherwise the cast fails, the exception is
                // printed and nothing happens.
                try {
                    ((HomeEvent) mActivity).toHome();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 后退
     */
    @Override
    @JavascriptInterface
    public void goBack() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Web history is used up first. Only when there is none does a WebActivity close;
                // any other host activity stays open, so the call does nothing there.
                if (mX5BridgeWebView.canGoBack()) {
                    mX5BridgeWebView.goBack();
                } else if (mActivity instanceof WebActivity) {
                    mActivity.finish();
                }
            }
        });
    }

    /**
     * Empty here, so the login-success callbacks in goUcenter, goLogin and checkLoginAction have
     * no effect unless a subclass overrides this method.
     */
    @Override
    public void onRefresh() {

    }

    /**
     * 是否隐藏视图
     */
    @Override
    @JavascriptInterface
    public void hideTopView(final boolean isShow) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The flag named isShow is passed unchanged to the util's hideTopView, which
                // decides what it means.
                mX5WebViewUtil.hideTopView(isShow);
            }
        });

    }

    /**
     * 打开相册
     */
    @Override
    @JavascriptInterface
    public void showPhotoActionSheet() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Started with startActivity rather than for a result, so no chosen image is
                // delivered back to this bridge or the page.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(intent);
            }
        });

    }

    /**
     * 打开视频
     */
    @Override
    @JavascriptInterface
    public void showVideoActionSheet() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Same as showPhotoActionSheet but filtered to video; nothing chosen comes back
                // here.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.setType("video/*");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(intent);
            }
        });
    }


    /**
     * 跳转事件
     */
    @Override
    @JavascriptInterface
    public void linkTo(String data) {
        // Runs on the calling thread. data must be a JSON object whose "innerLink" is the target,
        // so {"innerLink":"x"} navigates to "x". Empty input returns early, and malformed JSON is
        // printed and ignored.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(data);
            String innerLink = JsonUtil.parseJsonBykey(object, "innerLink");
            Go2Util.goTo( mContext, null, innerLink, null, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享页面内容
     *
     * @param title 文章内容
     * @param content_url url地址
     * @param pic    图片地址
     */
    @Override
    @JavascriptInterface
    public void sharePlatsAction(final String title, final String content_url, final String pic) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Both title and content_url must be non-empty or nothing happens, while pic may
                // be empty. The title fills both the "content" and "title" entries.
                if (!Util.isEmpty(title) && !Util.isEmpty(content_url)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("content", title);
                    bundle.putString("content_url", content_url);
                    bundle.putString("title", title);
                    bundle.putString("pic_url", pic);
                    Go2Util.goShareActivity(mContext, sign, bundle, null);
                }
            }
        });

    }

    /**
     * 检查登录
     */
    @Override
    @JavascriptInterface
    public void checkLoginAction() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    LoginUtil.getInstance(mContext).goLogin(Util.isEmpty(sign) ? "sign" : sign, mActivity.getClass().getName(),
                            new ILoginListener() {

                                @Override
                                public void onLoginSuccess(Context context) {
                                    InfoJSCallbackImpl.this.onRefresh();
                                }
                            });
                }
            }
        });
    }

    /**
     * 获取地址位置
     */
    @Override
    @JavascriptInterface
    public void callLocation() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                LocationUtil.getLocation(mContext, new CurrentLocationListener() {
                    @Override
                    public void onReceiveLocationSuccess(BDLocation bdLocation) {
                        // Sends Variable.LAT and Variable.LNG rather than fields read from
                        // bdLocation, so the page gets whatever those globals hold when the
                        // callback fires.
                        Map map = new HashMap<>();
                        map.put("latitude", Variable.LAT);
                        map.put("longitude", Variable.LNG);
                        mX5WebViewUtil.loadUrl("javascript:getLocation(" + JsonUtil.map2json(map) + ")");
                    }

                    @Override
                    public void onReceiveLocationFail() {
                        // On failure the page is still called, with empty latitude and longitude
                        // strings, so it can tell failure from success.
                        Map map = new HashMap<>();
                        map.put("latitude", "");
                        map.put("longitude", "");
                        mX5WebViewUtil.loadUrl("javascript:getLocation(" + JsonUtil.map2json(map) + ")");
                    }
                });
            }
        });
    }

    @Override
    @JavascriptInterface
    public void installApp(final String url) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // If no APK name can be taken from the URL, web_install_error is shown and nothing
                // is downloaded. Otherwise the download uses StorageUtils.getPath(mContext) as its
                // storage path.
                String mApkName = HandlerWebAppUtil.getApkName(url);
                if (TextUtils.isEmpty(mApkName)) {
                    mFragment.showToast(R.string.web_install_error, 100);
                    return;
                }
                HandlerWebAppUtil.downloadAndInstall(mContext, url, StorageUtils.getPath(mContext));
            }
        });
    }

    @Override
    @JavascriptInterface
    public void openApp(final String packageName, final String mainActivity) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // An empty package shows web_open_error; otherwise the app opens with an empty
                // params string.
                if (TextUtils.isEmpty(packageName)) {
                    mFragment.showToast(R.string.web_open_error, 100);
                    return;
                }
                Util.openApp(mContext, packageName, mainActivity, "");
            }
        });
    }

    @Override
    @JavascriptInterface
    public boolean openApp(final String packageName, final String mainActivity, final String params) {
        // The installed state is checked synchronously on the calling thread so it can be returned
        // to the page at once. The launch itself is posted and happens only when installed is
        // true.
        final boolean installed = getAppState(packageName);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (installed) {
                    if (TextUtils.isEmpty(packageName)) {
                        mFragment.showToast(R.string.web_open_error, 100);
                        return;
                    }
                    Util.openApp(mContext, packageName, mainActivity, params);
                }
            }
        });

        return installed;
    }

    /**
     * 获取app安装状态
     */
    @Override
    @JavascriptInterface
    public boolean getAppState(final String packageName) {
        // An empty package posts web_get_state_error and returns false without asking
        // Util.getAppState.
        if (TextUtils.isEmpty(packageName)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mFragment.showToast(R.string.web_get_state_error, 0);
                }
            });
            return false;
        }
        return Util.getAppState(packageName, mContext);
    }

    @Override
    @JavascriptInterface
    public void makeTel(final String tel) {

        handler.post(new Runnable() {
            @Override
            public void run() {
                // The single number is wrapped in an array so the alert can list it. whichButton <
                // tels.length accepts only index 0, so any other index the alert reports, such as
                // 1, dials nothing.
                final String[] tels = {tel};
                MMAlert.showAlert(mContext, Util.getString(R.string.web_choose_tel), tels, null,
                        new MMAlert.OnAlertSelectId() {
                            public void onClick(int whichButton) {
                                if (whichButton < tels.length) {
                                    Uri uri = Uri.parse("tel:" + tels[whichButton]);
                                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                                    mFragment.startActivity(intent);
                                }
                            }
                        });
            }
        });
    }

    /**
     * 打开地图
     */
    @Override
    @JavascriptInterface
    public void goToMap(final String address, final String lat, final String lng, final String name) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The coordinates arrive and are passed on as strings, unparsed. The map target is
                // sign joined with "DiscountDetailMap".
                Bundle bundle = new Bundle();
                bundle.putString("name", name);
                bundle.putString("address", address);
                bundle.putString("lat", lat);
                bundle.putString("lng", lng);
                Go2Util.goTo(mContext, Go2Util.join(sign,
                        "DiscountDetailMap", null), "", "", bundle);
            }
        });
    }

    /**
     * Alipay 支付
     *
     * @param order_id 订单id
     */
    @Override
    @JavascriptInterface
    public void appALiPay(final String order_id) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The order id goes unchanged to the util's aliPayInvoke on the handler thread.
                mX5WebViewUtil.aliPayInvoke(order_id);
            }
        });
    }

    /**
     * @param title   标题
     * @param brief   简介
     */
    @Override
    @JavascriptInterface
    public void showShareBtn(final String title, final String brief, final String content_url, final String imgUrl) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // hideShare is set to false before showShareBtn is called with the page's title,
                // brief, URL and image.
                mX5WebViewUtil.hideShare = false;
                mX5WebViewUtil.showShareBtn(title, brief, content_url, imgUrl);
            }
        });
    }

    @Override
    @JavascriptInterface
    public void clickImage(final String url) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The clicked image URL is handed to the util's openImage.
                mX5WebViewUtil.openImage(url);
            }
        });
    }

    @Override
    @JavascriptInterface
    public void appCommonPay(final String params) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The raw params string is passed unparsed to bcCommonPayInvoke.
                mX5WebViewUtil.bcCommonPayInvoke(params);
            }
        });

    }

}
