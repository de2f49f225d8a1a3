/*
 * Sets up a special-topic detail page: it reads ids, title and column info from the fragment
 * arguments, titles the action bar, reports page-start and page-end statistics, and builds share
 * data. getModuleData fills the fields that initActionBar, the lifecycle reports and the share
 * helpers read later, so it has to run before them. onResume and onPause each choose between the
 * list-container and news-detail source using isFromListContainer, and goShare can suppress those
 * reports around a share. The share helpers also read mSpecialBean and slideBean, which this class
 * never assigns.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.SpecialBean;
import com.zenbefen.android.factory.bean.SpecialSlideBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.modspecialbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.SpecialDataUtil;
import com.zenbefen.android.factory.util.SpecialShareUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportExtraUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsPageType;
import com.zenbefen.android.util.ConvertUtils;

import java.util.HashMap;
import java.util.Map;

public class SpecialDetailBaseFragment extends BaseSimpleFragment {

    /**
     * Content id taken from the "id" argument, or from mxuParamsMap when that argument is empty;
     * it is the share content_id and feeds the share link.
     */
    protected String id_2;
    protected SpecialBean mSpecialBean;
    protected Map<String, String> list_data;
    protected SpecialSlideBean slideBean;
    protected String title, brief;
    /**
     * 1 means the page was opened from a list container; any other value, including the 0 that
     * getInt returns when the argument is missing, takes the news-detail path.
     */
    protected int isFromListContainer;
    protected String column_id, column_name, statisticsTagId, statisticsTagName;
    protected String specialDetailId;
    /**
     * onResume clears this after checking it, so setting it suppresses at most one start report;
     * onPause does not clear it.
     */
    protected boolean goShare;//点击分享点击之后不上报页面数据
    protected String platformType;

    /**
     * Kept across resumes: each onResume overwrites the same keys, so the column keys from a
     * list-container resume stay in the map.
     */
    protected HashMap<String, Object> extras = new HashMap<>();

    //Pause数据上报
    protected HashMap<String, Object> paramsPause = NewsReportDataUtil.getContentDataParams(mContext, SpecialDataUtil.getCloudShareBean(mSpecialBean, null), "");

    @Override
    protected void getModuleData() {
        super.getModuleData();
        // Parsed from the module's attrs/_listStyleSet value, with an empty string as the default.
        list_data = ConfigureUtils.toMap(ConfigureUtils.getMultiValue(module_data, "attrs/_listStyleSet", ""));
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            id_2 = bundle.getString("id");
            // The mxuParamsMap fallback only applies when arguments exist; with no arguments id_2
            // stays null.
            if (TextUtils.isEmpty(id_2)) {
                id_2 = mxuParamsMap.get("id");
            }
            isFromListContainer = bundle.getInt("isFromListContainer");
            specialDetailId = bundle.getString(Constants.SPECIAL_DETAIL_ID);
            platformType = bundle.getString("platformType");
            title = bundle.getString("title");
            column_id = bundle.getString("column_id");
            column_name = bundle.getString("column_name");
            statisticsTagId = bundle.getString("statistics_tag_id");
            statisticsTagName = bundle.getString("Statistics_Column_Name");
        }
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        if (!TextUtils.isEmpty(title)) {
            actionBar.setTitle(title);
        } else {
            actionBar.setTitle(getString(R.string.special_detail));
        }
        // The share button is added only when attrs/isOpenShare converts to true; the default "0"
        // leaves it out.
        if (ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isOpenShare", "0"))) {
            ImageView shareImg = new ImageView(mContext);
            shareImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ThemeUtil.setImageResource(shareImg, R.drawable.special_share_selected);
            // 3 is the menu id this share image is registered under in the action bar.
            actionBar.addMenu(3, shareImg);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // List-container visits also report the statistics column id and name; other visits report
        // only the news-detail source.
        if (isFromListContainer == 1) {
            extras.put("data_column_id", statisticsTagId);
            extras.put("data_column_name", statisticsTagName);
            extras.put("come_from_which_pages", String.valueOf(StatsPageType.list_container));
        } else {
            extras.put("come_from_which_pages", String.valueOf(StatsPageType.news_detail));
        }
        if (!goShare) {
            //不是从分享返回则需要上报页面数据
            HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getPageStartParams(sign, "专题详情页", extras));
        }

        // Reset after every resume so that only the resume directly following a share skips the
        // start report.
        goShare = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // parentExtras carries the special detail id and is handed to HGLNewsReport even when
        // goShare skips the end report below.
        HashMap<String, Object> parentExtras = NewsReportExtraUtil.getTRSExtraParams("专题详情页", "", "", "C01");
        parentExtras.put("data_content_id", specialDetailId);
        // The map is rebuilt from the current mSpecialBean and its content URL (a null bean gives
        // an empty URL) before the column and source keys below go into it.
        paramsPause = NewsReportDataUtil.getContentDataParams(mContext, SpecialDataUtil.getCloudShareBean(mSpecialBean, mSpecialBean == null ? "" : mSpecialBean.getContent_url()), "");
        if (isFromListContainer == 1) {
            paramsPause.put("data_column_id", statisticsTagId);
            paramsPause.put("data_column_name", statisticsTagName);
            paramsPause.put("come_from_which_pages", String.valueOf(StatsPageType.list_container));
        } else {
            // Outside a list container the content id, site id as column id, share link and title
            // come from mSpecialBean, and a null bean gives empty strings.
            paramsPause.put("data_content_id", mSpecialBean == null ? "" : mSpecialBean.getId());
            paramsPause.put("data_column_id", mSpecialBean == null ? "" : mSpecialBean.getSite_id());
            paramsPause.put("share_url", getShareLink());
            paramsPause.put("data_column_name", mSpecialBean == null ? "" : mSpecialBean.getTitle());
            paramsPause.put("come_from_which_pages", String.valueOf(StatsPageType.news_detail));
        }

        HGLNewsReport.setExtraDatas(parentExtras);
        if (!goShare) {
            HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getPageEndParams(sign, "专题详情页", paramsPause));
        }
    }

    /**
     * The link is built from slideBean together with id_2.
     */
    protected String getShareLink() {
        return SpecialShareUtil.getShareLink(slideBean, id_2);
    }

    protected Bundle getShareData(String share_title, String share_content, String share_imgUrl) {
        return getShareData(share_title, share_content, share_imgUrl, null);
    }

    protected Bundle getShareData(String share_title, String share_content, String share_imgUrl, String poster_img) {
        Bundle shareBundle = new Bundle();
        String share_link = getShareLink();
        shareBundle.putString("content_id", id_2);
        shareBundle.putString("title", share_title);
        shareBundle.putString("content", share_content);
        shareBundle.putString("module", sign);
        shareBundle.putString("content_url", share_link);
        shareBundle.putString("pic_url", share_imgUrl);
        // poster_img is only added when it is non-empty; the four-argument overload without a
        // poster passes null, so the key is left out.
        if (!Util.isEmpty(poster_img))
            shareBundle.putString("poster_img", poster_img);
        // These lines dereference mSpecialBean directly, so it must be non-null before share data
        // is built.
        shareBundle.putString("poster_type", mSpecialBean.getType());
        shareBundle.putString("share_publish_time", mSpecialBean.getPublish_time());
        shareBundle.putString("multi_poster_img", mSpecialBean.getMulti_poster_img());
        shareBundle.putSerializable("CloudStatisticsbean", getCloudStatistics(share_link));
        return shareBundle;
    }

    protected CloudStatisticsShareBean getCloudStatistics(String share_link) {
        // Statistics come only from the first slide item, so slideBean must be non-null and its
        // list non-empty.
        CloudStatisticsShareBean shareBean = SpecialDataUtil.getCloudShareBean(slideBean.getList().get(0), share_link);
        // A multi-column id is replaced by this page's column: for example, a bean column "12,34"
        // with column_id "12" becomes "12"; a single id such as "12" is kept.
        if (!TextUtils.isEmpty(column_id) && !TextUtils.isEmpty(shareBean.getColumn_id()) && shareBean.getColumn_id().contains(",")) {
            shareBean.setColumn_id(column_id);
        }
        return shareBean;
    }

}
