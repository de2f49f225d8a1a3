/*
 * Parsing and conversion helpers for the anchor show module. getGiftTrendData turns a JSON array
 * string into trend beans. Two overloads build a gift content bean either from a chat message or
 * from user info plus goods fields. The date helpers format a post date with a pattern and can
 * return one part of it, split on "-".
 */
package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.Anchor1GiftTrendBean;
import com.zenbefen.android.factory.bean.AnchorShowChatBean;
import com.zenbefen.android.factory.bean.AnchorShowGiftContentBean;
import com.zenbefen.android.factory.bean.AnchorShowUserInfo;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * anchorshow1模块的数据解析等操作
 */
public class AnchorShow1DataUtil extends AnchorShowDataUtil{

    public static ArrayList<Anchor1GiftTrendBean> getGiftTrendData(String str) {
        ArrayList<Anchor1GiftTrendBean> trends = new ArrayList<>();
        // Null or empty input gives an empty list rather than null.
        if (TextUtils.isEmpty(str)) {
            return trends;
        }
        try {
            // If the text is not a valid JSON array, the exception is caught and an empty list is
            // returned.
            JSONArray jsonArray = new JSONArray(str);
            JSONObject object = null;
            Anchor1GiftTrendBean trendBean = null;
            for (int i = 0; i < jsonArray.length(); i++) {
                object = jsonArray.optJSONObject(i);
                trendBean = Anchor1GiftTrendBean.parse(object);
                // Entries that parse to null are skipped, so the list can be shorter than the
                // array.
                if (trendBean != null) {
                    trends.add(trendBean);
                }
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        return trends;
    }


    /**
     * Copies the sender and goods fields from the chat message. A missing goods icon becomes an
     * empty image URL instead of a null dereference.
     */
    public static AnchorShowGiftContentBean getAnchorShowGiftContentBean(AnchorShowChatBean anchorShowChatBean) {
        AnchorShowGiftContentBean bean = new AnchorShowGiftContentBean();
        bean.setSend_user_id(anchorShowChatBean.getUser_id());
        bean.setSend_user_name(anchorShowChatBean.getUsername());
        ImageData imageData = new ImageData();
        imageData.setUrl(anchorShowChatBean.getAvatar());
        bean.setSend_user_img(imageData);
        bean.setGoods_id(anchorShowChatBean.getGoods_id());
        bean.setGoods_title(anchorShowChatBean.getGoods_title());
        bean.setGoods_img(anchorShowChatBean.getGoods_icon() != null ? anchorShowChatBean.getGoods_icon().getUrl() : "");
        return bean;
    }


    /**
     * Same shape as the chat overload, but the sender comes from user info and the goods fields
     * are passed in directly.
     */
    public static AnchorShowGiftContentBean getAnchorShowGiftContentBean(AnchorShowUserInfo info,
                                                                         String goodsId, String goodsTitle, String goodsImg){
        AnchorShowGiftContentBean bean = new AnchorShowGiftContentBean();
        bean.setSend_user_id(info.getId());
        bean.setSend_user_name(info.getName());
        ImageData imageData = new ImageData();
        imageData.setUrl(info.getPortrait());
        bean.setSend_user_img(imageData);
        bean.setGoods_id(goodsId);
        bean.setGoods_title(goodsTitle);
        bean.setGoods_img(goodsImg);
        return bean;
    }

    public static String getPostMonth(String postDate) {
        // Index 0 of "MM-dd" split on "-" is the month, so "03-15" gives "03".
        return getPostDate(postDate, "MM-dd", 0);
    }

    public static String getPostDay(String postDate) {
        // Index 1 of "MM-dd" is the day, so "03-15" gives "15".
        return getPostDate(postDate, "MM-dd", 1);
    }

    public static String getPostTime(String postDate) {
        // A negative type returns the whole formatted "HH:mm" string.
        return getPostDate(postDate, "HH:mm", -1);
    }

    public static String getPostTimeNew(String postDate) {
        return getPostDate(postDate, "yyyy.MM.dd HH:mm", -1);
    }

    /**
     * type selects a "-"-separated part of the formatted date. A negative type returns the whole
     * string, and an index past the last part also falls back to the whole string.
     */
    private static String getPostDate(String postDate, String dateFormatter, int type) {
        if (TextUtils.isEmpty(postDate)) {
            return "";
        }
        String date = DataConvertUtil.setFormatData(postDate, dateFormatter);
        // An empty formatting result is returned as "" instead of being split.
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        if (type < 0) {
            return date;
        }
        String[] temp = date.split("-");
        if (temp != null && temp.length > type) {
            return temp[type];
        } else {
            return date;
        }
    }
}
