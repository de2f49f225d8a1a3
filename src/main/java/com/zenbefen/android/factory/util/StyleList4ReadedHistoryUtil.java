/*
 * Colours list titles by read state and opens an item's detail screen from loose field values.
 * goDetail packs those values into a StyleListBean and fires a statistics action when an outlink
 * is present. For items whose css id is neither "1" nor "3", it also writes an extended record
 * carrying the current time and image, then calls setReaded. setReaded stores the read flag, posts
 * the item to a cloud history endpoint when the config switch equals "1", and saves a local
 * browse-history row. initReaded later reads the same read flag to pick one of the two title
 * colours.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.StyleListBean;
import com.zenbefen.android.factory.util.extend.ExtendDBBean;
import com.zenbefen.android.factory.util.extend.ExtendDBUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

import org.json.JSONArray;
import org.json.JSONObject;

public class StyleList4ReadedHistoryUtil {
    /**
     * Read colour comes from the global config map with #858585 as fallback; both colours are
     * fixed when the instance is built, so later config changes do not reach an existing instance.
     */
    private int readTitleColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/titleSelectedColor", "#858585");
    private int defaultTitleColor = ColorUtil.getColor("#FF333333");

    /**
     * 设置已读状态
     */
    public void initReaded(FinalDb fdb, TextView mix_title, String moduleId, String id) {
        // A null title view is ignored before the database is queried, so callers may pass an
        // optional view.
        if (mix_title == null) {
            return;
        }

        boolean readFlag = ReadedUtil.isReaded(fdb, moduleId, id);
        if (readFlag) {
            mix_title.setTextColor(readTitleColor);
        } else {
            mix_title.setTextColor(defaultTitleColor);
        }
    }

    /**
     * Each argument goes to the matching bean setter except indexpic, which is not stored on the
     * bean and only reaches the extended record.
     */
    public void goDetail(FinalDb fdb, Context mContext, String name, String content_fromid, String siteId, String bundleId, String columnId, String columnName,
                         String id, String publishTime, String moduleId, String linkUrl, String outLink, String cssId, String indexpic) {
        StyleListBean bean = new StyleListBean();
        bean.setTitle(name);
        bean.setContent_fromid(content_fromid);
        bean.setSite_id(siteId);
        bean.setBundle_id(bundleId);
        bean.setColumn_id(columnId);
        bean.setColumn_name(columnName);
        bean.setId(id);
        bean.setPublish_time(publishTime);
        bean.setModule_id(moduleId);
        bean.setLinkurl(linkUrl);
        bean.setOutlink(outLink);
        bean.setCssid(cssId);

        // Statistics fire only when an outlink is present; a null or empty outlink skips them.
        if (!TextUtils.isEmpty(bean.getOutlink())) {
            NewsJsonUtil.onNewsStatiticsAction(mContext, bean);
        }

        /** css_id为3或1不记入本地app记录 **/
        if (!TextUtils.equals("3", cssId) && !TextUtils.equals("1", cssId)) {
            // The bean was just created, so getExtendBean does not return null here.
            ExtendDBBean extendBean = getExtendBean(bean);
            extendBean.setImgUrl(indexpic);

            ExtendDBUtil.update(extendBean);
            // The item is marked read (and kept in the browse history) before its detail opens.
            setReaded(fdb, mContext, bean);
        }

        // Route parameters are title, content_fromid and id, joined with the module id; the link
        // is linkurl only when css id is "22" and linkurl is non-empty, so css "22" with an empty
        // linkurl falls back to outlink.
        Map<String, String> map = new HashMap<>();
        map.put("title", bean.getTitle());
        map.put("content_fromid", bean.getContent_fromid());
        map.put("id", bean.getId());
        Go2Util.goTo(mContext, Go2Util.join(bean.getModule_id(), "", map), (TextUtils.equals("22", bean.getCssid()) && !TextUtils.isEmpty(bean.getLinkurl())) ? bean.getLinkurl() : bean.getOutlink(), "", null);
    }

    /**
     * Copies identity fields into a new extended record stamped with the current millisecond time
     * and the current user id; a null bean yields null.
     */
    private static ExtendDBBean getExtendBean(StyleListBean bean) {
        if (bean == null) {
            return null;
        }

        ExtendDBBean bean1 = new ExtendDBBean();
        bean1.setId(bean.getId());
        bean1.setContent_fromid(bean.getContent_fromid());
        bean1.setTitle(bean.getTitle());
        String watchTime = "" + System.currentTimeMillis();
        bean1.setWatch_time(String.valueOf(watchTime));
        bean1.setUser_id(Variable.SETTING_USER_ID);
        bean1.setModule_id(bean.getModule_id());
        bean1.setOutlink(bean.getOutlink());

        return bean1;
    }

    /**
     * 更新已读状态
     */
    public boolean setReaded(FinalDb fdb, final Context mContext, StyleListBean itemBaseBean) {
        // The read flag is stored first, so it is set whether or not the cloud switch is on or the
        // request succeeds.
        ReadedUtil.saveReaded(fdb, itemBaseBean.getModule_id(), itemBaseBean.getId());

        //条数据的历史记录信息存在后台
        if (TextUtils.equals("1", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/cloudHistory", "0"))) {//判断是否保存到后台
            // module_id and content_id are appended to the configured endpoint with '&' directly,
            // without any encoding.
            String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "cloudHistory/m_myHistory_add") + "&module_id=" + itemBaseBean.getModule_id() + "&content_id=" + itemBaseBean.getId();

            DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String response) {
                    // A response that fails validation is only logged; neither outcome of this
                    // callback changes the local save below or the return value.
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

        // Always returns true.
        return true;
    }
}
