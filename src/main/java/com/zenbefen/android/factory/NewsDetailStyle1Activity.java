/*
 * Builds a news detail screen on top of NewsDetailBaseActivity, rendering the page from the
 * "newspage.html" template. The config flag buttom_comment_style2 decides two things: which bottom
 * bar view is used, and whether a "more" menu is added to the action bar. A second setting decides
 * whether the action bar shows a title. When a Google anchor ad unit is configured, a banner is
 * pinned to the bottom of layout_4. initGoogleAdView later lifts that banner above the bottom bar.
 */
package com.zenbefen.android.factory;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.constants.NewsDetailModuleData;
import com.zenbefen.android.factory.modnewsdetailstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.views.NewsDetailBottomBaseView;
import com.zenbefen.android.factory.views.NewsDetailBottomStyle2;
import com.zenbefen.android.factory.views.ObservableWebView;
import com.zenbefen.android.factory.views.comp.CompGoogleAdBase;
import com.zenbefen.android.factory.views.comp.CompUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.SizeUtils;

public class NewsDetailStyle1Activity extends NewsDetailBaseActivity {

    private boolean showTitle;
    private CompGoogleAdBase mCompGoogleAd;

    @Override
    protected void getModuleData() {
        super.getModuleData();
        // The title flag defaults to "1", so titles are shown unless the config turns them off.
        showTitle = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, NewsDetailModuleData.columnShouldShowTitle, "1"));
    }

    @Override
    protected int getResId() {
        return R.layout.news_detail_layout_style1;
    }

    @Override
    protected void setFooterLayout() {
        // Only the non-style2 bottom bar gets the 45dp "more" menu; its 10dp padding on each side
        // leaves a 25dp icon area.
        if (!TextUtils.equals(buttom_comment_style2, "1")) {
            ImageView menu = new ImageView(mContext);
            ThemeUtil.setImageResource(menu, R.drawable.content_6_more_2x);
            LinearLayout.LayoutParams menuParams = new LinearLayout.LayoutParams(SizeUtils.dp2px(45), SizeUtils.dp2px(45));
            int padding = SizeUtils.dp2px(10);
            menu.setPadding(padding, padding, padding, padding);
            menu.setLayoutParams(menuParams);
            actionBar.addMenu(MENU_6, menu, false);
        }
        //谷歌广告
        if (GoogleAdUnidMap != null && !TextUtils.isEmpty(GoogleAdUnidMap.get(Constants.allAnchorUnitId))) {
            mCompGoogleAd = CompUtil.getCompGoogleAd(mContext, GoogleAdUnidMap.get(Constants.allAnchorUnitId), Constants.CompGoogleAdBannerStyle);
            if (mCompGoogleAd != null) {
                // The anonymous subclass adds rules at construction so the banner sits centred at
                // the parent's bottom.
                layout_4.addView(mCompGoogleAd,new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT){{
                    addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    addRule(RelativeLayout.CENTER_HORIZONTAL);
                }});
            }
        }
    }

    @Override
    protected void initGoogleAdView() {
        if (mCompGoogleAd != null){
            // A 50dp bottom margin is the fallback when there is no bottom bar. Otherwise the bar
            // is measured with unconstrained specs, and its natural height becomes the margin so
            // the ad sits just above it.
            int bottom = Util.dip2px(50);
            if (detailBottomView != null) {
                int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                detailBottomView.measure(w, h);
                bottom = detailBottomView.getMeasuredHeight();
            }
            // Changes the params the banner was added with in setFooterLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mCompGoogleAd.getLayoutParams();
            layoutParams.setMargins(0,0,0,bottom);
        }
    }

    @Override
    public void onMenuClick(int id, View v) {
        // Id -2 closes the screen, while MENU_6, the menu added in setFooterLayout, opens sharing
        // for the current article.
        if (id == -2) {
            finish();
        } else if (id == MENU_6) {
            mNewsDetailUtil.goShareActivity(sign, bean, id_2, hgOutlink, isFavor);
        }
    }

    @Override
    protected void initView() {
        // The base views are set up first, and setView runs last, after every view field here is
        // assigned.
        initBaseViews();

        news_wabao_img = (ImageView) findViewById(R.id.news_wabao_img);
        mEmptySpace = findViewById(R.id.empty_space);
        audio_container = (AbsoluteLayout) findViewById(R.id.audio_container);
        mWebView = (ObservableWebView) findViewById(R.id.webView);
        // The same flag that skips the "more" menu selects the style2 bottom bar, so the share
        // action is then reached from that bar instead.
        if (TextUtils.equals("1", buttom_comment_style2)) {
            detailBottomView = (NewsDetailBottomBaseView) findViewById(R.id.detail_bottom_style2);
        } else {
            detailBottomView = (NewsDetailBottomBaseView) findViewById(R.id.detail_bottom_layout1);
        }
        setView();
    }

    @Override
    protected void handlerFavoriteAction(boolean favor, boolean isClick) {
        // Only the style2 bottom bar shows favourite state; with the other bar the call does
        // nothing.
        if (detailBottomView instanceof NewsDetailBottomStyle2) {
            ((NewsDetailBottomStyle2) detailBottomView).favorCallBack(favor);
        }
    }

    @Override
    protected void setActionTitle() {
        // Runs the base title logic first, then either blanks the title or replaces it with a
        // non-empty custom title from config.
        super.setActionTitle();
        if (!showTitle) {
            actionBar.setTitle("");
        } else {
            String title = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navCustomTitle", "");
            if (!TextUtils.isEmpty(title)) {
                actionBar.setTitle(title);
            }
        }

    }

    @Override
    protected void updateLandScapeVideo() {
        // The video layout fills the whole absolute layout from the origin.
        AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, AbsoluteLayout.LayoutParams.MATCH_PARENT, 0, 0);
        mVideoViewLayout.setLayoutParams(lp);
        // The scroll offset is saved only when none is stored yet, so a second call, made after
        // the scroll has been set to 0, does not overwrite it with 0.
        if (mCurrentPoint == 0) {
            mCurrentPoint = mWebView.getScrollY();
        }
        mWebView.setScrollY(0);
    }

    @Override
    protected String getTemplate() {
        return "newspage.html";
    }

    /**
     * Menu id shared by addMenu in setFooterLayout and the check in onMenuClick.
     */
    private final int MENU_6 = 6;
}
