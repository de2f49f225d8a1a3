/*
 * Makes one SessionCookieJar lazily and hands the same one to every caller. OkHttp fills it
 * through saveFromResponse and reads it through loadForRequest. The jar's methods are synchronized
 * on the jar, so network threads and readers of getCookieCatch do not clash.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * The app's one cookie jar for OkHttp. Cookies are held in memory for the session: a cookie
 * replaces an earlier one with the same name, domain and path, and expired ones are dropped.
 * The web pages get them through Util.setHTTPCookieToX5WebView.
 */
public class HogeCookieUtil {

    private static SessionCookieJar cookieJar;

    /**
     * The first call makes the jar and every later call returns the same instance, guarded by the
     * class lock.
     */
    public static synchronized CookieJar getCookieJar(Context context) {
        if (cookieJar == null) {
            cookieJar = new SessionCookieJar();
        }
        return cookieJar;
    }

    /**
     * A copy of the cookies held now; null while no jar has been made.
     */
    public static synchronized List<Cookie> getCookieCatch() {
        if (cookieJar == null) {
            return null;
        }
        // Returning a copy lets callers iterate while requests keep changing the jar.
        return cookieJar.all();
    }

    /**
     * Forgets all cookies of the jar (on logout), when it is the app's jar.
     */
    public static void clearCookie(CookieJar jar) {
        // A jar of another type is left untouched.
        if (jar instanceof SessionCookieJar) {
            ((SessionCookieJar) jar).clear();
        }
    }

    private static class SessionCookieJar implements CookieJar {

        private final List<Cookie> cookies = new ArrayList<>();

        @Override
        public synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
            for (Cookie cookie : list) {
                Iterator<Cookie> iterator = cookies.iterator();
                while (iterator.hasNext()) {
                    Cookie old = iterator.next();
                    if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                            && old.path().equals(cookie.path())) {
                        iterator.remove();
                    }
                }
                // A cookie whose expiry has already passed still removes its match above but is
                // not added, so a server can delete a cookie this way.
                if (cookie.expiresAt() > System.currentTimeMillis()) {
                    cookies.add(cookie);
                }
            }
        }

        @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> result = new ArrayList<>();
            long now = System.currentTimeMillis();
            Iterator<Cookie> iterator = cookies.iterator();
            while (iterator.hasNext()) {
                Cookie cookie = iterator.next();
                // Expired cookies are pruned lazily here, on each request.
                if (cookie.expiresAt() <= now) {
                    iterator.remove();
                } else if (cookie.matches(url)) {
                    result.add(cookie);
                }
            }
            return result;
        }

        synchronized List<Cookie> all() {
            return new ArrayList<>(cookies);
        }

        synchronized void clear() {
            cookies.clear();
        }
    }
}
