/*
 * Manages read state and history for StyleListBean items in lists. initReaded colours a title from
 * the stored read flag. goDetail and goDetailForTop first open the item's detail, then, when
 * history is enabled, record the item and recolour its title. setReaded stores the read flag,
 * posts to a cloud history endpoint when the config switch is "1", and saves a local
 * browse-history row.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.zenbefen.android.factory.bean.StyleListBean;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

import org.json.JSONArray;
import org.json.JSONObject;

public class StyleListReadedHistoryUtil {
    /**
     * Both colours are fixed at construction; the read colour falls back to #858585 when the
     * config map has none.
     */
    private int readTitleColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/titleSelectedColor", "#858585");
    private int defaultTitleColor = ColorUtil.getColor("#FF333333");

    /**
     * 设置已读状态
     */
    public void initReaded(FinalDb fdb, StyleListBean itemBaseBean, TextView mix_title) {
        // Read colouring is enabled by default in this overload.
        initReaded(fdb, itemBaseBean, true, mix_title);
    }

    public void initReaded(FinalDb fdb, StyleListBean itemBaseBean, boolean enableReaded, TextView mix_title) {
        // When disabled or given no view, the title colour is left unchanged and the database is
        // not queried.
        if (mix_title == null || !enableReaded) {
            return;
        }

        // Read state is keyed by module id plus item id, the same pair setReaded stores.
        boolean readFlag = ReadedUtil.isReaded(fdb, itemBaseBean.getModule_id(), itemBaseBean.getId());
        if (readFlag) {
            mix_title.setTextColor(readTitleColor);
        } else {
            mix_title.setTextColor(defaultTitleColor);
        }
    }

    public void goDetail(FinalDb fdb, Context mContext, StyleListBean itemBaseBean, boolean enableHistory, TextView mix_title) {
        if (itemBaseBean == null) {
            return;
        }

        // Statistics fire for every module except news, vod and tuji; a "live" module triggers
        // them, "news" does not, and a null module id also triggers them.
        if (!TextUtils.equals("news", itemBaseBean.getModule_id()) && !TextUtils.equals("vod", itemBaseBean.getModule_id()) && !TextUtils.equals("tuji", itemBaseBean.getModule_id())) {
            NewsJsonUtil.onNewsStatiticsAction(mContext, itemBaseBean);
        }
        Map<String, String> map = new HashMap<>();
        map.put("title", itemBaseBean.getTitle());
        map.put("content_fromid", itemBaseBean.getContent_fromid());
        map.put("id", itemBaseBean.getId());
        // The link is linkurl only for css id "22" with a non-empty linkurl, otherwise outlink.
        Go2Util.goTo(mContext, Go2Util.join(itemBaseBean.getModule_id(), "", map), (TextUtils.equals("22", itemBaseBean.getCssid()) && !TextUtils.isEmpty(itemBaseBean.getLinkurl())) ? itemBaseBean.getLinkurl() : itemBaseBean.getOutlink(), "", null);

        // With history off the item is neither marked read nor recoloured, though navigation has
        // already happened.
        if (!enableHistory) {
            return;
        }

        boolean result = setReaded(fdb, mContext, itemBaseBean);
        // setReaded always returns true, so the title switches to the read colour whenever a view
        // is given.
        if (result && mix_title != null) {
            mix_title.setTextColor(readTitleColor);
        }
    }

    public void goDetailForTop(FinalDb fdb, Context mContext, StyleListBean itemBaseBean, boolean enableHistory, TextView mix_title) {
        if (itemBaseBean == null) {
            return;
        }

        // Same steps as goDetail; only the read colour applied below differs.
        if (!TextUtils.equals("news", itemBaseBean.getModule_id()) && !TextUtils.equals("vod", itemBaseBean.getModule_id()) && !TextUtils.equals("tuji", itemBaseBean.getModule_id())) {
            NewsJsonUtil.onNewsStatiticsAction(mContext, itemBaseBean);
        }
        Map<String, String> map = new HashMap<>();
        map.put("title", itemBaseBean.getTitle());
        map.put("content_fromid", itemBaseBean.getContent_fromid());
        map.put("id", itemBaseBean.getId());
        Go2Util.goTo(mContext, Go2Util.join(itemBaseBean.getModule_id(), "", map), (TextUtils.equals("22", itemBaseBean.getCssid()) && !TextUtils.isEmpty(itemBaseBean.getLinkurl())) ? itemBaseBean.getLinkurl() : itemBaseBean.getOutlink(), "", null);

        if (!enableHistory) {
            return;
        }

        boolean result = setReaded(fdb, mContext, itemBaseBean);
        if (result && mix_title != null) {
            // An item with its own top colour keeps that hue at alpha 128 of 255; "#FF0000"
            // becomes 0x80FF0000, and an unparseable string makes Color.parseColor throw.
            if (!TextUtils.isEmpty(itemBaseBean.getIs_top_color())) {
                mix_title.setTextColor(ColorUtils.setAlphaComponent(Color.parseColor(itemBaseBean.getIs_top_color()), 128));
            } else {
                mix_title.setTextColor(readTitleColor);
            }
        }
    }

    /**
     * 更新已读状态
     */
    public boolean setReaded(FinalDb fdb, final Context mContext, StyleListBean itemBaseBean) {
        // The read flag is stored before any network work, so it is set even if the cloud post is
        // off or fails.
        ReadedUtil.saveReaded(fdb, itemBaseBean.getModule_id(), itemBaseBean.getId());

        //条数据的历史记录信息存在后台
        if (TextUtils.equals("1", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/cloudHistory", "0"))) {//判断是否保存到后台
            // module_id and content_id are appended with '&' directly to the configured endpoint.
            String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "cloudHistory/m_myHistory_add") + "&module_id=" + itemBaseBean.getModule_id() + "&content_id=" + itemBaseBean.getId();

            DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String response) {
                    // A failed validation is only logged; the local save and the return value do
                    // not depend on this callback.
                    if (!ValidateHelper.isHogeValidData(mContext, response, false)) {
                        LogUtil.e("历史记录添加失败:response:" + response);
                        return;
                    }

                    try {
                        // Expects a JSON array whose first object has status "1"; an empty array
                        // or bad JSON throws, and the exception is only printed.
                        JSONArray jsonArray = new JSONArray(response);
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        String status = JsonUtil.parseJsonBykey(jsonObject, "status");
                        if (TextUtils.equals("1", status)) {
                            LogUtil.e("历史记录添加成功:response:" + response);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, null);
        }

        //把该条数据保存到本地历史记录的表中
        BrowseHistoryDBUtil.save(fdb, itemBaseBean.getContent_id(),
                itemBaseBean.getId(), itemBaseBean.getContent_fromid(), itemBaseBean.getImgUrl(), itemBaseBean.getOutlink(),
                itemBaseBean.getModule_id(), itemBaseBean.getTitle(), itemBaseBean.getPublish_time(), itemBaseBean.getContent_url());

        // Always returns true; the goDetail methods rely on this to recolour the title.
        return true;
    }
}
