/*
 * Binds one search result row in a RecyclerView: setParams reads the module's list style to size
 * the index image and pick the keyword highlight color, and setData fills the title and image and
 * wires the click. Title, image size and highlight depend on setParams and setKeyword running
 * before setData. Each bind schedules a report one minute later with a not-clicked status unless
 * the row has been clicked by then. A click opens the item, records browse history and sends two
 * reports, using the search times and condition given through the setters.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.SearchResultBean;
import com.zenbefen.android.factory.constants.SearchConstants;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modsearchstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.statistics.NewsReportExtraUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.utils.SearchParseJson;
import com.zenbefen.android.factory.utils.SearchUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.HashMap;
import java.util.Map;

public class SearchStyle1BaseItem extends RVBaseViewHolder {

    /**
     * Set on the first click and never cleared, so later delayed reports from this holder are
     * skipped.
     */
    private boolean clicked;
    /**
     * Fixed on the first bind of this holder; later binds do not reset the one-minute window used
     * on click.
     */
    private long searchTimeJustFirst = 0;
    protected String startSearchTime;
    private String deleteConditionTime,endSearchTime;
    protected String sign;
    protected String keyword;
    protected String columnCheckColor;
    protected Map<String, String> list_data;
    protected SearchResultBean itemBean;
    protected int picWidth;
    protected int picHeight;
    protected boolean search_showTime;

    protected Context mContext;
    protected TextView tvTitle;
    protected ImageView ivIndexPic;
    protected String bundleId;

    public SearchStyle1BaseItem(Context mContext, View itemView) {
        super(itemView);
        this.mContext = mContext;
    }

    public void assignView() {
        tvTitle = retrieveView(R.id.search_result_title_tv);
        ivIndexPic = retrieveView(R.id.search_result_image);
    }

    public void setParams(String sign, Map<String, String> module_data) {
        this.sign = sign;
        // Drops the alpha byte of the configured ARGB color. Example: the default 0xfff44336 gives
        // "fff44336", then "f44336", so "#f44336".
        columnCheckColor = "#" + Integer.toHexString(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#fff44336")).substring(2);
        // Must be set before getConfigData is called below, since it is searched first.
        list_data=ConfigureUtils.toMap(ConfigureUtils.getMultiValue(module_data, "attrs/_listStyleSet",""));
        String imageWidthAsScreenRatio = getConfigData("imageWidthAsScreenRatio", "");//宽度占屏幕比例
        String imageHeightAsWidthRatio = getConfigData("imageHeightAsWidthRatio", "");//高度占宽度比例
        search_showTime=ConvertUtils.toBoolean(SearchConstants.getSearchShowTime(module_data,""));
        if (!TextUtils.isEmpty(imageWidthAsScreenRatio)) {
            // Example: a ratio of 0.3 on a Variable.WIDTH of 1080 gives 324 px.
            picWidth = (int) (ConvertUtils.toFloat(imageWidthAsScreenRatio) * Variable.WIDTH);
        }
        if (!TextUtils.isEmpty(imageHeightAsWidthRatio)) {
            // The height is the width divided by this ratio: 324 / 1.5 gives 216. If no width
            // ratio was set, picWidth is 0 and so is the height.
            picHeight = (int) (picWidth / ConvertUtils.toFloat(imageHeightAsWidthRatio));
        }
    }

    public void setData(SearchResultBean searchResultBean, int position) {
        this.itemBean = searchResultBean;
        if (tvTitle != null) {
            // The "em" label spans in the title are colored first; when a keyword is set, the text
            // is then rendered as HTML with the keyword in columnCheckColor.
            String value = SearchParseJson.setWordColorByLabel(searchResultBean.getTitle(), "em");
            Util.setText(tvTitle, value);
            if (!TextUtils.isEmpty(keyword)) {
                String html = SearchParseJson.setWordColorByLabel2(value, columnCheckColor, keyword);
                tvTitle.setText(Html.fromHtml(html));
            }
        }
        if (ivIndexPic != null) {
            // The existing layout params are changed in place; their new size applies at the next
            // layout pass.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ivIndexPic.getLayoutParams();
            lp.width = picWidth;
            lp.height = picHeight;
            // A row without an image URL hides the image view, so that the title can take its
            // place.
            if(!Util.isEmpty(searchResultBean.getImg_url())){
                ivIndexPic.setVisibility(View.VISIBLE);
                ImageLoaderUtil.loadingImg(mContext,searchResultBean.getImg_url(),ivIndexPic,picWidth,picHeight);
            }else{
                ivIndexPic.setVisibility(View.GONE);
            }

        }
        if (searchTimeJustFirst == 0) {
            searchTimeJustFirst = System.currentTimeMillis();
        }
        // Each setData call posts one more task; each one sends the not-clicked ("0") report only
        // if no click has happened by the time it runs.
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!clicked) {//防止一分钟后点击详情重复发送消息
                    HGLNewsReport.sendNewsReportByPlat(NewsReportExtraUtil.getNewYiChunUserInfoParams("search", System.currentTimeMillis() / 1000 + "", Variable.SETTING_USER_ID, Variable.DEVICE_TOKEN, "", "", "", "keyword", (TextUtils.isEmpty(bundleId) ? "" : bundleId), "0", ""), "Yichun");
                }
            }
        }, 60000);

        // Replaced on every bind, so a click acts on the item bound last.
        itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                String content_fromid = itemBean.getContent_fromid();
                String id = itemBean.getId();
                String moduleId = itemBean.getModule_id();
                String link = itemBean.getOutlink();
                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put("id", id);
                paramsMap.put("content_fromid", content_fromid);
                paramsMap.put("is_payment", itemBean.getIs_payment());
                Bundle bundle = new Bundle();
                // The publish timestamp is reformatted as "yyyy-MM-dd HH:mm:ss" and passed to the
                // target page through the Bundle.
                bundle.putString("publish_time", itemBean != null ? DataConvertUtil.timestampToString(DataConvertUtil.timestampToLong(itemBean.getPublish_time()), "yyyy-MM-dd HH:mm:ss") : "");
                // The source and recommendation fields are added only for items that carry a
                // non-empty source.
                if (!TextUtils.isEmpty(itemBean.getFrom())) {
                    paramsMap.put("from", itemBean.getFrom());
                    paramsMap.put("channelTag", itemBean.getChannelTag());
                    paramsMap.put("third_id", itemBean.getThird_id());
                    paramsMap.put("third_sec_id", itemBean.getThird_sec_id());
                    paramsMap.put("recId", itemBean.getRecId());
                    paramsMap.put("infoId", itemBean.getInfoId());
                }
                SearchUtil.addBrowseHistory(searchResultBean);
                // Navigates using the module id joined with the id parameters, the item's outlink,
                // and an outlink config looked up by sign for news search.
                Go2Util.goTo(mContext, Go2Util.join(moduleId, "", paramsMap), link, Go2Util.parseConfigOutLink(sign, "NewsSearch", 1), bundle);
                // The search context for this report comes from the setters; any of them left
                // unset goes out as null.
                HashMap<String, Object> params = new HashMap<>();
                params.put("type", "4");
                params.put("memberId", Variable.SETTING_USER_ID);
                params.put("createTime", startSearchTime);
                params.put("operationStatus", "1");
                params.put("searchKey", keyword);
                params.put("searchCondition", deleteConditionTime);
                params.put("displayTime",endSearchTime);
                params.put("clickStatus", "1");
                params.put("jumpPage", link);
                params.put("newsId", id);
                HGLNewsReport.sendNewsReportByPlat(params, "WuHuStatistics");
                clicked = true;
                long currentTime = System.currentTimeMillis();
                // The clicked ("1") report goes out only within 60000 ms of the holder's first
                // bind.
                if (currentTime - searchTimeJustFirst <= 60000) {//超过一分钟的点击不再报送
                    HGLNewsReport.sendNewsReportByPlat(NewsReportExtraUtil.getNewYiChunUserInfoParams("search", System.currentTimeMillis() / 1000 + "", Variable.SETTING_USER_ID, Variable.DEVICE_TOKEN, "", "", "", "keyword", (TextUtils.isEmpty(bundleId) ? "" : bundleId), "1", ""), "Yichun");
                }
            }
        });
    }

    public void setImageSize() {

    }

    public void setKeyword(String keyword){
        this.keyword=keyword;
    }

    public void setStartSearchTime(String startSearchTime) {
        this.startSearchTime = startSearchTime;
    }

    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    protected Bundle getShareBundle(SearchResultBean item, String hgOutLink, boolean shouldAddSource) {
        // null is returned when there is no item or it has no title.
        if (item != null && !TextUtils.isEmpty(item.getTitle())) {
            String shareUrl;
            if (TextUtils.isEmpty(Variable.SHARE_Default_Link)) {
                String content_url = TextUtils.isEmpty(item.getContent_url()) ? "" : item.getContent_url();
                // The parameters are joined with "&" if the URL already has a query and with "?"
                // if it has none. Example: "a.html?x=1" becomes "a.html?x=1&_hgOutLink=…&id=…".
                if(content_url.contains("?")){
                    shareUrl=content_url + "&_hgOutLink=" + hgOutLink + "&id=" + item.getId();
                }else{
                    shareUrl=content_url + "?_hgOutLink=" + hgOutLink + "&id=" + item.getId();
                }
            } else {
                // With a default share link configured, the item's content URL is ignored and the
                // link points to the news page for the id.
                shareUrl = Variable.SHARE_Default_Link + "pages/news/index.html?id=" + item.getId();
            }

            String img_url = item.getImgUrl();
            Bundle bundle = new Bundle();
            bundle.putString("content", item.getBrief());
            bundle.putString("content_url", shareUrl);
            bundle.putString("title", item.getTitle());
            // The share picture is requested at 640 by 480 converted through Util.toDip.
            bundle.putString("pic_url", Util.getImageUrlByWidthHeight(img_url, Util.toDip(640), Util.toDip(480)));
            bundle.putBoolean("is_night_mode", false);
            if (shouldAddSource) {
                bundle.putString("show_other_menu", "1");
            }
            return bundle;
        } else {
            return null;
        }
    }

    protected String getConfigData(String key, String defaultValue) {
        // Per-module list style values win; the global list style map, with the caller's default,
        // is used only when the module value is empty.
        String data = ConfigureUtils.getSingleValue(list_data, key, "");
        if (TextUtils.isEmpty(data)) {
            data = ConfigureUtils.getSingleValue(ConfigureUtils.list_style_map, key, defaultValue);
        }
        return data;
    }

    /**
     * Sent as displayTime in the click report.
     */
    public void setEndSearchTime(String endSearchTime) {
        this.endSearchTime = endSearchTime;
    }

    public void setSearchDeleteConditionTime(String searchDeleteConditionTime) {
       deleteConditionTime = searchDeleteConditionTime;
    }
}
