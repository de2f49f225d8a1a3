package com.zenbefen.android.factory.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zenbefen.android.factory.views.jswebview.CallBackFunction;

import org.json.JSONObject;

import java.net.URLEncoder;

/**
 * Turns the WeChat authorization code of a page's "bind WeChat" (getWeiXinInfo of the js bridge)
 * into the user's WeChat profile through the app's server (userInfo/weixin_oauth and
 * weixin_userinfo, which keep the app secret): code -> access token and openid -> userinfo. The
 * page gets WeChat's userinfo JSON (openid, nickname, headimgurl, unionid ...) or
 * {"errorCode":"1","errorMessage":...}.
 */
public class X5WebViewGetWeiXinInfoUtil {

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public X5WebViewGetWeiXinInfoUtil(Context context) {
        // the requests need no context; the page's context is taken for symmetry with the other utils
    }

    /**
     * Fetches the profile for the code in the background and answers the page on the main thread.
     */
    public void getCode(final String code, final CallBackFunction function) {
        if (function == null) {
            return;
        }
        if (TextUtils.isEmpty(code)) {
            function.onCallBack(error("no authorization code"));
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String answer = loadUserInfo(code);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        function.onCallBack(answer);
                    }
                });
            }
        }, "WeiXinInfo").start();
    }

    private String loadUserInfo(String code) {
        try {
            String tokenUrl = ConfigureUtils.getUrl(ConfigureUtils.config_map, ThirdPlatUtil.weiXinOauth)
                    + "&code=" + URLEncoder.encode(code, "UTF-8")
                    + "&grant_type=authorization_code";
            JSONObject token = new JSONObject(Util.loadUrl(tokenUrl));
            if (token.has("errcode")) {
                return error(token.optString("errmsg"));
            }
            String userUrl = ConfigureUtils.getUrl(ConfigureUtils.config_map, ThirdPlatUtil.weiXinUserinfo, false) + "&access_token=" + URLEncoder.encode(token.optString("access_token"), "UTF-8")
                    + "&openid=" + URLEncoder.encode(token.optString("openid"), "UTF-8");
            JSONObject user = new JSONObject(Util.loadUrl(userUrl));
            if (user.has("errcode")) {
                return error(user.optString("errmsg"));
            }
            return user.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return error(e.getMessage() == null ? "" : e.getMessage());
        }
    }

    private static String error(String message) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("errorCode", "1");
            obj.put("errorMessage", message);
            return obj.toString();
        } catch (Exception e) {
            return "{\"errorCode\":\"1\",\"errorMessage\":\"\"}";
        }
    }
}
