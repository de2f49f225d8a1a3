/*
 * Decides what to do with links a web page tries to open that are not ordinary pages, and edits or
 * compares link strings. hogeScheme routes the app's mini-program schemes into the app, goScheme
 * hands other schemes to outside apps, and the wallet helpers build and open UnionPay links. The
 * query helpers split on '?', '#' and '&' by hand with no URL decoding, so keys and values are
 * compared and returned exactly as written. Every method is static and keeps no state; a null or
 * empty input gives false, "" or the input back.
 */
package com.zenbefen.android.factory.constants;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.util.CustomToast;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URISyntaxException;

/**
 * Links met by the app's web pages that are not plain web pages: the app's own mini program
 * links, other apps' schemes, and a few helpers on query parameters.
 */
public class WebSchemeUtil {

    /** Schemes of the app's uni-app mini programs. */
    private static final String SCHEME_MINI_APP = "hooapp";
    /**
     * A second scheme, routed exactly like SCHEME_MINI_APP.
     */
    private static final String SCHEME_MINI_APP_DEBUG = "hooappdebug";
    /** Scheme of the UnionPay wallet app (云闪付); "html/" opens a web page in it. */
    private static final String UNI_WALLET_HTML = "upwallet://html/";
    /** Hosts of the YouZan shop (formerly KouDaiTong). */
    private static final String[] KOU_DAI_TONG_HOSTS = {"koudaitong.com", "youzan.com", "youzan.cn", "kdt.im"};

    /**
     * Opens the app's mini program links (hooapp://...) inside the app.
     *
     * @return true when url was such a link
     */
    public static boolean hogeScheme(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        if (SCHEME_MINI_APP.equals(scheme) || SCHEME_MINI_APP_DEBUG.equals(scheme)) {
            Go2Util.go2UniAppViaUri(context, url);
            return true;
        }
        return false;
    }

    /**
     * Hands a link of another app (weixin://, alipays://, tel:, intent://, ...) to that app. Web
     * links and javascript are left to the web view.
     *
     * @return true when url was handled here
     */
    public static boolean goScheme(Activity activity, String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        // The web view loads these schemes itself; returning false tells the caller to go on with
        // normal loading.
        if (scheme == null || "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)
                || "file".equalsIgnoreCase(scheme) || "about".equalsIgnoreCase(scheme)
                || "javascript".equalsIgnoreCase(scheme) || "data".equalsIgnoreCase(scheme)
                || "blob".equalsIgnoreCase(scheme)) {
            return false;
        }
        try {
            Intent intent;
            if ("intent".equalsIgnoreCase(scheme)) {
                // parseUri rebuilds the action, data and extras the link encodes; a malformed link
                // throws URISyntaxException, which is caught below.
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                // only activities may be started from a page, not components named by it
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // With component and selector cleared, Android resolves the intent itself among
                // the activities that accept the BROWSABLE category added above.
                intent.setComponent(null);
                intent.setSelector(null);
            } else {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            }
            activity.startActivity(intent);
        } catch (ActivityNotFoundException | URISyntaxException e) {
            // no app for the link: the page stays as it is
        }
        // Returns true even when no app could open the link, so the caller does not try to load it
        // in the web view either.
        return true;
    }

    /**
     * The UnionPay wallet link for data given by a page: a wallet link as it is, a web address
     * (also as "url" of a JSON object) opened in the wallet.
     */
    public static String wrapUniWalletScheme(String data) {
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        String url = data.trim();
        // Text starting with '{' is read as JSON and its "url" member is used. Invalid JSON gives
        // "" at once, and a missing member becomes "" through optString, which also ends in ""
        // below.
        if (url.startsWith("{")) {
            try {
                url = new JSONObject(url).optString("url");
            } catch (JSONException e) {
                return "";
            }
        }
        // A link already meant for the wallet is returned unchanged.
        if (url.startsWith("upwallet://")) {
            return url;
        }
        // Only the lower-case prefixes are stripped; any other text is kept whole after the wallet
        // prefix.
        if (url.startsWith("https://")) {
            url = url.substring("https://".length());
        } else if (url.startsWith("http://")) {
            url = url.substring("http://".length());
        }
        return TextUtils.isEmpty(url) ? "" : UNI_WALLET_HTML + url;
    }

