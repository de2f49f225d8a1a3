/*
 * Decides whether an incoming scheme URI should be opened inside the app. appScheme tries two URL
 * forms in order and hands the target to Go2Util.goTo. The host allow-list behind isQukanUrl is
 * read once from configuration and cached in a static set.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class SchemeGoUtil {

    /**
     * 分享到接收到APP scheme地址，统一的处理入口
     * @param context
     * @param uri
     * @return true 属于应用内（内部url或者需要校验），false 正常走外部上传地址
     */
    public static boolean appScheme(Context context, Uri uri){
        // Returning false leaves the URI to the normal external handling.
        if(uri == null) return false;

        if(openUniApp(context, uri)){
            return true;
        }
        if(qukanScheme(context, uri)){
            return true;
        }
        return false;
    }

    private static boolean openUniApp(Context context, Uri uri){
        String url = uri.toString();
        if(url.contains("?") && url.contains("hooapp")){
            url = url.substring(url.indexOf("?") + 1);
            if(!url.startsWith("hooapp") && !isQukanUrl(url)) return false;
            Go2Util.goTo(context, null, url, "", null);
            return true;
        }
        return false;
    }

    private static boolean qukanScheme(Context context, Uri uri){
        String action = uri.getQueryParameter("appAction");
        // appAction=redirect is matched in any case, and the h5Url target must still pass the host
        // check.
        if("redirect".equalsIgnoreCase(action)){
            String h5Url = uri.getQueryParameter("h5Url");
            if(!TextUtils.isEmpty(h5Url) && isQukanUrl(h5Url)){
                Go2Util.goTo(context, null, h5Url, "", null);
                return true;
            }
        }
        return false;
    }

    private static Set<String> qukanHostSet;
    public static boolean isQukanUrl(String url){
        if(TextUtils.isEmpty(url)) return false;

        if(null == qukanHostSet){
            initHostSet();
        }
        String urlHost = Uri.parse(url.trim()).getHost();
        if(TextUtils.isEmpty(urlHost)) return false;
        urlHost = urlHost.toLowerCase(Locale.ROOT);
        for(String host : qukanHostSet){
            if(host == null) continue;
            String h = host.trim().toLowerCase(Locale.ROOT);
            if(h.isEmpty()) continue;
            // This matches the host itself or any subdomain. For example, "m.example.com" matches
            // "example.com", but "badexample.com" does not.
            if(urlHost.equals(h) || urlHost.endsWith("." + h)){
                return true;
            }
        }
        return false;
    }

    /**
     * With no configured value the set stays empty, so isQukanUrl returns false for every URL.
     */
    private static void initHostSet(){
        if(null == qukanHostSet){
            qukanHostSet = new HashSet<>();
            String hosts = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/qukanHost", "");
            if(!TextUtils.isEmpty(hosts)){
                String[] sp = hosts.split(";");
                qukanHostSet.addAll(Arrays.asList(sp));
            }
        }
    }
}
