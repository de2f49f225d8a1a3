/*
 * Shows a photo gallery detail screen. It reads launch extras and config flags, requests the
 * gallery, then pages through its images in a ViewPager with a draggable caption panel, a bottom
 * action bar and save/share controls. Control runs onCreate → initModuleData →
 * initView/setListener → getDetailData, and the presenter answers through showSuccessPage,
 * setPhotoRelateData, setCommentCount or showFailurePage. When the reader lands on the middle
 * page, related galleries are fetched and appended as one extra last page, drawn as a paged
 * two-column grid. The loaded bean and the current picture's URL, size and caption are shared by
 * the share, save, praise and exit-animation paths.
 */
package com.zenbefen.android.factory;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.adapter.MyPagerAdapter;
import com.zenbefen.android.factory.adapter.PhotoPagerAdapter;
import com.zenbefen.android.factory.adapter.RelateGridLayoutManager;
import com.zenbefen.android.factory.adapter.RelateTujiAdapter;
import com.zenbefen.android.factory.animation.transfer.ActivityTransferUtil;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.bean.PhotosBean;
import com.zenbefen.android.factory.bean.Position;
import com.zenbefen.android.factory.callbacks.INewsDetailCallBack;
import com.zenbefen.android.factory.callbacks.IRelateTujiCallback;
import com.zenbefen.android.factory.callbacks.ITujiItemCallback;
import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.factory.constants.NewsCommonUtils;
import com.zenbefen.android.factory.constants.NewsDetailModuleData;
import com.zenbefen.android.factory.constants.TemplateConstants;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.presenter.NewsDetailH5MarkUtil;
import com.zenbefen.android.factory.presenter.NewsDetailPresenter;
import com.zenbefen.android.factory.simpleutil.NewsDetailApiUtil;
import com.zenbefen.android.factory.simpleutil.NewsDetailDbUtil;
import com.zenbefen.android.factory.simpleutil.NewsDetailSimpleUtil;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.MixBottomLayoutListener;
import com.zenbefen.android.factory.util.NestViewPager;
import com.zenbefen.android.factory.util.NewsRequestUtil;
import com.zenbefen.android.factory.util.ThirdStatisticsUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.credit.CCMemberCreditUtil;
import com.zenbefen.android.factory.util.fusion.ISubscribeCallback;
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil;
import com.zenbefen.android.factory.util.praise.CommomLocalPraiseUtil;
import com.zenbefen.android.factory.util.praise.DBPraiseBean;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportExtraUtil;
import com.zenbefen.android.factory.util.ui.SystemBarTintUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.utils.share.PicShare;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.IPhotoDetailView;
import com.zenbefen.android.factory.views.NewsDetailBottomBaseView;
import com.zenbefen.android.factory.views.NewsDetailBottomStyle2;
import com.zenbefen.android.factory.views.RelateTujiItemDecoration;
import com.zenbefen.android.factory.views.comp.slider.SliderIndicatorDrawable;
import com.zenbefen.android.factory.views.swipeback.SwipeBackActivity;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.statistics.util.EventTrackNameUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;
import com.zenbefen.android.util.rom.PermissionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Abstract base for the gallery screen: a subclass supplies the layout through getResId and may
 * override the protected hooks (share bundles, subscribe view, favor, quick-comment, bottom-bar
 * visibility). NewsDetailPresenter is built with this instance, so results come back through the
 * IPhotoDetailView methods below.
 */
public abstract class PhotosDetailSimpleBaseActivity extends SwipeBackActivity implements IPhotoDetailView {
    protected static final int MENU_LEFT = 12;
    /**
     * Gallery from the last successful load; null until showSuccessPage runs, so handlers reached
     * before that either check it or depend on it being set.
     */
    protected PhotosBean bean;
    protected String siteId, moduleId, topicId, channelTag, statiticsPreAction;
    protected String id_2;
    /**
     * Page count handed to the pager adapter: the image count after load, raised by one when
     * related galleries arrive in setPhotoRelateData.
     */
    protected int size;
    protected NewsDetailBottomBaseView detailBottomView;
    private View mContentView;
    private NestViewPager mPager;
    private LinearLayout mContentLayout;
    private LinearLayout mSaveLayout;
    protected LinearLayout mShareImgLayout;

    /**
     * Layout params of the caption panel (mContentLayout), captured in initView and changed in
     * place by resetLayout and updateLayout while the user drags.
     */
    private RelativeLayout.LayoutParams lp;
    private ViewGroup.LayoutParams sclp;
    private TextView mTitle;
    private TextView mIndex;
    protected TextView mIndexTotal;
    protected TextView mBrief;
    protected ScrollView mScrollView;

    /**
     * True while the chrome (caption, menu, bottom bar) is meant to be visible; hideBottom(true)
     * clears it, so later page changes stay in full-screen mode until showBottom runs again.
     */
    private boolean isShowBottom = true;
    /**
     * Set once the caption panel has jumped to its cap and the brief text was given a fixed height
     * so it scrolls inside mScrollView; cleared when a drag shrinks the panel back into range.
     */
    private boolean scrollEnable = false;
    /**
     * Height reserved below the caption for the bottom bar; it is added to both the default and
     * the maximum caption heights.
     */
    protected int bottomLayout = Util.toDip(50);

    /**
     * content_lastY holds the raw Y of the previous touch on the caption panel, so each
     * ACTION_MOVE yields an incremental offset rather than a total one.
     */
    private float brief_lastY, content_lastY;
    /**
     * Largest height the caption panel may grow to for the current picture's text, recomputed by
     * setCurrentData through getBriefHeight.
     */
    private int briefTotalHeight;
    /**
     * URL and pixel size of the picture on screen; save and the share paths read these, and
     * goPicShare uses the size to keep the aspect ratio.
     */
    private String currentPicUrl;
    private int currentPicWidth, currentPicHeight;

    private Animation anim_top_in, anim_top_out, anim_bottom_in, anim_bottom_out;
    protected NewsDetailSimpleUtil mNewsDetailSimpleUtil;
    private ArrayList<PhotosBean> relateListData;
    private RelateTujiAdapter relateTujiAdapter;

    //分享用的简要描述
    private String currentBrief;
    protected boolean praiseStatus;
    /**
     * Per-module API map taken from the "api" entry of the module config named by
     * moduleSignForApi; when non-null it replaces the global detail, related and comment-count
     * URLs.
     */
    private Map<String, String> detail_api_data;
    private String moduleSignForApi;
    private String pushId;
    private List<View> mRelateViews;

    /**
     * Config flag "buttom_comment_style2" equal to 1; it picks the back icon, makes addRightMenu
     * skip the share menu and is passed on to the share screen.
     */
    private boolean buttomCommentIsStyle2;
    /**
     * Praise count kept as text: on load it is the larger of the local and server counts, and
     * praise or cancel actions replace it.
     */
    private String currentSupportNum = "0";
    /**
     * Indicator dots for the related-gallery grid, one per grid page, in page order so
     * scrollModulePoint can index them by position.
     */
    private ArrayList<ImageView> mPointViews = new ArrayList<>();

    /**
     * Index 1 draws the selected grid page's dot and index 0 every other dot.
     */
    private Drawable[] page_indicatorId = new Drawable[]{
            SliderIndicatorDrawable.getCircleDrawable(Color.parseColor("#d9d9d9")),
            SliderIndicatorDrawable.getDotDrawable(Color.parseColor("#d5d5d5")),
    };

    /**
     * Set when related data arrives; it both enables the extra last page in onPageSelected and
     * stops the delayed fetch from running again.
     */
    private boolean relateTujiLoaded;
    /**
     * Read by exit and finish to choose a plain close instead of the zoom-back animation.
     */
    private boolean currentIsRelateTuji; //当前是否显示的是相关图集

    protected ImageView mRightMenuImg;

