/*
 * Feeds a RecyclerView of comments. For each CommentBean it picks a configured comment row view,
 * and it turns any bean with an empty id into a centered "more hot comments" footer that opens the
 * comment page. Rows are created by getCommentView and set up again in onBindViewHolder from the
 * adapter's shared settings: sign, database, module data, report reasons, link flag, detail API
 * data and one Bundle of article and column fields. Callers fill that Bundle through setIsNight,
 * setBundleData, setItemBaseBean and setSite_id before rows bind. Each row calls back into the
 * adapter, which posts a refresh event for praise changes and sends a statistics record for a
 * comment report.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.bean.ReasonBean;
import com.zenbefen.android.factory.compcomment.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportExtraUtil;
import com.zenbefen.android.factory.views.CommentBaseView;
import com.zenbefen.android.factory.views.CommentStyle0;
import com.zenbefen.android.factory.views.CommentStyle1;
import com.zenbefen.android.factory.views.CommentStyle2;
import com.zenbefen.android.factory.views.CommentStyle3;
import com.zenbefen.android.factory.views.CommentStyle4;
import com.zenbefen.android.factory.views.CommentStyle5;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public class NewCommentListAdapter extends BaseSimpleRecycleAdapter implements CommentBaseView.ICommentItemClickListener {
    private DataRequestUtil mDataRequestUtil;
    private Context mContext;
    private String sign;
    private FinalDb fdb;
    private boolean isDefaultStyle;
    /**
     * Handed to every row on bind through view.setBundle. It starts as an empty Bundle, so rows
     * get a non-null Bundle even if no setter ran, and setBundleData replaces it with a new
     * instance.
     */
    private Bundle bundle = new Bundle();
    private boolean isNight;
    private ItemBaseBean itemBaseBean;
    private boolean isShowLink;
    private Map<String, String> detailApiData;
    private Map<String, String> moduleData;
    /**
     * Number of hot comments, passed to each row along with the total item count and the row's
     * position. clearData resets it to 0.
     */
    private int hotCommentSize;
    private boolean isSupportHot;
    private ArrayList<ReasonBean> reportList;
    /**
     * Extras passed to the comment page opened from the footer. It stays null until
     * setHotCommentMoreBundle is called.
     */
    private Bundle hotCommentMoreBundle;

    /**
     * View type returned by getAdapterItemViewType for beans with an empty id. It is checked both
     * when holders are created and when they are bound.
     */
    private static final int COMMENT_VIEWTYPE_FOOTER = 11;

    /**
     * This constructor leaves sign, fdb, moduleData and detailApiData null, so rows bound by such
     * an instance are initialized with those nulls.
     */
    public NewCommentListAdapter(Context mContext) {
        super(mContext);
        this.mContext = mContext;
    }

    public NewCommentListAdapter(Context mContext, DataRequestUtil mDataRequestUtil, String sign, FinalDb fdb, boolean isDefaultStyle, Map<String, String> detailApiData) {
        super(mContext);
        this.mContext = mContext;
        this.mDataRequestUtil = mDataRequestUtil;
        this.sign = sign;
        this.fdb = fdb;
        this.isDefaultStyle = isDefaultStyle;
        this.detailApiData = detailApiData;
        // Module settings are looked up once per adapter by sign and handed to every row on bind.
        moduleData = ConfigureUtils.getModuleData(sign);
    }

    public void setHotCommentMoreBundle(Bundle b) {
        this.hotCommentMoreBundle = b;
    }

    public NewCommentListAdapter(Context mContext, DataRequestUtil mDataRequestUtil, String sign, FinalDb fdb) {
        // Delegates with isDefaultStyle false and no detail API data. The two overloads below each
        // supply just one of those two values.
        this(mContext, mDataRequestUtil, sign, fdb, false, null);
    }

    public NewCommentListAdapter(Context mContext, DataRequestUtil mDataRequestUtil, String sign, FinalDb fdb, boolean isDefaultStyle) {
        this(mContext, mDataRequestUtil, sign, fdb, isDefaultStyle, null);
    }

    public NewCommentListAdapter(Context mContext, DataRequestUtil mDataRequestUtil, String sign, FinalDb fdb, Map<String, String> detailApiData) {
        this(mContext, mDataRequestUtil, sign, fdb, false, detailApiData);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewgroup, int position, boolean isItem) {
        // The int compared here is the view type from getAdapterItemViewType, so the value 11
        // builds the footer text view instead of a comment row.
        if (position == COMMENT_VIEWTYPE_FOOTER) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            TextView footerTV = Util.getNewTextView(mContext);
            footerTV.setText(ResourceUtils.getString(R.string.hot_comment_more));
            footerTV.setBackgroundColor(Color.WHITE);
            footerTV.setGravity(Gravity.CENTER_HORIZONTAL);
            footerTV.setTextSize(14f);
            footerTV.setPadding(0, Util.toDip(20f), 0, Util.toDip(40f));
            // Text color comes from the configured colorScheme, with the literal hex passed as the
            // default argument.
            footerTV.setTextColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#DC3C38"));
            footerTV.setLayoutParams(params);
            return new FooterCommentViewHolder(footerTV);
        } else {
            return new CommentViewHolder(getCommentView(mContext));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int good, boolean isItem) {
        // Footer holders show no bean data and get their click handler when constructed, so
        // binding stops here for them.
        if (getAdapterItemViewType(good) == COMMENT_VIEWTYPE_FOOTER) {
            return;
        }
        CommentBaseView view = (CommentBaseView) viewHolder.itemView;
        // The row is set up again on every bind, in this order: init, module data, initView, then
        // the Bundle. A recycled row is thus rebuilt from the adapter's current settings before
        // setData runs.
        view.init(mContext, sign, fdb);
        view.setModuleData(moduleData);
        view.initView();
        view.setBundle(bundle);
        // Report reasons are passed only when there is at least one. With an empty or null list,
        // the row's setter is not called at all.
        if (reportList != null && reportList.size() > 0) {
            view.setReportList(reportList);
        }

        // hotCommentSize and isSupportHot are read at bind time, so setHotCommentSize and
        // setSupportHot only affect rows bound after those calls.
        view.setData((CommentBean) items.get(good), hotCommentSize, items.size(), good, isSupportHot);
        view.setListener((CommentBean) items.get(good));
        view.isShowLink(isShowLink);
        view.initParams(detailApiData);
        // Rows report praise, unpraise, report and reply actions back to this adapter through the
        // ICommentItemClickListener methods below.
        view.setCommentItemListner(this);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new CommentViewHolder(view);
    }


    @Override
    public void clearData() {
        // The hot count is reset along with the items. The next load therefore starts at 0 until
        // setHotCommentSize is called again.
        super.clearData();
        hotCommentSize = 0;
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // A bean with a null or empty id is treated as the footer placeholder. Every other
        // position keeps the base adapter's type.
        CommentBean entity = (CommentBean) items.get(position);
        if (TextUtils.isEmpty(entity.getId())) {
            return COMMENT_VIEWTYPE_FOOTER;
        } else {
            return super.getAdapterItemViewType(position);
        }
    }


    public void setHotCommentSize(int hotSize) {
        this.hotCommentSize = hotSize;
    }

    static class CommentViewHolder extends RVBaseViewHolder {

        public CommentViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }
    }

    /**
     * Not static, because its click handler reads the adapter's mContext, sign and
     * hotCommentMoreBundle when tapped. The handler is attached once, in the constructor.
     */
    class FooterCommentViewHolder extends RVBaseViewHolder {

        public FooterCommentViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            init();
        }

        private void init() {
            itemView.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    Go2Util.goToComment(mContext, sign, false, hotCommentMoreBundle);
                }
            });
        }
    }

    /**
     * Picks the row class from the configured commentStyle. isDefaultStyle forces CommentStyle0,
     * and CompCommentStyle2 to CompCommentStyle5 map to the matching class. Anything else,
     * including the fallback value "default", gives CommentStyle1. For example, style
     * "CompCommentStyle4" with isDefaultStyle false yields CommentStyle4.
     */
    protected CommentBaseView getCommentView(Context mContext) {
        CommentBaseView view;
        String style = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/commentStyle", "default");
        if (isDefaultStyle) {
            view = new CommentStyle0(mContext);
        } else if (TextUtils.equals("CompCommentStyle2", style)) {
            view = new CommentStyle2(mContext);
        } else if (TextUtils.equals("CompCommentStyle3", style)) {
            view = new CommentStyle3(mContext);
        } else if (TextUtils.equals("CompCommentStyle4", style)) {
            view = new CommentStyle4(mContext);
        } else if (TextUtils.equals("CompCommentStyle5", style)) {
            view = new CommentStyle5(mContext);
        } else {
            view = new CommentStyle1(mContext);
        }

        return view;
    }

    public void setSupportHot(boolean isSupportHot) {
        this.isSupportHot = isSupportHot;
    }

    public void setIsNight(boolean isNight) {
        this.isNight = isNight;
    }

    /**
     * Stores the report reasons and redraws all rows, so rows that are already bound receive them.
     */
    public void setReportList(ArrayList<ReasonBean> reportList) {
        this.reportList = reportList;
        notifyDataSetChanged();
    }

    /**
     * Builds a fresh Bundle, which drops any itemBaseBean or site_id put earlier, so
     * setItemBaseBean and setSite_id must run after this. content_id is stored under both
     * content_id and contentid. is_night_mode captures isNight as it is now, so setIsNight must be
     * called first. No redraw is triggered; rows pick up the new Bundle when they are next bound.
     */
    public void setBundleData(String sign, String cmid, String content_id, String mod_id, String app_id, String column_id, String content_title, String cid) {
        bundle = new Bundle();
        bundle.putString("sign", sign);
        bundle.putString("cmid", cmid);
        bundle.putString("content_id", content_id);
        bundle.putString("contentid", content_id);
        bundle.putString("mod_uniqueid", mod_id);
        bundle.putString("app_uniqueid", app_id);
        bundle.putString("column_id", column_id);
        bundle.putString("content_title", content_title);
        bundle.putString("cid", cid);
        bundle.putBoolean("is_night_mode", isNight);
    }

    /**
     * 额外的四个字段供评论举报统计上报使用
     */
    public void setBundleData(String sign, String cmid, String content_id, String mod_id, String app_id, String column_id, String content_title, String cid, String columnName, String contentUrl, String trsThirdId, String contentIdForAnalysis) {
        // The base overload runs first because it replaces the Bundle. The four extra keys added
        // afterwards are the ones onReportAction reads back.
        setBundleData(sign, cmid, content_id, mod_id, app_id, column_id, content_title, cid);
        bundle.putString("trs_third_id", trsThirdId);
        bundle.putString("column_name", columnName);
        bundle.putString("comment_content_url", contentUrl);
        bundle.putString("comment_content_id_for_analysis", contentIdForAnalysis);
    }

    public void setItemBaseBean(ItemBaseBean itemBaseBean) {
        this.itemBaseBean = itemBaseBean;
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putSerializable("itemBaseBean", itemBaseBean);
    }

    public void setSite_id(String site_id) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("site_id", site_id);
    }

    /**
     * Stores the flag and redraws every row, since rows read it only during bind.
     */
    public void isShowLink(boolean isShowLink) {
        this.isShowLink = isShowLink;
        notifyDataSetChanged();
    }

    @Override
    public void onPraiseAction() {
        // Praise and unpraise both post the same fresh_comment_list event under this adapter's
        // sign, with an empty payload, for listeners on that sign.
        EventUtil.getInstance().post(sign, "fresh_comment_list", "");
    }

    @Override
    public void onUnPraiseAction() {
        EventUtil.getInstance().post(sign, "fresh_comment_list", "");
    }

    @Override
    public void onReportAction() {
        // Sets the extra report parameters before building the record. The fields below are read
        // from Bundle keys written by the twelve-argument setBundleData; they are null if only the
        // shorter overload was used.
        HGLNewsReport.setExtraDatas(NewsReportExtraUtil.getTRSExtraParams("评论页", "评论举报成功", "评论", "C01"));
        CloudStatisticsShareBean cloudStatisticsShareBean = new CloudStatisticsShareBean();
        cloudStatisticsShareBean.setTitle(bundle.getString("content_title"));
        cloudStatisticsShareBean.setColumn_id(bundle.getString("column_id"));
        cloudStatisticsShareBean.setColumn_name(bundle.getString("column_name"));
        cloudStatisticsShareBean.setContent_id(bundle.getString("comment_content_id_for_analysis"));
        cloudStatisticsShareBean.setTrsThirdId(bundle.getString("trs_third_id"));
        cloudStatisticsShareBean.setShareUrl(bundle.getString("comment_content_url"));

        // Builds the content payload from a fixed event code, the filled bean and the comment
        // event type, then sends it to the named statistics platform.
        HashMap<String, Object> csJson = NewsReportDataUtil.getContentDataByCode(mContext, "A0090", cloudStatisticsShareBean, String.valueOf(StatsEventType.comment));
        HGLNewsReport.sendNewsReportByPlat(csJson, "TianMuYun");
    }

    @Override
    public void onReplyAction() {

    }
}
