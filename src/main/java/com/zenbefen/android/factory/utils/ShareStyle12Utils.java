/*
 * Asks the server for share poster images for a piece of content and reports them through a
 * callback. getPosterImgUrlFromNet copies Bundle fields into a POST to the create_poster API, and
 * its success handler checks error_code and passes the data field to getPostImages, which turns
 * either a JSON array string or a single string into a list. Server errors, bad JSON and network
 * errors all end in GetPosterListener.onError, and a null listener silently drops the result.
 */
package com.zenbefen.android.factory.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建海报分享功能
 */
public class ShareStyle12Utils {

    public void getPosterImgUrlFromNet(final Context mContext, Bundle mBundle, final GetPosterListener listener) {
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/create_poster");
        HashMap<String, Object> request = new HashMap<>();
        request.put("title", mBundle.getString("title"));
        // Uses the "share_img_url_for_poster" value when it is non-empty, and the "pic_url" value
        // otherwise, so with share_img_url_for_poster "" and pic_url "a.jpg", index_pic becomes
        // "a.jpg".
        request.put("index_pic", mBundle.getString(TextUtils.isEmpty(mBundle.getString("share_img_url_for_poster")) ? "pic_url" : "share_img_url_for_poster"));
        request.put("content_url", mBundle.getString("content_url"));
        request.put("id", mBundle.getString("data_id"));
        request.put("publish_time", mBundle.getString("share_publish_time"));
        request.put("content_type", mBundle.getString("poster_type"));
        DataRequestUtil.getInstance(mContext).post(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String result) {
                // A generic localized message, made of two string resources joined by a full-width
                // comma, sent when error_code is anything other than "0".
                String errorMsg = Util.getString(R.string.data_exception) + "，" + Util.getString(R.string.try_again_later);
                try {
                    JSONObject obj = new JSONObject(result);
                    // Only the string "0" counts as success, and optString gives an empty string
                    // when "data" is absent.
                    if (TextUtils.equals("0", JsonUtil.parseJsonBykey(obj, "error_code"))) {
                        if (listener != null) {
                            listener.onSuccess(getPostImages(obj.optString("data")));
                        }
                    } else {
                        if (listener != null) {
                            listener.onError(errorMsg);
                        }
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    if (listener != null) {
                        // A malformed response body reports the JSON parser's message instead of
                        // the generic one.
                        listener.onError(e1.getMessage());
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String result) {
                LogUtil.e("下载失败-----");
                if (listener != null) {
                    listener.onError(result);
                }
            }
        }, request);

    }

    /**
     * Input starting with "[" is parsed as a JSON array, with each element added as a string, so
     * ["a.png","b.png"] gives two entries. On a parse error the trace is printed and the entries
     * collected so far are returned, and any other input becomes a one-element list.
     */
    public static ArrayList<String> getPostImages(String share_multi_poster_img) {
        ArrayList<String> posters = new ArrayList<>();
        if (share_multi_poster_img.startsWith("[")) {
            try {
                JSONArray array = new JSONArray(share_multi_poster_img);
                for (int i = 0; i < array.length(); i++) {
                    posters.add(array.getString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            posters.add(share_multi_poster_img);
        }
        return posters;
    }

    public interface GetPosterListener {
        void onError(String msg);

        void onSuccess(ArrayList<String> share_multi_poster_img);
    }


}