    private PhotoPagerAdapter pagerAdapter;
    protected NewsDetailPresenter mNewsDetailPresenter;
    protected boolean openCancleLike;//开启全站频道已点赞的内容可以取消
    protected boolean collectNeedLogin;
    protected boolean supportNeedLogin;//是否需要先登录才能点赞,默认true
    protected boolean supportContinuousZan;
    protected boolean photosShowSubscribe;//图集二级页是否显示订阅
    protected String photosIndexColor;//图集索引的颜色

    protected boolean shareFollowIsComment;

    //ItemBaseBean-来自前一个列表页
    private ItemBaseBean itemBaseBean;
    /**
     * On-screen rectangle of the list item that opened this screen, from the "itemPosition" extra;
     * when present, goBack shrinks the current image back into it.
     */
    private Position mPosition;
    protected String specialOperation;

    /**
     * Starts at 1 for the first image and grows on every image page selection, revisits included;
     * related-page selections do not count.
     */
    protected int watchedCount = 1;

    /**
     * Zoom view and its placeholder for each pager position, filled by the adapter callback;
     * onPageSelected copies the pair for the page shown into currentView and currentEmptyView for
     * the exit animation.
     */
    private SparseArray<View> views = new SparseArray<>();
    private SparseArray<View> emptyViews = new SparseArray<>();
    private View currentView, currentEmptyView;
    private int currentPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Variable.GRAY_DETAIL_PAGE) {
            Util.setViewGray(getWindow().getDecorView());
        }
        // The layout comes from the subclass through getResId and is attached below the action bar
        // with a black background behind the photos.
        mContentView = mLayoutInflater.inflate(getResId(), null);
        mPosition = bundle.getParcelable("itemPosition");
        setContentViewOfBelowActionBar(mContentView);
        mContentView.setBackgroundColor(Color.BLACK);
        // Registration for onEventMainThread; onDestroy undoes it.
        EventUtil.getInstance().register(this);
        mNewsDetailPresenter = new NewsDetailPresenter(mActivity, PhotosDetailSimpleBaseActivity.this);
        mNewsDetailSimpleUtil = new NewsDetailSimpleUtil(mActivity, sign);
        // initModuleData has to run here: it sets statiticsPreAction, itemBaseBean and
        // isCareStyle, which the next three calls pass on, and the flags initView and
        // getDetailData read.
        initModuleData();
        mNewsDetailSimpleUtil.setParams("tuji/PhotosDetail", "tuji", statiticsPreAction, getEventTrackingPageTag());
        mNewsDetailSimpleUtil.setItemBaseBean(itemBaseBean);
        mNewsDetailSimpleUtil.setIsCareStyle(isCareStyle);
        initView();
        initAnim();
        // Uses id_2, topicId, detail_api_data and platformType from initModuleData; the presenter
        // answers with showSuccessPage or showFailurePage.
        getDetailData();
    }

    /**
     * Reads launch extras first, then global config flags; with no extras the ids stay null and
     * only the config-driven flags are set.
     */
    protected void initModuleData() {
        if (bundle != null) {
            id_2 = bundle.getString("id");
            moduleId = bundle.getString("module_id");
            // An empty module_id falls back to bundle_id, and to "tuji" when that extra is absent.
            if (TextUtils.isEmpty(moduleId)) {
                moduleId = bundle.getString("bundle_id", "tuji");
            }
            topicId = bundle.getString("topic_id");
            moduleSignForApi = bundle.getString("moduleSignForApi");
            statiticsPreAction = bundle.getString("Statitics_Action_Name");
            shareCity = bundle.getString("share_city");
            shareWeather = bundle.getString("share_weather");
            platformType = bundle.getString("platformType");
            itemBaseBean = (ItemBaseBean) bundle.getSerializable("itemBaseBean");
            pushId = bundle.getString("data_content_push_id", "");
            isCareStyle = ConvertUtils.toBoolean(bundle.getString("isCareStyle"));
        }
        // Only a named module gets its own API map; if that module has no config, detail_api_data
        // stays null and the global URLs are used.
        if (!TextUtils.isEmpty(moduleSignForApi)) {
            Map<String, String> data_map = ConfigureUtils.getModuleData(moduleSignForApi);
            detail_api_data = data_map != null ? ConfigureUtils.toMap(data_map.get("api")) : null;
        }
        buttomCommentIsStyle2 = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, NewsDetailModuleData
                .buttom_comment_style2, 0) == 1;
        shareFollowIsComment = TextUtils.equals("1", ConfigureUtils.getMultiValue(ConfigureUtils.config_map,
                NewsDetailModuleData.shareFollowIsComment, "0"));
        newsHideAuthor = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map,
                NewsDetailModuleData.newsHideAuthor, "0"));
        photosIndexColor = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, NewsDetailModuleData
                .photosIndexColor, "#f62a2a");
        // Praise needs login unless the config says "0"; the default here is "1".
        supportNeedLogin = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map,
                "attrs/draftPraiseNeedLogin", "1"));
        openCancleLike = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map,
                "attrs/openCancelLike", "0"), false);
        supportContinuousZan = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map,
                "attrs/supportContinuousZan", "0"));
        photosShowSubscribe = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map,
                "attrs/photosShowSubscribe", "0"));
        collectNeedLogin = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map,
                "attrs/collectNeedLogin", "0"));
        // Despite its field name, this flag lets goPicShare fill an empty share text with the
        // title.
        isShowTitle = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map,
                "attrs/showTitleIsBrief", "0"));
        isNotShowShareBrief = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map,
                "attrs/isNotShowShareBrief", "0"));
    }

    /**
     * These four animations are reused by showBottom, hideBottom and the related-page callbacks,
     * so they must exist before the first page change.
     */
    private void initAnim() {
        anim_top_in = AnimationUtils.loadAnimation(this, R.anim.slide_in_top);
        anim_top_out = AnimationUtils.loadAnimation(this, R.anim.slide_out_top);
        anim_bottom_in = AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom);
        anim_bottom_out = AnimationUtils.loadAnimation(this, R.anim.slide_out_bottom);
    }

    protected abstract int getResId();

    @Override
    protected void initActionBar() {
        // The bar is transparent so it floats over the photos; style 2 gets its own back icon and
        // no title.
        actionBar.setBackgroundColor(Color.TRANSPARENT);
        actionBar.setDividerColor(Color.TRANSPARENT);
        if (buttomCommentIsStyle2) {
            actionBar.setBackView(R.drawable.mix_photo_icon_backimg);
        } else {
            actionBar.setBackView(R.drawable.nav_white_back_selector);
            actionBar.setTitle(ResourceUtils.getString(R.string.tuji_title));
        }
    }

    protected void initView() {
        mRequestLayout = (LinearLayout) findViewById(R.id.request_layout);
        mLoadingFailureLayout = (LinearLayout) findViewById(R.id.loading_failure_layout);
        // A subclass may assign detailBottomView before initView runs; only otherwise is it looked
        // up in the layout.
        if(detailBottomView == null){
            detailBottomView = findViewById(R.id.detail_bottom_layout);
        }
        detailBottomView.initPhotoView();
        mPager = (NestViewPager) findViewById(R.id.photo_pager);
        mContentLayout = (LinearLayout) findViewById(R.id.text_layout);
        mSaveLayout = (LinearLayout) findViewById(R.id.save_layout);
        // lp and sclp are kept so updateLayout and resetLayout can resize the panel and the brief
        // text without looking them up again.
        lp = (RelativeLayout.LayoutParams) mContentLayout.getLayoutParams();
        mTitle = (TextView) findViewById(R.id.photo_pager_title);
        mIndex = (TextView) findViewById(R.id.photo_pager_index_postion);
        mIndexTotal = (TextView) findViewById(R.id.photo_pager_index_total);
        mBrief = (TextView) findViewById(R.id.photo_pager_description);
        sclp = mBrief.getLayoutParams();
        mScrollView = (ScrollView) findViewById(R.id.text_scroll);
        // Caption panel tint from config, translucent black by default.
        int photosColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, TemplateConstants.photosBackgroundColor, "#4d000000");
        mContentLayout.setBackgroundColor(photosColor);
        mContentLayout.requestDisallowInterceptTouchEvent(true);
        // setView adds listeners to the views found above, so it must stay last.
        setView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the user comes back from sharing (goShare set), no page-start report is sent, so a
        // share round trip is not counted as a new visit.
        if (!mNewsDetailSimpleUtil.goShare) {
            HashMap<String, Object> maps = new HashMap<>();
            maps.put("module_id", moduleId);
            maps.put("event_page_tag", getEventTrackingPageTag());
            HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getPageStartParams(sign, "稿件详情页", maps));
        }

        // Once loaded, favorite state and comment count are checked again on each resume so
        // changes made on other screens show; the list item's info id is preferred over id_2.
        if (bean != null) {
            String newsId = (itemBaseBean != null && !TextUtils.isEmpty(itemBaseBean.getInfoId())) ? itemBaseBean.getInfoId() : id_2;
            mNewsDetailSimpleUtil.checkFavorite(newsId, fdb, newsDetailCallBack);
            checkComment();
        }
        SystemBarTintUtil.StatusBarDarkMode(mActivity);
        // Both flags are reset after use so the next pause and resume report normally.
        mNewsDetailSimpleUtil.goCommentList = -1;
        mNewsDetailSimpleUtil.goShare = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page-end report is sent only after load, not while leaving for share, and not when
        // goCommentList is 0 (set by onCommentClick when opening the comment composer); -1 and 1
        // still report.
        if (bean != null && !mNewsDetailSimpleUtil.goShare && mNewsDetailSimpleUtil.goCommentList != 0) {
            HashMap<String, Object> tempMap = NewsReportExtraUtil.getTRSExtraParams("稿件详情页", "", "", "C01");
            CloudStatisticsShareBean cloudBean = mNewsDetailSimpleUtil.getPhotosBean(bean);
            tempMap.put("data_content_id", id_2);
            tempMap.put("data_title", cloudBean.getTitle());
            tempMap.put("data_column_name", cloudBean.getColumn_name());
            tempMap.put("data_column_id", cloudBean.getColumn_id());
            tempMap.put("share_url", cloudBean.getShareUrl());
            tempMap.put("module_id", moduleId);
            tempMap.put("event_page_tag", getEventTrackingPageTag());
            HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getPageEndParams(sign, "稿件详情页", tempMap));
        }
    }

    protected void setView() {
        if (isCareStyle) {
            setCareStyleView();
        }
        setListener();
    }

    protected void setCareStyleView() {
        NewsCommonUtils.setCareStyleFontSize(mIndex);
        NewsCommonUtils.setCareStyleFontSize(mIndexTotal);
        NewsCommonUtils.setCareStyleFontSize(mTitle);
        NewsCommonUtils.setCareStyleFontSize(mBrief);
        detailBottomView.setCareStyleView();
    }

    protected void addRightMenu() {
        if (buttomCommentIsStyle2) {
            return;
        }
        addShareMenu(false);
    }

    protected void addShareMenu(boolean add) {
        // add forces the menu unless one was already added. Otherwise it is shown only when share
        // is not tied to comments. With style 2, addRightMenu skips this, but showSuccessPage can
        // still add it.
        if (mRightMenuImg == null && (add || !shareFollowIsComment)) {
            addShareMenu(R.drawable.content_6_more_2x);
        }
    }

    /**
     * Builds a 45dp icon with 10dp padding and registers it as menu id 3021, which onMenuClick
     * routes to onRightMenuAction. Each call makes a new view; the null check in
     * addShareMenu(boolean) keeps it to one.
     */
    protected void addShareMenu(int resId) {
        mRightMenuImg = new ImageView(mContext);
        ThemeUtil.setImageResource(mRightMenuImg, resId);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(SizeUtils.dp2px(45), SizeUtils.dp2px(45));
        int padding  = SizeUtils.dp2px(10);
        mRightMenuImg.setPadding(padding,padding,padding,padding);
        mRightMenuImg.setLayoutParams(params);
        actionBar.addMenu(3021, mRightMenuImg,false);
    }

    /**
     * Sends a share report, then opens the share screen with the current picture and its caption;
     * getShareBundle is null unless a subclass adds extras.
     */
    protected void onRightMenuAction() {
        if (bean == null) {
            return;
        }
        HGLNewsReport.setExtraDatas(NewsReportExtraUtil.getTRSExtraParams("普通稿件详情页", "点击分享标识", "", "C01"));
        HGLNewsReport.sendNewsReportByPlat(NewsReportDataUtil.getContentDataByCode(mContext, "300001",
                mNewsDetailSimpleUtil.getPhotosBean(bean), String.valueOf(StatsEventType.share)), "TianMuYun");
        mNewsDetailSimpleUtil.goShareActivity(bean, id_2, currentPicUrl, currentBrief, buttomCommentIsStyle2, getShareBundle());
    }

    protected void checkComment() {
        if (bean == null) return;
        // The presenter reports the result through setCommentCount.
        String api = NewsDetailApiUtil.getCommentCountUrl(detail_api_data, platformType);
        mNewsDetailPresenter.getCommentCount(api, bean, id_2);
    }

    @Override
    public void setCommentCount(int count) {
        // A count of zero leaves whatever number the bottom bar already shows.
        if(count == 0){
            return;
        }
        detailBottomView.setCommentNum(count + "");
    }

    protected void getDetailData() {
        // The suffix starts with "&", so the configured base URL must already hold a query string.
        // Example: id_2 "42", topicId "7" gives "&id=42&topic_id=7".
        StringBuilder baseUrl = new StringBuilder();
        baseUrl.append("&id=").append(id_2);
        if (!TextUtils.isEmpty(topicId)) {
            baseUrl.append("&topic_id=").append(topicId);
        }
        String api_url;
        // Base URL precedence: the module's own API map, then the plus-platform key, then the
        // default detail key.
        if (detail_api_data != null) {// 配置了内容页个性化地址
            api_url = ConfigureUtils.getUrl(detail_api_data, "detail_url") + baseUrl.toString();
        } else if ("plus".equals(platformType)) {// 微应用条目
            api_url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/detail_url_plus") + baseUrl.toString();
        } else {// 正常情况
            api_url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/detail_url") + baseUrl.toString();
        }
        mNewsDetailPresenter.getPhotoDetailData(api_url);
    }

    /**
     * Needs bean, so it runs only after a successful load (from the delayed runnable in
     * onPageSelected); the presenter answers through setPhotoRelateData.
     */
    protected void getRelateData() {
        StringBuilder url = new StringBuilder();
        if (detail_api_data != null) {
            url.append(ConfigureUtils.getUrl(detail_api_data, "related_content_url"));
        } else if ("plus".equals(platformType)) {
            // Plus-platform items use the related URL configured under the "_plus" key.
            url.append(ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/related_content_url_plus"));
        } else {
            url.append(ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/related_content_url"));
        }
        // The gallery's own content id goes in as both exclude_id and id, alongside its column,
        // keywords, title and bundle id.
        url.append("&column_id=")
                .append(bean.getColumn_id())
                .append("&exclude_id=")
                .append(bean.getContent_id())
                .append("&keywords=")
                .append(bean.getKeywords())
                .append("&title=")
                .append(bean.getTitle())
                .append("&bundle_id=")
                .append(bean.getBundle_id())
                .append("&id=")
                .append(bean.getContent_id());
        mNewsDetailPresenter.getPhotoRelateData(url.toString());
    }

    @Override
    public void showSuccessPage(PhotosBean bean, boolean hasData) {
        // A null result is ignored, leaving the loading layout on screen.
        if (bean == null) {
            return;
        }
        this.bean = bean;
        // A null image list leaves size unchanged, which is 0 on first load.
        if (bean.getImgs() != null) {
            size = bean.getImgs().size();
        }
        Util.preLoadImageUrl(mContext, bean.getPoster_img());
        specialOperation = bean.getOperation();
        bean.setPushId(pushId);
        mNewsDetailSimpleUtil.onStatiticsAction(bean, String.valueOf(StatsEventType.click));
        // The same id choice (xhzy_id when set, else content_id) is recorded again with false in
        // onDestroy.
        mNewsDetailSimpleUtil.recordEvent(!Util.isEmpty(bean.getXhzy_id()) ? bean.getXhzy_id() : bean.getContent_id(), true);
        mNewsDetailSimpleUtil.getQuickCommentList(bean);
        // praiseStatus starts from the local praise table; the quick-comment action reads it and
        // refreshes it.
        praiseStatus = CommomLocalPraiseUtil.isPraise(Util.getFinalDb(), bean.getId(), bean.getModule_id());
        Util.setVisibility(mRequestLayout, View.GONE);
        // When comments are closed ("0") and the subclass does not force the bottom bar, the bar
        // is hidden and the share menu is added only if share is not tied to comments; otherwise
        // the bar shows and the menu is forced. A menu already added by addRightMenu is never
        // duplicated.
        addRightMenu();
        if (TextUtils.equals("0", bean.getIsComment()) && !showDetailBottomView()) {//评论关闭时隐藏底部栏
            Util.setVisibility(detailBottomView, View.GONE);
            addShareMenu(false);
        } else {
            Util.setVisibility(detailBottomView, View.VISIBLE);
            addShareMenu(true);
        }
        checkComment();
        pagerAdapter = new PhotoPagerAdapter(bean, mContext, size);
        pagerAdapter.setRelateTujiCallback(relateTujiCallback);
        // The adapter reports each page's zoom view and placeholder; position 0, or the first one
        // reported, becomes current so the exit animation works before any page change.
        pagerAdapter.setTujiItemCallBack(new ITujiItemCallback() {
            @Override
            public void callback(int position, View scaleView, View currentView) {
                views.put(position, scaleView);
                emptyViews.put(position, currentView);
                if (position == 0 || PhotosDetailSimpleBaseActivity.this.currentView == null) {
                    PhotosDetailSimpleBaseActivity.this.currentView = scaleView;
                }
                if (position == 0 || PhotosDetailSimpleBaseActivity.this.currentEmptyView == null) {
                    PhotosDetailSimpleBaseActivity.this.currentEmptyView = currentView;
                }
            }
        });
        mPager.setAdapter(pagerAdapter);
        mPager.setCurrentItem(0);
        // Fills title, caption and index for the first image directly.
        setCurrentData(0);
        NewsRequestUtil.onClickAction(bean);
        // Praise count merge: the larger of the local stored count and the server count wins, e.g.
        // local "12" and server "10" give "12"; an empty server value and no local one give "0". A
        // conversion error keeps the previous value.
        try {
            String praiseNum = bean.getPraiseCount();
            //点赞去本地
            DBPraiseBean praiseBean = CommomLocalPraiseUtil.checkPraise(Util.getFinalDb(), bean.getId(), bean
                    .getModule_id());
            String localNum = null;
            if (null != praiseBean && !TextUtils.isEmpty(praiseBean.getPraiseNum())) {
                localNum = praiseBean.getPraiseNum();
            }
            if (!TextUtils.isEmpty(localNum)) {
                int praise = Math.max(ConvertUtils.toInt(localNum), ConvertUtils.toInt(praiseNum));
                praiseNum = ConvertUtils.toString(praise);
            }
            if (TextUtils.isEmpty(praiseNum)) {
                currentSupportNum = "0";
            } else {
                currentSupportNum = String.valueOf(praiseNum);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even after an exception; with isActual false the base onSupport returns without
            // reporting, and overrides receive the count to display.
            onSupport(false, true, currentSupportNum);
        }
        // Items opened from a push are saved to the local database.
        if (!Util.isEmpty(pushId)) {
            NewsDetailDbUtil.save(fdb, bean);
        }
    }

    /**
     * True when the gallery carries no special operation value.
     */
    protected boolean isCommonOperate() {
        return TextUtils.isEmpty(specialOperation);
    }

    protected void setCurrentData(int position) {
        // Each new picture starts with the caption collapsed to its default height.
        resetLayout();
        currentPosition = position;
        // position must index an image; the related page never reaches here because onPageSelected
        // handles it separately.
        ImageData data = bean.getImgs().get(position);
        currentPicUrl = data.url;
        currentPicWidth = data.width;
        currentPicHeight = data.height;
        mTitle.setText(ConvertUtils.outFirstNotEmpty(bean.getTitle()));
        // currentBrief is the bare caption used for sharing, without the source and author lines
        // added below.
        currentBrief = ConvertUtils.outFirstNotEmpty(data.content);
        // With newsHideAuthor only the source line is appended, in a smaller font; otherwise
        // source, author and original statement are appended as plain text.
        if (newsHideAuthor) {//新闻详情隐藏作者来源
            mBrief.setText(getSource(ConvertUtils.outFirstNotEmpty(data.content)));
        } else {
            mBrief.setText(getSourceAndAuthor(ConvertUtils.outFirstNotEmpty(data.content)));
        }
        // Index is 1-based: position 2 of 5 images shows "3" and "/5".
        mIndex.setText(String.valueOf(position + 1));
        mIndex.setTextColor(ColorUtil.getColor(photosIndexColor));
        mIndexTotal.setText("/" + bean.getImgs().size());
        briefTotalHeight = getBriefHeight();
        // Swipe-back is enabled only on the first image, so horizontal swipes on later images page
        // the photos.
        mHelper.getSwipeBackLayout().setEnableGesture(currentPosition == 0);
    }

    /**
     * Example: 3 lines at 40px each give (3+1)*40 = 160px, plus 20dp and bottomLayout (5dp when
     * bottomLayout is 0).
     */
    protected int getBriefHeight() {
        int defaultBottomHeight = bottomLayout == 0 ? Util.toDip(5) : bottomLayout;
        return (mBrief.getLineCount() + 1) * mBrief.getLineHeight() + Util.toDip(20) + defaultBottomHeight;
    }

    protected int getBriefDefaultHeight() {
        // Collapsed caption height; resetLayout adds bottomLayout to it.
        return Util.toDip(108); //图集描述默认最短的高度
    }

    protected String getSourceAndAuthor(String newsBrief) {
        // An empty picture caption falls back to the gallery brief.
        if (TextUtils.isEmpty(newsBrief)) {
            newsBrief = bean.getBrief();
        }
        String newsInfo = "";
        if (!TextUtils.isEmpty(bean.getSource())) {
            String source = ResourceUtils.getString(R.string.news_detail_source);
            // Three spaces separate the source from the author on the same line.
            newsInfo += source + bean.getSource() + "   ";
        }

        if (!TextUtils.isEmpty(bean.getAuthor())) {
            String news11CustomAuthor = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, NewsDetailModuleData.news11CustomAuthor, "");
            String authorKey;
            if (!TextUtils.isEmpty(news11CustomAuthor)) {
                // A configured author label gets a full-width colon appended; otherwise the string
                // resource is used as is.
                authorKey = news11CustomAuthor + "：";
            } else {
                authorKey = ResourceUtils.getString(R.string.news_detail_author);
            }
            String author = authorKey + bean.getAuthor();
            newsInfo += author;
        }

        if (!TextUtils.isEmpty(bean.getOriginal_statement())) {
            newsInfo = newsInfo + "\n" + bean.getOriginal_statement();
        }
        // The leading newline is added only when something follows, so a gallery with no source,
        // author or statement yields just the caption.
        if (!TextUtils.isEmpty(newsInfo)) {
            newsInfo = "\n" + newsInfo;
        }

        return newsBrief + newsInfo;
    }

    protected SpannableString getSource(String newsBrief) {
        if (TextUtils.isEmpty(newsBrief)) {
            newsBrief = bean.getBrief();
        }
        String newsInfo = "";
        if (!TextUtils.isEmpty(bean.getSource())) {
            String source = ResourceUtils.getString(R.string.news_detail_source);
            newsInfo += source + bean.getSource() + "   ";
        }

        if (!TextUtils.isEmpty(newsInfo)) {
            newsInfo = "\n" + newsInfo;
        }

        // The span covers only the appended source part, drawing it at 12dp; e.g. a 10-character
        // caption and an 8-character source part span [10, 18).
        SpannableString spannableString = new SpannableString(newsBrief + newsInfo);
        spannableString.setSpan(new AbsoluteSizeSpan(Util.dip2px(12)), newsBrief.length(), newsBrief.length() +
                newsInfo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * yOFFSET is positive when the finger moves up. Growth past two thirds of the screen jumps the
     * panel to its cap and gives the brief a fixed height (2/3 of height minus 25dp and
     * bottomLayout) so it scrolls; e.g. HEIGHT 1800 caps the panel at 1200. Inside the range
     * (default+bottomLayout, briefTotalHeight] the panel moves by offset+5px and scrolling is
     * turned off; outside it nothing changes.
     */
    private void updateLayout(int yOFFSET) {
        // sclp holds the brief's layout params, taken in initView.
        if (!scrollEnable && lp.height + yOFFSET
                > Variable.HEIGHT * 2 / 3) {
            lp.height = Variable.HEIGHT * 100 / 150;
            mContentLayout.setLayoutParams(lp);
            // Letting parents intercept again is what allows the ScrollView to scroll the capped
            // brief.
            mContentLayout.requestDisallowInterceptTouchEvent(false);
            sclp.height = Variable.HEIGHT * 2 / 3 - Util.toDip(25) - bottomLayout;
            mBrief.setLayoutParams(sclp);
            scrollEnable = true;
            return;
        }
        if (lp.height + yOFFSET
                <= briefTotalHeight && lp.height + yOFFSET
                > getBriefDefaultHeight() + bottomLayout) {
            lp.height += yOFFSET + 5;
            mContentLayout.setLayoutParams(lp);
            mContentLayout.requestDisallowInterceptTouchEvent(true);
            if (scrollEnable) {
                scrollEnable = false;
                sclp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                mBrief.setLayoutParams(sclp);
            }
        }
    }

    private void resetLayout() {
        // Collapses the panel to the default height plus the bottom reserve; scrollEnable is left
        // as is.
        lp.height = getBriefDefaultHeight() + bottomLayout;
        mContentLayout.setLayoutParams(lp);
    }

    @Override
    public void showFailurePage() {
        Util.setVisibility(mRequestLayout, View.GONE);
        Util.setVisibility(mLoadingFailureLayout, View.VISIBLE);
    }

    @Override
    public void setPhotoRelateData(ArrayList<PhotosBean> relateListData) {
        this.relateListData = relateListData;
        // The adapter gets one extra page for the related grid, so with n images the related page
        // sits at index n, the last one.
        ++size;
        pagerAdapter.setSize(size);
        pagerAdapter.notifyDataSetChanged();
        relateTujiLoaded = true;
    }

    protected void setListener() {
        mSaveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storage permission is requested with code 7 before saving the current picture; a
                // denial does nothing.
                requestPermission(7, PermissionUtil.getImageStoragePermission(), new PermissionUtil.IPermissionCallBack() {
                    @Override
                    public void permissionsGranted() {
                        mNewsDetailSimpleUtil.downloadTujiPic(currentPicUrl);
                    }

                    @Override
                    public void permissionsDenied() {

                    }
                });
            }
        });

        // Only some layouts provide mShareImgLayout, so its listener is optional.
        if (mShareImgLayout != null) {
            mShareImgLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goPicShare();
                }
            });
        }

        mLoadingFailureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDetailData();
                mRequestLayout.setVisibility(View.VISIBLE);
                mLoadingFailureLayout.setVisibility(View.GONE);
            }
        });

        // The panel consumes every touch (returns true) and turns vertical drags into updateLayout
        // calls; a NullPointerException during a resize is logged and that move is dropped.
        mContentLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        content_lastY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int mOffY = (int) (content_lastY - event.getRawY());
                        content_lastY = event.getRawY();
                        try {
                            updateLayout(mOffY);
                        } catch (NullPointerException e) {
                            LogUtil.e(e.getMessage());
                        }
                        break;
                }
                return true;
            }
        });

        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                // The last page counts as the related page only after related data loaded; it
                // hides the caption and save/share controls through hideBottom(false), which keeps
                // isShowBottom, and shows the bar with a gray title. The early return leaves
                // currentView unchanged, and exit closes without the zoom because
                // currentIsRelateTuji is set.
                if (position == pagerAdapter.getCount() - 1 && relateTujiLoaded) {// 相关图集
                    currentIsRelateTuji = true;
                    hideBottom(false);
                    enabledActionBar(true);
                    actionBar.setTitle(getResources().getString(R.string.news_detail_recommend));
                    actionBar.setTitleColor(Color.parseColor("#999999"));
                    return;
                } else {
                    ++watchedCount;
                    currentIsRelateTuji = false;
                    setCurrentData(position);
                    actionBar.setTitle("");
                    // Returning to an image restores whichever mode was active: chrome shown, or
                    // full screen with save/share controls.
                    if (isShowBottom) {
                        showBottom();
                    } else {
                        hideBottom(true);
                        enabledActionBar(false);
                    }
                    // The related fetch starts when the middle page is selected, e.g. page 4 of 8
                    // images; the 200ms delay runs first and the runnable checks the flag again.
                    if (position == pagerAdapter.getCount() / 2) {
                        Util.getHandler(mContext).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!relateTujiLoaded) {
                                    getRelateData();
                                }
                            }
                        }, 200);
                    }
                }

                // Either entry may be null if the adapter has not reported this page; exit then
                // falls back to a plain finish.
                PhotosDetailSimpleBaseActivity.this.currentView = views.get(position);
                PhotosDetailSimpleBaseActivity.this.currentEmptyView = emptyViews.get(position);
                mContentLayout.requestDisallowInterceptTouchEvent(true);
            }
        });

        // Bottom-bar actions; share here uses getBottomShareBundle instead of getShareBundle.
        detailBottomView.setCallBackListener(new MixBottomLayoutListener() {
            @Override
            public void onShareAction() {
                mNewsDetailSimpleUtil.goShareActivity(bean, id_2, currentPicUrl, currentBrief, buttomCommentIsStyle2, getBottomShareBundle());
            }

            @Override
            public void onCommentAction() {
                // true opens the comment composer and false the comment list; the matching click
                // methods set goCommentList, which onPause and the comment event handler read.
                mNewsDetailSimpleUtil.goCommentActivity(sign, bean, id_2, moduleSignForApi, true);
                onCommentClick();
            }

            @Override
            public void onDownloadPicAction() {
                mNewsDetailSimpleUtil.downloadTujiPic(currentPicUrl);
            }

            @Override
            public void goCommentList() {
                mNewsDetailSimpleUtil.goCommentActivity(sign, bean, id_2, moduleSignForApi, false);
                onCommentListClick();
            }

            @Override
            public void onFaverAction() {//收藏
                // Favoriting needs login only when collectNeedLogin is configured.
                if (collectNeedLogin && !MemberManager.isUserLogin()) {
                    LoginUtil.getInstance(mContext).goLogin(sign, getClass().getName(), null);
                    return;
                }
                mNewsDetailSimpleUtil.onStoreAction(fdb, bean, id_2, newsDetailCallBack);
            }

            @Override
            public void onSupportAction() {//点赞
                onSupportActionHandle();
            }

            @Override
            public void onBackAction() {
                goBack();
            }

            // Praises first, then posts the configured quick comment only if the item was not
            // praised before this tap, the user has a token and the content is non-empty;
            // praiseStatus is reloaded from the local table afterwards.
            @Override
            public void onLikeQuickCommentAction() {//点赞按钮形式的点赞和评论
                onSupportActionHandle();
                String content = mNewsDetailSimpleUtil.getQuickCommentContext();
                if (!praiseStatus && !Util.isEmpty(Variable.SETTING_USER_TOKEN) && !TextUtils.isEmpty(content)) {
                    mNewsDetailSimpleUtil.goQuickComment(bean, id_2, content, platformType);
                }
                onLikeQuickCommentActn(content, praiseStatus);
                praiseStatus = CommomLocalPraiseUtil.isPraise(Util.getFinalDb(), bean.getId(), bean.getModule_id());
            }
        });
    }

    @Override
    public void onMenuClick(int menuId, View view) {
        switch (menuId) {
            // 3021 matches the id used by addShareMenu(int).
            case 3021://分享按钮监听
                onRightMenuAction();
                break;
            default:
                super.onMenuClick(menuId, view);
                break;
        }
    }

    /**
     * Hooks returning null here; subclasses return extras for the bottom-bar share and the menu
     * share.
     */
    protected Bundle getBottomShareBundle() {
        return null;
    }

    protected Bundle getShareBundle() {
        return null;
    }

    //订阅
    protected void setSubscribeActionView(boolean status) {
    }

    protected boolean isSubscribe;

    /**
     * Sends the current state, siteId, sign and this screen's class name to the subscribe flow;
     * success and error both store the returned state and pass it to setSubscribeActionView.
     */
    protected void subscriptionAction() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSubsbried", isSubscribe);
        bundle.putString("id", siteId);
        bundle.putString("sign", sign);
        bundle.putString("className", mContext.getClass().getName());
        // api_data is not assigned in this class; the subscribe URL comes from it.
        bundle.putString("baseUrl", ConfigureUtils.getUrl(api_data, "get_subscribe_action"));
        SubscribeActionUtil.goSubscribe(mContext, bundle, new ISubscribeCallback() {

            @Override
            public void subscribeSuccess(boolean isSubs, String msg) {
                LogUtil.d("dev---subscribeSuccess-" + isSubs + "---" + msg);
                isSubscribe = isSubs;
                setSubscribeActionView(isSubscribe);
            }

            @Override
            public void subscribeError(boolean isSubs, String msg) {
                isSubscribe = isSubs;
                setSubscribeActionView(isSubscribe);
            }

            @Override
            public void startSubscribe(boolean isSubs) {

            }
        });
    }

    protected String shareCity, shareWeather;
    protected boolean newsHideAuthor;
    private String platformType;
    protected boolean isCareStyle = false;//关怀版
    private boolean isShowTitle = false;//显示标题是否是描述
    private boolean isNotShowShareBrief = false;//是否不显示描述

    private void goPicShare() {
        Bundle bundle = new Bundle();
        // Share text is the current picture's caption, or the gallery title when it has none.
        String content = !Util.isEmpty(currentBrief) ? currentBrief : bean.getTitle();
        bundle.putString("share_city", shareCity);
        bundle.putString("share_weather", shareWeather);
        bundle.putString("share_publish_time", DataConvertUtil.timestampToString(DataConvertUtil.timestampToLong(bean.getPublish_time()), "yyyy/MM/dd"));
        bundle.putString("share_source", bean.getAuthor());
        bundle.putString("title", bean.getTitle());
        bundle.putString("content", content);
        // Keeps the aspect ratio at screen width: a 1000x1500 picture with WIDTH 1080 becomes
        // 1080x1620, which is taller than wide, so share_is_auto_height is true. A zero width or
        // height falls back to a 640x480dp image.
        if (currentPicHeight != 0 && currentPicWidth != 0) {
            int height = currentPicHeight * Variable.WIDTH / currentPicWidth;
            bundle.putString("pic_url", Util.getImageUrlByWidthHeight(currentPicUrl, Variable.WIDTH, height));
            ArrayList<Integer> integers = new ArrayList<>();
            integers.add(Variable.WIDTH);
            integers.add(height);
            bundle.putBoolean("share_is_auto_height", height > Variable.WIDTH);
            bundle.putIntegerArrayList("share_auto_width_height", integers);
        } else {
            bundle.putString("pic_url", Util.getImageUrlByWidthHeight(currentPicUrl, Util.toDip(640), Util.toDip(480)));
        }
        bundle.putString("id", bean.getId());
        bundle.putBoolean("showCopyLink", true);
        bundle.putSerializable("CloudStatisticsbean", mNewsDetailSimpleUtil.getPhotosBean(bean));

        // A configured suffix is appended to the share title.
        String shareTitle = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, NewsDetailModuleData.shareTitleSuffix, "");
        if (!Util.isEmpty(shareTitle)) {
            bundle.putString("title", bundle.getString("title") + shareTitle);
        }
        bundle.putString("sign", sign);
        bundle.putString("poster_img", bean.getPoster_img());
        bundle.putString("multi_poster_img", bean.getMulti_poster_img());
        bundle.putString("poster_type", bean.getType());
        // This replaces the formatted date put earlier, so the raw publish_time string is what the
        // share screen receives.
        bundle.putString("share_publish_time", bean.getPublish_time());
        // isNotShowShareBrief drops the text entirely; otherwise, when isShowTitle is set and the
        // text is empty, the title (with its suffix) is used.
        if (isNotShowShareBrief) {//不显示
            bundle.remove("content");
        } else {
            if (isShowTitle && TextUtils.isEmpty(bundle.getString("content"))) {
                bundle.putString("content", bundle.getString("title"));
            }
        }

        ShareUtils.startShare(mActivity, sign, new PicShare(mActivity), bundle);
    }

    //处理点赞动作
    private void onSupportActionHandle() {
        // Without login when it is required, only the login screen opens and nothing is counted.
        if (supportNeedLogin && !MemberManager.isUserLogin()) {
            LoginUtil.getInstance(mContext).goLogin(sign, getClass().getName(), null);
            return;
        }
        // Not yet praised: goPraise returns the new count, a like report is sent through
        // onSupport, credit is added and a praise event goes to third-party statistics.
        if (!CommomLocalPraiseUtil.isPraise(Util.getFinalDb(), bean.getId(), bean.getModule_id())) {//未点赞
            currentSupportNum = mNewsDetailSimpleUtil.goPraise(bean);
            onSupport(true, false, currentSupportNum);
            CCMemberCreditUtil.creditOprationWithParam("praise", id_2, null);//点赞加分
            Bundle bundle = new Bundle();
            bundle.putString("id", !Util.isEmpty(bean.getXhzy_id()) ? bean.getXhzy_id() : bean.getContent_id());
            ThirdStatisticsUtil.onEventSHW(bundle, "praise");
        } else {//已点赞
            // Cancel lowers the count by one, never below zero: "5" becomes "4" and "0" stays "0";
            // onSupport still sends its like report.
            if (openCancleLike) {//如果开启了取消已点赞的内容
                CommomLocalPraiseUtil.canclePraiseAction(fdb, bean.getId(), bean.getModule_id());
                int praiseCount = ConvertUtils.toInt(currentSupportNum) - 1;
                if (praiseCount < 0) {
                    praiseCount = 0;
                }
                currentSupportNum = String.valueOf(praiseCount);
                onSupport(true, false, currentSupportNum);
            }

            // With cancel off and continuous praise on, each further tap praises again; with both
            // off, a repeat tap does nothing.
            if (!openCancleLike && supportContinuousZan) {//开启连续点赞
                currentSupportNum = mNewsDetailSimpleUtil.goPraise(bean);
                onSupport(true, false, currentSupportNum);
            }
        }
    }

    /**
     * Hook called with the new favorite state after each favorite change.
     */
    protected void onFavorAction(boolean isFavor) {//收藏用的

    }

    /**
     * Only setFavor acts: it updates a style-2 bottom bar and then calls the onFavorAction hook.
     */
    private INewsDetailCallBack newsDetailCallBack = new INewsDetailCallBack() {
        @Override
        public void setFontSize(int fontType) {

        }

        @Override
        public void changeStyle(boolean isNightMode, boolean operate) {

        }

        @Override
        public void setFavor(boolean isFavor) {
            if (detailBottomView instanceof NewsDetailBottomStyle2) {
                NewsDetailBottomStyle2 style2 = (NewsDetailBottomStyle2) detailBottomView;
                style2.favorCallBack(isFavor);
            }
            onFavorAction(isFavor);
        }

        @Override
        public void setSupport(boolean isSupport) {

        }
    };

    /**
     * goCommentList 0 marks a trip to the composer: onPause skips its page-end report, and a later
     * comment-success event is reported.
     */
    protected void onCommentClick() {//点击了评论按钮去发布评论
        if (bean != null) {
            mNewsDetailSimpleUtil.goCommentList = 0;
            HGLNewsReport.setExtraDatas(NewsReportExtraUtil.getTRSExtraParams("普通稿件详情页", "点击评论框", "", ""));
            HGLNewsReport.sendNewsReportByPlat(NewsReportDataUtil.getContentDataByCode(mContext, "300028",
                    mNewsDetailSimpleUtil.getPhotosBean(bean), String.valueOf(StatsEventType.comment)), "TianMuYun");
        }
    }

    /**
     * goCommentList 1 makes onEventMainThread ignore comment-success events from the list screen.
     */
    protected void onCommentListClick() {//点击了评论列表按钮
        mNewsDetailSimpleUtil.goCommentList = 1;
        if (bean != null) {
            HGLNewsReport.setExtraDatas(NewsReportExtraUtil.getTRSExtraParams("普通稿件详情页", "点击评论标识", "", ""));
            HGLNewsReport.sendNewsReportByPlat(NewsReportDataUtil.getContentDataByCode(mContext, "300013",
                    mNewsDetailSimpleUtil.getPhotosBean(bean), String.valueOf(StatsEventType.comment)), "TianMuYun");
        }
    }

    /**
     * Reports only user-triggered changes: isActual true and isClickNot false. The load-time call
     * passes (false, true) and returns here.
     */
    protected void onSupport(Boolean isActual, Boolean isClickNot, String suportCount) {//是否是点击触发,是否是支持数前台加减，支持数
        if (bean == null) {
            return;
        }
        if (!isActual || isClickNot) {//不是点击触发的直接返回
            return;
        }
        HGLNewsReport.setExtraDatas(NewsReportExtraUtil.getTRSExtraParams("普通稿件详情页", "点赞成功", "稿件", "C01"));
        HGLNewsReport.sendNewsReportByPlat(NewsReportDataUtil.getContentDataByCode(mContext, "A0021",
                mNewsDetailSimpleUtil.getPhotosBean(bean), String.valueOf(StatsEventType.like)), "TianMuYun");

    }

    protected void onLikeQuickCommentActn(String commentContext, boolean praiseStatus) {
    }

    /**
     * Each element animates only when its visibility actually changes; the bottom bar returns
     * unless comments are closed ("0"), and save/share controls slide out because they belong to
     * full-screen mode.
     */
    private void showBottom() {
        isShowBottom = true;
        if (mContentLayout.getVisibility() == View.GONE) {
            mContentLayout.setVisibility(View.VISIBLE);
            mContentLayout.startAnimation(anim_bottom_in);
        }
        if (null != mRightMenuImg && mRightMenuImg.getVisibility() == View.GONE) {
            mRightMenuImg.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.equals("0", bean.getIsComment()) && detailBottomView.getVisibility() == View.GONE) {
            Util.setVisibility(detailBottomView, View.VISIBLE);
            detailBottomView.startAnimation(anim_bottom_in);
        }
        if (mSaveLayout.getVisibility() == View.VISIBLE) {
            mSaveLayout.setVisibility(View.GONE);
            mSaveLayout.startAnimation(anim_bottom_out);
        }
        if(mShareImgLayout != null &&  mShareImgLayout.getVisibility() == View.VISIBLE){
            mShareImgLayout.setVisibility(View.GONE);
            mShareImgLayout.startAnimation(anim_bottom_out);
        }
    }

    /**
     * isBottom true enters full-screen image mode: it clears isShowBottom and shows the save/share
     * controls. false is used for the related page: those controls are hidden too and isShowBottom
     * is kept for the return.
     */
    private void hideBottom(boolean isBottom) {
        if (mContentLayout.getVisibility() == View.VISIBLE) {
            mContentLayout.setVisibility(View.GONE);
            mContentLayout.startAnimation(anim_bottom_out);
        }
        if (null != mRightMenuImg && mRightMenuImg.getVisibility() == View.VISIBLE) {
            mRightMenuImg.setVisibility(View.GONE);
        }
        if (!TextUtils.equals("0", bean.getIsComment()) && detailBottomView.getVisibility() == View.VISIBLE) {
            detailBottomView.setVisibility(View.GONE);
            detailBottomView.startAnimation(anim_bottom_out);
        }
        if (isBottom) {
            isShowBottom = false;
            if (mSaveLayout.getVisibility() == View.GONE) {
                Util.setVisibility(mSaveLayout, View.VISIBLE);
                mSaveLayout.startAnimation(anim_bottom_in);
            }
            if(mShareImgLayout != null && mShareImgLayout.getVisibility() == View.GONE){
                Util.setVisibility(mShareImgLayout, View.VISIBLE);
                mShareImgLayout.startAnimation(anim_bottom_in);
            }
        } else {
            if (mSaveLayout.getVisibility() == View.VISIBLE) {
                Util.setVisibility(mSaveLayout, View.GONE);
                mSaveLayout.startAnimation(anim_bottom_out);
            }
            if(mShareImgLayout != null && mShareImgLayout.getVisibility() == View.VISIBLE){
                Util.setVisibility(mShareImgLayout, View.GONE);
                mShareImgLayout.startAnimation(anim_bottom_out);
            }
        }
    }

    //相关图集回调
    IRelateTujiCallback relateTujiCallback = new IRelateTujiCallback() {
        // The adapter hands over the related page's pager, container and indicator so the grid is
        // built here from relateListData.
        @Override
        public void initModuleGridViews(NestViewPager mRelateViewPager, RelativeLayout mRelateItemLayout, LinearLayout mRelateIndicator) {
            setModuleGridViews(mRelateViewPager, mRelateItemLayout, mRelateIndicator);
        }

        // show and hide are the image-tap toggles: they slide the action bar and switch between
        // chrome and full-screen mode.
        @Override
        public void show() {
            enabledActionBar(true);
            actionBar.startAnimation(anim_top_in);
            showBottom();
        }

        @Override
        public void hide() {
            enabledActionBar(false);
            actionBar.startAnimation(anim_top_out);
            hideBottom(true);
        }
    };

    private void setModuleGridViews(NestViewPager mRelateViewPager, RelativeLayout mRelateItemLayout, LinearLayout
            mRelateIndicator) {
        // With no related data the related pager is left without an adapter.
        if (this.relateListData == null || this.relateListData.size() == 0)
            return;

        if (mRelateViews == null)
            mRelateViews = new ArrayList<>();

        mRelateViews.clear();

        // Four items per grid page (two columns, two rows): 9 items give (9-1)/4+1 = 3 pages, the
        // last holding one item.
        int tCount = (this.relateListData.size() - 1) / 4 + 1;
        for (int tCounti = 0; tCounti < tCount; tCounti++) {
            RecyclerView recyclerView = new RecyclerView(mContext);
            RelateGridLayoutManager layoutManager = new RelateGridLayoutManager(mContext, 2);
            layoutManager.setScrollEnabled(false);
            recyclerView.addItemDecoration(new RelateTujiItemDecoration(10));
            recyclerView.setLayoutManager(layoutManager);
            // relateTujiAdapter ends up holding the last page's adapter.
            relateTujiAdapter = new RelateTujiAdapter(mContext, relateListData.subList(tCounti * 4, Math.min(tCounti * 4 + 4, relateListData.size())));
            recyclerView.setAdapter(relateTujiAdapter);
            mRelateViews.add(recyclerView);
        }

        MyPagerAdapter tAdapter = new MyPagerAdapter(mRelateViews);
        mRelateViewPager.setAdapter(tAdapter);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRelateItemLayout.getLayoutParams();
        // Two square-ish rows of (WIDTH minus scaled 30) / 2 each plus 60dp; integer division
        // comes first, so an odd remainder loses one pixel.
        layoutParams.height = (Variable.WIDTH - NewsDetailH5MarkUtil.parseRealSize(30)) / 2 * 2 + SizeUtils.dp2px(60);
        mRelateItemLayout.setLayoutParams(layoutParams);

        mRelateViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                scrollModulePoint(position);
            }
        });
        // Dots are rebuilt to match the page count just computed.
        initModulePoint(mRelateIndicator, tCount);
    }


    /**
     * 初始化页码指示点
     */
    private void initModulePoint(LinearLayout mRelateIndicator, int tCount) {
        // Old dots are removed so a rebuild does not double them.
        mRelateIndicator.removeAllViews();
        mPointViews.clear();
        if (tCount == 0) {
            return;
        }
        for (int i = 0; i < tCount; i++) {
            ImageView mImg = new ImageView(mContext);
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                    Util.toDip(6), Util.toDip(6));
            mParams.leftMargin = Util.toDip(3);
            mParams.rightMargin = Util.toDip(3);

            // Only the first dot, added while the list is empty, gets the selected drawable.
            mImg.setBackgroundDrawable(page_indicatorId[mPointViews.isEmpty() ? 1 : 0]);
            mPointViews.add(mImg);

            mRelateIndicator.addView(mImg, mParams);//增加组件
        }
    }

    /**
     * The dot at position gets the selected drawable and all others the normal one.
     */
    private void scrollModulePoint(int position) {
        for (int i = 0; i < mPointViews.size(); i++) {
            if (position != i) {
                mPointViews.get(i).setBackgroundDrawable(page_indicatorId[0]);
            } else {
                mPointViews.get(position).setBackgroundDrawable(page_indicatorId[1]);
            }
        }

    }

    /**
     * 处理收藏、评论广播过来的事件
     */
    @Override
    public void onEventMainThread(EventBean event) {

        // A collect event from the share panel for this sign and this item id goes through the
        // same favorite path as the bottom-bar button.
        if (TextUtils.equals(event.action, "share_action_collect") && TextUtils.equals(event.sign, sign) &&
                TextUtils.equals(id_2, (CharSequence) event.object)) {
            mNewsDetailSimpleUtil.onStoreAction(fdb, bean, id_2, newsDetailCallBack);
        }
        // Comment events carry a String result; "success" and "WAIT_FOR_VERIFYING_COMMENT" both
        // count as posted, and the report is labeled as a video page when module_id is "vod".
        if (EventUtil.isEvent(event, sign, "comment_action_comment")) {
            if (!(event.object instanceof String)) {
                return;
            }
            final String msg = (String) event.object;
            if (TextUtils.isEmpty(msg)) {
                return;
            }
            if (TextUtils.equals(msg, "success") || TextUtils.equals(msg, "WAIT_FOR_VERIFYING_COMMENT")) {
                //发表评论成功
                if (mNewsDetailSimpleUtil.goCommentList == 1) {// 0:点评论框,1:点评论列表
                    return;
                }
                if (bean != null) {
                    HGLNewsReport.setExtraDatas(NewsReportExtraUtil.getTRSExtraParams(TextUtils.equals(bean.getModule_id(), "vod") ? "视频详情页" : "普通稿件详情页", "发布评论成功", TextUtils.equals(bean.getModule_id(), "vod") ? "视频" : "稿件", "C01"));
                    HGLNewsReport.sendNewsReportByPlat(NewsReportDataUtil.getContentDataByCode(mContext, "A0023",
                            mNewsDetailSimpleUtil.getPhotosBean(bean), String.valueOf(StatsEventType.comment)), "TianMuYun");
                }
            }
        }

    }

    @Override
    public void goBack() {//硬件返回 工具类导航 返回箭头
        // The zoom-back exit needs the origin rectangle and an API level above 21; otherwise the
        // screen just finishes.
        if(mPosition != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP){
            exit();
        }else {
            finish();
        }
    }

    @Override
    protected void left2Right() {}

    @Override
    public void finish() {
        super.finish();
        // With translation animation on, the related page closes through ActivityTransferUtil with
        // 102 and image pages zoom out; exit's end action sets its own fade afterwards, which
        // replaces this one.
        if(Variable.openTranslationAnimation == 1){
            if(currentIsRelateTuji){
                ActivityTransferUtil.finishActivity(this, 102);
            }else {
                overridePendingTransition(R.anim.anim_zoom_out, R.anim.newsdetail_fade_out);
            }
        }
    }

    private void exit() {
        // The zoom-back needs a recorded view pair and an image page; otherwise it is a plain
        // finish.
        if (currentIsRelateTuji || currentView == null || currentEmptyView == null) {
            finish();
            return;
        }

        // The zoom view first takes its placeholder's height, and the background turns transparent
        // so the screen behind shows through while it shrinks.
        int finalHeight = currentEmptyView.getLayoutParams().height;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) currentView.getLayoutParams();
        layoutParams.height = finalHeight;
        currentView.setLayoutParams(layoutParams);
        mContentView.setBackgroundColor(Color.TRANSPARENT);

        int location[] = new int[2];
        currentEmptyView.getLocationOnScreen(location);
        detailBottomView.setVisibility(View.GONE);

        Util.setVisibility(actionBar, View.GONE);
        Util.setVisibility(mContentLayout, View.GONE);
        Util.setVisibility(mSaveLayout, View.GONE);
        Util.setVisibility(mShareImgLayout, View.GONE);

        // Scale and offset map the centered, scaled view onto the origin rectangle. Example:
        // placeholder 1000px tall at screen y 400 and origin height 200 give scaleY 0.2 and oriY =
        // 400 + (1000-200)/2 = 800, so translationY is top - 800.
        final float scaleY = (mPosition.height * 1.0f) / currentView.getLayoutParams().height;
        final float oriY = location[1] + (finalHeight - scaleY * finalHeight) / 2;
        final float scaleX = (mPosition.width * 1.0f) / currentView.getMeasuredWidth();
        final float oriX = location[0] + (currentView.getMeasuredWidth() - scaleX * currentView.getMeasuredWidth()) / 2;
        currentView.animate().setDuration(300).scaleX(scaleX).scaleY(scaleY)
                .translationY(mPosition.top - oriY)
                .translationXBy(mPosition.left - oriX)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // finish runs only after the 300ms animation ends.
                        finish();
                        overridePendingTransition(0, R.anim.activity_fade_out);
                    }
                }).withStartAction(new Runnable() {
            @Override
            public void run() {
            }
        }).start();
    }

    @Override
    public void onBackPressed() {
        // Hardware back goes through goBack so it gets the same zoom-back exit as the back arrow.
        goBack();
    }

    @Override
    protected EventTrackNameUtil.EventTrackPageTag getEventTrackingPageTag() {
        // Page tag used in the start/end reports and passed to NewsDetailSimpleUtil.setParams.
        return EventTrackNameUtil.EventTrackPageTag.newsDetail;
    }

    /**
     * Hook: a subclass returns true to keep the bottom bar visible when comments are closed.
     */
    public boolean showDetailBottomView() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the listener added in onCreate; the second recordEvent, with false, uses the
        // same id choice as showSuccessPage.
        EventUtil.getInstance().unregister(this);
        if (bean != null)
            mNewsDetailSimpleUtil.recordEvent(!Util.isEmpty(bean.getXhzy_id()) ? bean.getXhzy_id() : bean.getContent_id(), false);
    }
}