    /**
     * Opens scheme in the UnionPay wallet app, or tells the user to install it.
     */
    public static void goToUniWallet(Activity activity, String scheme) {
        if (activity == null || TextUtils.isEmpty(scheme)) {
            return;
        }
        try {
            // The link is started as a plain VIEW intent. When no app handles it, a notice toast
            // is shown instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(scheme)));
        } catch (ActivityNotFoundException e) {
            CustomToast.showToast(activity, "请先安装云闪付", CustomToast.TYPE_NOTICE);
        }
    }

    /**
     * The value of the query parameter key in url (a whole link or only its query string), or ""
     * when there is none.
     */
    public static String getParamsByKey(String key, String url) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(url)) {
            return "";
        }
        String query = url;
        // Everything after the first '?' is the query. With no '?', the whole string is taken as
        // the query, so "a=1&b=2" works too.
        int start = url.indexOf('?');
        if (start >= 0) {
            query = url.substring(start + 1);
        }
        // A fragment is cut off before the split, so "?a=1#top" gives "1" for key "a".
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        // The first pair whose name equals key wins. A bare key with no '=' gives "", the same as
        // an absent key: e.g. key "b" in "?a=1&b&b=3" gives "".
        for (String pair : query.split("&")) {
            int equals = pair.indexOf('=');
            String name = equals >= 0 ? pair.substring(0, equals) : pair;
            if (key.equals(name)) {
                return equals >= 0 ? pair.substring(equals + 1) : "";
            }
        }
        return "";
    }

    /**
     * url without the query parameter key; the other parameters stay in their order.
     */
    public static String removeParamsByKey(String url, String key) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return url;
        }
        int start = url.indexOf('?');
        // A link without a query is returned as it is.
        if (start < 0) {
            return url;
        }
        String base = url.substring(0, start);
        String query = url.substring(start + 1);
        String fragment = "";
        int hash = query.indexOf('#');
        if (hash >= 0) {
            // The fragment, '#' included, is held aside and appended again at the end.
            fragment = query.substring(hash);
            query = query.substring(0, hash);
        }
        StringBuilder kept = new StringBuilder();
        for (String pair : query.split("&")) {
            int equals = pair.indexOf('=');
            String name = equals >= 0 ? pair.substring(0, equals) : pair;
            // Empty pairs from "&&" or a trailing "&" are dropped, along with every pair named
            // key, so "p?a=1&&k=2&b=3" with key "k" becomes "p?a=1&b=3".
            if (pair.isEmpty() || key.equals(name)) {
                continue;
            }
            if (kept.length() > 0) {
                kept.append('&');
            }
            kept.append(pair);
        }
        // If no pair is left, the '?' goes too: "p?k=1#f" becomes "p#f".
        return kept.length() > 0 ? base + "?" + kept + fragment : base + fragment;
    }

    /**
     * Whether the two links name the same page: equal once the "#..." part and a trailing "/"
     * are left out.
     */
    public static boolean isSamePage(String url, String otherUrl) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(otherUrl)) {
            return false;
        }
        // Apart from normalize, the comparison is exact, so case, query order and scheme all
        // count.
        return normalize(url).equals(normalize(otherUrl));
    }

    /**
     * Whether url (or a host) belongs to the YouZan shop.
     */
    public static boolean isKouDaiTong(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Text containing "://" is parsed for its host; any other text is taken as the host
        // itself, so a bare host string is checked directly.
        String host = url.contains("://") ? Uri.parse(url).getHost() : url;
        if (host == null) {
            return false;
        }
        host = host.toLowerCase();
        for (String shopHost : KOU_DAI_TONG_HOSTS) {
            // A host matches when it equals a listed name or is a subdomain of one. The leading
            // dot in the suffix test keeps out a host that only ends in the same letters, with
            // extra letters just before the listed name.
            if (host.equals(shopHost) || host.endsWith("." + shopHost)) {
                return true;
            }
        }
        return false;
    }

    private static String normalize(String url) {
        String page = url.trim();
        int hash = page.indexOf('#');
        if (hash >= 0) {
            page = page.substring(0, hash);
        }
        while (page.endsWith("/")) {
            page = page.substring(0, page.length() - 1);
        }
        return page;
    }
}
