/*
 * An OkHttp interceptor that adds the logged-in member's token as the "Member-User-Authorization"
 * header. The token is read on every request, so a login or logout takes effect on the next call.
 */
package com.zenbefen.android.factory.util.interceptor;

import android.text.TextUtils;

import com.zenbefen.android.factory.member.MemberManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the logged-in member's token to every request as "Member-User-Authorization", unless the
 * request sets that header itself.
 */
public class TokenInterceptor implements Interceptor {

    private static final String HEADER = "Member-User-Authorization";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String token = MemberManager.getUserToken();
        // Requests go out unchanged when there is no token or the caller already set the header,
        // so an explicit value is never overwritten.
        if (TextUtils.isEmpty(token) || request.header(HEADER) != null) {
            return chain.proceed(request);
        }
        // The original request is immutable, so a copy carrying the header is sent.
        return chain.proceed(request.newBuilder().header(HEADER, token).build());
    }
}
