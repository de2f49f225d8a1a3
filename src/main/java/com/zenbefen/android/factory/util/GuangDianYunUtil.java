/*
 * Opens 广电云 pages in the in-app browser. It first exchanges the signed-in user's token for a 广电云
 * token through the configured token api. Every failing step falls back to opening the bare url:
 * no login, no api, a network error, or an answer without a token.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.variable.ThirdPlatVariable;
import com.zenbefen.android.util.HGLNet;

import org.json.JSONObject;

import java.net.URLEncoder;

/**
 * Pages of 广电云 (CompGuangDianYun in the config). They are opened with the user's 广电云 token
 * when the user is signed in, so the page knows the member.
 */
public class GuangDianYunUtil {

    /**
     * Whether url is a page of the configured 广电云 site.
     */
    public static boolean isGuangDianYun(String url) {
        String page = ThirdPlatVariable.GDY_PAGE_URL;
        // A url matches only when a page prefix is configured; an empty prefix matches nothing.
        return !TextUtils.isEmpty(url) && !TextUtils.isEmpty(page) && url.startsWith(page);
    }

    public static void goToGuangDianYun(final Context context, final String url) {
        String tokenApi = ThirdPlatVariable.GDY_GET_ACCESSTOKEN_URL;
        if (!MemberManager.isUserLogin() || TextUtils.isEmpty(tokenApi)) {
            Go2Util.goToWeb(context, "", url, null);
            return;
        }
        // The token api may already carry a query; e.g. one ending in ?a=1 gets &access_token=...
        // appended. The user token is URL-encoded.
        String request = tokenApi + (tokenApi.contains("?") ? "&" : "?") + "access_token=" + encode(MemberManager.getUserToken());
        DataRequestUtil.getInstance(context).request(request, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                Go2Util.goToWeb(context, "", withToken(url, parseToken(response)), null);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                Go2Util.goToWeb(context, "", url, null);
            }
        });
    }

    /**
     * The token of an answer {"access_token": ...} or {"data": {"access_token": ...}}.
     */
    private static String parseToken(String response) {
        try {
            JSONObject json = new JSONObject(response);
            JSONObject data = json.optJSONObject("data");
            // When a data object is present only it is read, so a token at the top level beside it
            // is ignored.
            String token = data != null ? data.optString("access_token") : json.optString("access_token");
            return token == null ? "" : token;
        } catch (Exception e) {
            return "";
        }
    }

    private static String withToken(String url, String token) {
        if (TextUtils.isEmpty(token)) {
            return url;
        }
        // This follows the same query rule as the request: the 广电云 token is added with ? or & as
        // the url needs.
        return url + (url.contains("?") ? "&" : "?") + "access_token=" + encode(token);
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
