// Stand-in for the Youzan shop SDK's YouzanSDK: logging out of the shop means dropping the WebView cookies of
// the shop's domain, so its pages no longer see the user. Not the vendor's code.
package com.youzan.androidsdk;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

public class YouzanSDK {
    private static final String SHOP_DOMAIN = "youzan.com";

    public static void userLogout(Context context) {
        CookieManager cookies = CookieManager.getInstance();
        String url = "https://" + SHOP_DOMAIN;
        String current = cookies.getCookie(url);
        if (TextUtils.isEmpty(current)) {
            return;
        }
        for (String pair : current.split(";")) {
            String name = pair.split("=", 2)[0].trim();
            if (!name.isEmpty()) {
                cookies.setCookie(url, name + "=; Max-Age=0; Path=/; Domain=." + SHOP_DOMAIN);
            }
        }
        cookies.flush();
    }
}
