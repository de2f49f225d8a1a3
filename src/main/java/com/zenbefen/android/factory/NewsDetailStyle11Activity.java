/*
 * Shows one news article in a bridged web view, with a custom action-bar title (source avatar,
 * name and subscribe button) that fades in as the page scrolls, swipe-back to close, and
 * watch-time credit counting. getBundleData reads the extras, including fallback ids for articles
 * whose "from" extra is "youliao". onCreate then sets the template path and swipe helper before
 * the base class runs. getDetailData either asks HogeNewsFeedUtil for the article or builds a
 * detail URL for the presenter. loadWebData starts the credit manager and the per-second timer,
 * and onPause reports browse time and stops both. The subscribe button, the web page's JS bridge
 * and setActionTitle all share the isSubscribe flag through the private isSubscribe method.
 */
package com.zenbefen.android.factory;

import android.animation.Animator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.AutoCommentBean;
import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.compnewsdetailstyle11.R;
import com.zenbefen.android.factory.constants.NewsDetailModuleData;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.simpleutil.NewsDetailApiUtil;
import com.zenbefen.android.factory.simpleutil.NewsDetailBridgeUtil;
import com.zenbefen.android.factory.simpleutil.NewsDetailSimpleUtil;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.MXUTimeFormatUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.credit.CCMemberCreditUtil;
import com.zenbefen.android.factory.util.credit.CreditTimerManager;
import com.zenbefen.android.factory.util.fusion.ISubscribeCallback;
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil;
import com.zenbefen.android.factory.util.newsfeed.HogeNewsFeedUtil;
import com.zenbefen.android.factory.util.newsfeed.INewsFeedsCallBack;
import com.zenbefen.android.factory.util.praise.CommomLocalPraiseUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.view.NewsDetailBottomNewStyle11;
import com.zenbefen.android.factory.views.jswebview.SimpleBridgeWebView;
import com.zenbefen.android.factory.views.swipeback.SwipeBackActivityBase;
import com.zenbefen.android.factory.views.swipeback.SwipeBackActivityHelper;
import com.zenbefen.android.factory.views.swipeback.SwipeBackLayout;
import com.zenbefen.android.factory.views.swipeback.SwipeBackUtils;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.SizeUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Swipe-back support comes from SwipeBackActivityBase: each of its methods delegates to mHelper,
 * which is created in onCreate and finished in onPostCreate.
 */
public class NewsDetailStyle11Activity extends NewsDetailSimpleBaseActivity implements SwipeBackActivityBase {

    private CircleImageView actionBarAvatar;
    private TextView actionBarTitle;
    private TextView actionBarSubscribe;
    private View actionBarView;
    /**
     * Guards the title fade so a new fade is not started while one runs; onScrollChanged sets it
     * before a fade-in, and at the start callback of a fade-out.
     */
    private boolean isAnimating;
    /**
     * Mirrors what the subscribe button shows. It is sent as "isSubsbried" when the button is
     * tapped and rewritten by every call to isSubscribe(...).
     */
    boolean isSubscribe = false;

    private SwipeBackActivityHelper mHelper;
    private TextView mCreditTv;
    private ImageView mLoadingIv;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Seconds of watching read from config; loadWebData multiplies it by 1000 before passing it to
     * the credit manager.
     */
    private int watchNewsTime;
    private CreditTimerManager creditTimerManager;
    /**
     * One-second ticks counted by initTimer's task; it wraps via the 30-tick blocks and the
     * 120-second threshold described there.
     */
    private int timerCount = 0;
    /**
     * True when the "from" extra equals "youliao"; it switches detail loading to HogeNewsFeedUtil,
     * copies third-party ids in checkComment, and enables browse tracking in onPause.
     */
    private boolean isFromYouliao;
    private String channelTag, rectId, infoId, thirdSecId, platformType;
    /**
     * Holds the creation timestamp from onCreate; onPause overwrites it with the elapsed
     * milliseconds and then whole seconds, so it is only a start time until then.
     */
    private long deltaTime;

    @Override
    protected void getBundleData() {
        // The base class runs first; the checks below read bundle and id_2.
        super.getBundleData();
        if (bundle != null) {
            isFromYouliao = TextUtils.equals(bundle.getString("from"), "youliao");
            channelTag = bundle.getString("channelTag");
            rectId = bundle.getString("recId");
            infoId = bundle.getString("infoId");
            thirdSecId = bundle.getString("third_sec_id");
            platformType = bundle.getString("platformType");
            // Fallback when the feed article came without a "recId" extra: id_2 is split on a
            // literal pipe (escaped because | is alternation in a regex). For example "abc|123"
            // gives rectId "abc" and infoId "123"; an id with no pipe leaves both as read from the
            // extras.
            if (isFromYouliao && TextUtils.isEmpty(rectId) && !TextUtils.isEmpty(id_2)) {
                String[] split = id_2.split("\\|");
                if (split.length > 1) {
                    rectId = split[0];
                    infoId = split[1];
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the value is already set when the base class's
        // creation code runs.
        LOCAL_PATH = "file:///android_asset/newstemplate_style11";
        getWindow().setBackgroundDrawable(null);
        // The helper is created and told about creation before super.onCreate, so the findViewById
        // override below can already fall back to it while the base class builds its views.
        mHelper = new SwipeBackActivityHelper(this);
        mHelper.onActivityCreate();
        super.onCreate(savedInstanceState);
        // Start of the browse-duration measurement that onPause turns into elapsed time.
        deltaTime = System.currentTimeMillis();
        // Battery-bar styling follows night mode here and again in setChangeNightMode.
        moduleBatteryBar = isNightStyle;
        // The page reports its subscription state through next(): "1" means subscribed. changeWeb
        // is false because the state came from the page itself, so only the native button text is
        // updated.
        mBridgeUtil.setCallBackListener(new NewsDetailBridgeUtil.INewsDetailBridge() {
            @Override
            public void next(Object tags) {
                isSubscribe(TextUtils.equals("1", (String) tags), false, true);
            }

            @Override
            public void getSubscribeInfo(String name) {
            }

            @Override
            public void showComment(String id) {
            }
        });
    }

    @Override
    protected void initModuleData() {
        super.initModuleData();
        readNewsStyle = 1;
        watchNewsTime = ConvertUtils.toInt(ConfigureUtils.getMultiValue(ConfigureUtils.config_map,
                NewsDetailModuleData.watchNewsTime,
                ""));
    }

    @Override
    protected void speechPlayFinish(EventBean eventBean) {
        // Only the read-news finish event is handled. It clears the played flag, makes the web
        // view visible and tells the page through readNewsContent('0').
        if (EventUtil.isEvent(eventBean, "readNewsService", "readNews_finish_state")) {
            mBridgeUtil.isPlayed = false;
            mWebView.setVisibility(View.VISIBLE);
            mWebView.loadUrl("javascript:readNewsContent('0')");
        }
    }

    @Override
    public <T extends View> T findViewById(int id) {
        // A view missing from the activity's own hierarchy is looked up through the swipe-back
        // helper. The null check covers calls made before mHelper is assigned.
        T v = super.findViewById(id);
        if (v == null && mHelper != null) {
            return (T) mHelper.findViewById(id);
        }
        return v;
    }

    @Override
    protected void getDetailData() {
        // Feed articles are fetched by thirdSecId and the raw response goes to the presenter. The
        // error callback does nothing, so no other request is made on failure.
        if (isFromYouliao) {
            HogeNewsFeedUtil.loadNewsDetails(thirdSecId, new INewsFeedsCallBack() {
                @Override
                public void onResponseSuccess(String data) {
                    mNewsDetailPresenter.getNewsFeedsDetailData(data);
                }

                @Override
                public void onResponseError(String errMsg) {

                }
            });
        } else {
            // Query suffix appended to whichever base URL is chosen. With id_2 "42" and topicId
            // "7" it becomes "&id=42&topic_id=7"; with no topic only "&id=42".
            StringBuilder sb = new StringBuilder();
            sb.append("&id=");
            sb.append(id_2);
            if (!TextUtils.isEmpty(topicId)) {
                sb.append("&topic_id=");
                sb.append(topicId);
            }

            String url;

            // Base URL priority: a detail API passed in detail_api_data, then the "plus" endpoint
            // when platformType is "plus", else the default publish detail endpoint.
            if (detail_api_data != null) {
                url = ConfigureUtils.getUrl(detail_api_data, "detail_url") + sb;
            } else if ("plus".equals(platformType)) {
                url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/detail_url_plus") + sb;
            } else {
                url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/detail_url") + sb;
            }

            mNewsDetailPresenter.getDetailData(url);
        }
    }

    @Override
    protected void addShareMenu(boolean able) {
        // The share icon is added unless able is true while sharing is not tied to comments. For
        // example, able=false adds it, and able=true with shareFollowIsComment=true also adds it.
        if (able && !shareFollowIsComment) {
            return;
        }
        addShareMenu(R.drawable.share_icon_cc);
    }

    @Override
    protected int getResId() {
        return R.layout.news_detail_layout_style11;
    }

    @Override
    protected void initView() {
        // Base views come first, then the layout's views are looked up. initActionTitle runs last
        // because it installs the custom title into actionBar.
        initBaseViews();
        mWebView = (SimpleBridgeWebView) findViewById(R.id.webView);
        detailBottomView = (NewsDetailBottomNewStyle11) findViewById(R.id.detail_bottom_layout);
        audioContainer = (AbsoluteLayout) findViewById(R.id.audio_container);
        mCreditTv = (TextView) findViewById(R.id.tv_credit);
        mLoadingIv = (ImageView) findViewById(R.id.detail_loading_iv);
        ivVideoBack = (ImageView) findViewById(R.id.video_back);
        videoLayout = ((RelativeLayout) findViewById(R.id.video_layout));
        videoContainer = ((RelativeLayout) findViewById(R.id.video_container));
        // The animated loading image is loaded only when a nonzero drawable id is found for the
        // configured name.
        int configDrawable = Util.getConfigDrawable(BaseApplication.getInstance(), "newsdetail11_loading");
        if (configDrawable != 0) {
            ImageLoaderUtil.loadingApngImage(this, mLoadingIv, configDrawable);
        }
        setView();
        initActionTitle();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setBackView(R.drawable.nav_back_cc);
    }

    private void initActionTitle() {
        actionBarView = getActionBarView();
        // The title spans the screen width minus 90dp, with height -1 (MATCH_PARENT), centred in
        // the bar.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Variable.WIDTH - SizeUtils.dp2px(90), -1);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);actionBarView.setLayoutParams(params);

        // Hidden at first unless the title should always show; onScrollChanged fades it in and
        // out.
        actionBarView.setAlpha(showNavTitleAlways ? 1.0f : 0.0f);
        actionBar.setTitleView(actionBarView);
    }

    @Override
    protected void initActionBarColor() {
        if (isNightStyle) {
            actionBar.setBackgroundResource(R.drawable.night_bg_color);
        } else {
            actionBar.setBackgroundResource(R.drawable.white_drawable);
        }
    }

    @Override
    protected void setChangeNightMode(boolean mode, boolean camera) {
        super.setChangeNightMode(mode, camera);
        // Keeps battery-bar styling in step after a night-mode switch.
        moduleBatteryBar = mode;
    }

    private View getActionBarView() {
        // Inflated with no parent; initActionTitle supplies its layout params. The field is
        // assigned here as well as returned.
        actionBarView = LayoutInflater.from(mContext).inflate(R.layout.newsdetail11_actionbar, null);
        actionBarTitle = (TextView) actionBarView.findViewById(R.id.actionbar_name);
        actionBarAvatar = (CircleImageView) actionBarView.findViewById(R.id.actionbar_avatar);
        actionBarSubscribe = (TextView) actionBarView.findViewById(R.id.actionbar_subscribe);
        // The subscribe text and its outlined background use the same fixed colour.
        actionBarSubscribe.setTextColor(0xFFFD5056);
        actionBarSubscribe.setBackground(ShapeUtil.getDrawable(SizeUtils.dp2px(20), 0, SizeUtils.dp2px(1), 0xFFFD5056));
        // The avatar and the title share one action: open the "harvest" page for the subscription
        // id. The tap is ignored until the article bean is loaded with a non-empty id.
        actionBarAvatar.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (bean == null || TextUtils.isEmpty(bean.getSubscribe_id()))
                    return;
                HashMap<String, String> map = new HashMap<>();
                map.put("id", bean.getSubscribe_id());
                Go2Util.goTo(mContext, Go2Util.join("harvest", "", map), null, null, null);
            }
        });

        actionBarTitle.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (bean == null || TextUtils.isEmpty(bean.getSubscribe_id()))
                    return;
                HashMap<String, String> map = new HashMap<>();
                map.put("id", bean.getSubscribe_id());
                Go2Util.goTo(mContext, Go2Util.join("harvest", "", map), null, null, null);
            }
        });

        // Hands the current state and ids to SubscribeActionUtil. Only success is handled: the new
        // state is stored and pushed to the page (changeWeb true). The error and start callbacks
        // do nothing.
        actionBarSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean == null)
                    return;
                Bundle bundle = new Bundle();
                bundle.putBoolean("isSubsbried", isSubscribe);
                bundle.putString("id", bean.getSubscribe_id());
                bundle.putString("sign", sign);
                bundle.putString("className", mActivity.getClass().getName());
                bundle.putString("baseUrl", ConfigureUtils.getMultiValue(ConfigureUtils.api_map,
                        "publish/har_to_subscribe",
                        ""));
                bundle.putBoolean("subscribeNeedSendEvent", true);
                SubscribeActionUtil.goSubscribe(mContext, bundle, new ISubscribeCallback() {
                    @Override
                    public void subscribeSuccess(boolean Object, String msg) {
                        isSubscribe = Object;
                        isSubscribe(isSubscribe, true, true);
                    }

                    @Override
                    public void subscribeError(boolean isSubscribe, String msg) {

                    }

                    @Override
                    public void startSubscribe(boolean isSubscribe) {

                    }
                });
            }
        });
        return actionBarView;
    }

    @Override
    protected void setActionTitle(NewsDetailBean newsDetailBean) {
        // A configured size of 0 means keep the layout's text size.
        float naviTitleSize = ConfigureUtils.getMultiFloatNum(ConfigureUtils.config_map,
                NewsDetailModuleData.naviTitleSize,
                0);
        if (naviTitleSize != 0) {
            actionBarTitle.setTextSize(naviTitleSize);
        }

        actionBarTitle.setText(newsDetailBean.getSubscribe_name());
        // Title precedence: custom nav title, then subscribe name, then source; if all are empty
        // the text set just above stays.
        if (!TextUtils.isEmpty(navCustomTitle)) {
            actionBarTitle.setText(navCustomTitle);
        } else if (!TextUtils.isEmpty(newsDetailBean.getSubscribe_name())) {
            actionBarTitle.setText(newsDetailBean.getSubscribe_name());
        } else if (!TextUtils.isEmpty(newsDetailBean.getSource())) {
            actionBarTitle.setText(newsDetailBean.getSource());
        }
        // Later checks override earlier ones. A named subscription shows the avatar and the button
        // state from is_subscribe "1"; source-only articles hide the avatar and button;
        // subscribe_id "0" hides them even when a name exists; showTitle false hides all three
        // views.
        if (!TextUtils.isEmpty(newsDetailBean.getSubscribe_name())) {
            isSubscribe(TextUtils.equals(newsDetailBean.getIs_subscribe(), "1"), false, false);
            int dp2px = SizeUtils.dp2px(21);
            ImageLoaderUtil.loadingImg(mContext,
                    newsDetailBean.getSubscribe_avatar(),
                    actionBarAvatar,
                    ImageLoaderUtil.default_avatar,
                    dp2px,
                    dp2px);
            Util.setVisibility(actionBarAvatar, View.VISIBLE);
        } else if (!TextUtils.isEmpty(newsDetailBean.getSource())) {
            Util.setVisibility(actionBarSubscribe, View.GONE);
            Util.setVisibility(actionBarAvatar, View.GONE);
        }
        if (TextUtils.equals("0", newsDetailBean.getSubscribe_id())) {
            Util.setVisibility(actionBarSubscribe, View.GONE);
            Util.setVisibility(actionBarAvatar, View.GONE);
        }
        if (!showTitle) {
            Util.setVisibility(actionBarTitle, View.GONE);
            Util.setVisibility(actionBarSubscribe, View.GONE);
            Util.setVisibility(actionBarAvatar, View.GONE);
        }

        if (isCustomNavTitleBg) {
            // A negative custom size falls back to 18.
            actionBarTitle.setTextSize(customNavTitleSize >= 0 ? customNavTitleSize : 18);
            actionBarTitle.setTextColor(customNavTitleColor);
            int padding = SizeUtils.dp2px(20);
            actionBarTitle.setPadding(padding, 0, padding, 0);
            actionBarTitle.setBackgroundColor(ColorUtil.getColor("#F40000"));
        }
    }

    @Override
    protected Bundle getShareBundle() {
        // Menu options for the top share sheet. The "content" and "title" entries are added only
        // for articles with a subscribe name, so bean must already be loaded here.
        Bundle bundle = new Bundle();
        bundle.putBoolean("showCopyLink", showCopyLink);
        bundle.putBoolean("showCollection", true);
        bundle.putBoolean("showBrightness", true);
        bundle.putBoolean("showNightMode", openNightMode);
        bundle.putBoolean("showFont", isShowFont);
        bundle.putBoolean("showNewReport", newsHasReport);
        bundle.putBoolean("showFuncMenu", true);

        if (!TextUtils.isEmpty(bean.getSubscribe_name())) {
            bundle.putString("content", Variable.briefPrefix + ShareUtils.getShareContent(bean.getBrief()));
            bundle.putString("title", bean.getTitle() + Variable.titlePostfix);
        }
        return bundle;
    }

    @Override
    protected Bundle getBottomShareBundle() {
        // The bottom share sheet always offers copy link, and adds the same content and title pair
        // as the top sheet when a subscribe name exists.
        Bundle bundle = new Bundle();
        bundle.putBoolean("showCopyLink", true);
        if (!TextUtils.isEmpty(bean.getSubscribe_name())) {
            bundle.putString("content", Variable.briefPrefix + ShareUtils.getShareContent(bean.getBrief()));
            bundle.putString("title", bean.getTitle() + Variable.titlePostfix);
        }
        bundle.putString("show_other_menu", "");
        return bundle;
    }

    @Override
    public void onScrollChanged(final int l, final int oldl) {
        super.onScrollChanged(l, oldl);
        // With neither subscribe name nor source there is no title to reveal, so scrolling changes
        // nothing.
        if (TextUtils.isEmpty(bean.getSubscribe_name()) && TextUtils.isEmpty(bean.getSource()))
            return;
        if (!showTitle || showNavTitleAlways) {
            return;
        }
        // Fade-in needs a downward scroll past 100dp while the title is fully hidden; fade-out
        // needs an upward scroll back under 100dp while it is fully shown. The exact alpha checks
        // (0 or 1) keep values mid-fade from starting another animation.
        if (l > oldl && l > SizeUtils.dp2px(100) && actionBarView.getAlpha() == 0 && !isAnimating) {
            isAnimating = true;
            actionBarView.animate().alpha(1).setDuration(300).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    isAnimating = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        } else if (oldl > l && l < SizeUtils.dp2px(100) && actionBarView.getAlpha() == 1 && !isAnimating) {
            actionBarView.animate().alpha(0).setDuration(300).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    isAnimating = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    isAnimating = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }

    @Override
    protected void onFavorAction(boolean isFavor) {
        // Swaps the bottom bar's favourite icon between collected and uncollected; nothing happens
        // before the bottom view and its icon exist.
        if (detailBottomView == null || detailBottomView.getFavor() == null)
            return;
        if (isFavor) {
            ThemeUtil.setImageResource(detailBottomView.getFavor(), R.drawable.newsdetail11_collected);
        } else {
            ThemeUtil.setImageResource(detailBottomView.getFavor(), R.drawable.newsdetail11_uncollect);
        }
    }

    @Override
    protected void onSupport(Boolean isClick, Boolean isLocal, String num) {
        // Needs the bottom bar's icon and count views. In the local case the stored praise record
        // (by article and module id) picks the icon. On a click the supported icon is always
        // shown. When neither flag is set, nothing changes. The count is hidden when num is empty
        // or "0".
        if (detailBottomView == null || detailBottomView.getSupportIv() == null || detailBottomView.getSupportTv() == null) {
            return;
        }
        if (isLocal) {
            boolean ispraise = CommomLocalPraiseUtil.isPraise(Util.getFinalDb(),
                    bean.getId(),
                    bean.getModule_id());
            ImageView iv = detailBottomView.getSupportIv();
            TextView tv = detailBottomView.getSupportTv();
            iv.setVisibility(View.VISIBLE);
            tv.setVisibility(TextUtils.isEmpty(num) || "0".equals(num) ? View.GONE : View.VISIBLE);
            if (ispraise) {
                ThemeUtil.setImageResource(iv, R.drawable.newsdetail11_tuji_support);
                setTextNum(tv, num);
            } else {
                ThemeUtil.setImageResource(iv, R.drawable.newsdetail11_tuji_unsupport);
                setTextNum(tv, num);
            }
        } else if (isClick) {
            ImageView iv = detailBottomView.getSupportIv();
            TextView tv = detailBottomView.getSupportTv();
            iv.setVisibility(View.VISIBLE);
            tv.setVisibility(TextUtils.isEmpty(num) || "0".equals(num) ? View.GONE : View.VISIBLE);
            ThemeUtil.setImageResource(iv, R.drawable.newsdetail11_tuji_support);
            setTextNum(tv, num);
        }
    }

    /**
     * Counts of 10000 and above are shown in ten-thousands with one decimal; for example 12345
     * gives 1.2345, formatted as "1.2w". Smaller values show num unchanged. "%.1f" uses the
     * default locale, so the decimal mark may differ. Exceptions are printed and leave the text as
     * it was.
     */
    private void setTextNum(TextView tv, String num) {
        try {
            int count = ConvertUtils.toInt(num);
            if (count >= 10000) {
                tv.setText(String.format("%.1f", count / 10000.0) + "w");
            } else {
                tv.setText(num);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the flag and the button text from the configured subscribed or unsubscribed titles.
     * When changeWeb is true it also tells the page through getNewSubState with '1' or '0'.
     */
    private void isSubscribe(boolean Object, boolean changeWeb, boolean refreshList) {
        if (Object) {
            isSubscribe = true;
            actionBarSubscribe.setText(Variable.subscribed_button_title);
            if (changeWeb)
                mWebView.loadUrl("javascript:getNewSubState('1')");
        } else {
            isSubscribe = false;
            actionBarSubscribe.setText(Variable.subscribe_button_title);
            if (changeWeb)
                mWebView.loadUrl("javascript:getNewSubState('0')");
        }
    }

    @Override
    public void showAutoComment(List<AutoCommentBean> beans) {

    }

    @Override
    protected void checkComment() {
        // Feed articles get the third-party ids from the extras copied onto the bean before the
        // base check runs. Nothing happens until the bean is loaded.
        if (bean == null)
            return;
        if (isFromYouliao) {
            bean.setThird_id(bundle.getString("third_id"));
            bean.setThird_sec_id(bundle.getString("third_sec_id"));
        }
        super.checkComment();
    }

    @Override
    public void loadWebData(String content) {
        super.loadWebData(content);
        // Runs once per visible session: onPause ends and clears the manager, so a later load
        // creates a new one. Common operations credit "watch_news" for this article; otherwise the
        // topic and special-operation overload is used. Both get the configured seconds in
        // milliseconds.
        if (creditTimerManager == null) {
            creditTimerManager = new CreditTimerManager();
            if (isCommonOperate()) {
                creditTimerManager.startTimerCredit(mContext, id_2, "watch_news", watchNewsTime * 1000, mCreditTv);
            } else {
                creditTimerManager.startTimerCredit(mContext, topicId, id_2, specialOperation, watchNewsTime * 1000, mCreditTv);
            }
        }
        // The per-second timer is started only for common operations; initTimer cancels any
        // earlier timer, so repeated loads do not stack timers.
        if (isCommonOperate()) {
            initTimer();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Applies only to feed articles closing with a loaded bean. The elapsed milliseconds are
        // tracked first; for example 4500ms is tracked as 4500, then sent as 4 seconds to the
        // behaviour URL. Under 1000ms only the tracking call is made.
        if (bean != null && isFinishing() && isFromYouliao) { // 阅读新闻行为
            deltaTime = System.currentTimeMillis() - deltaTime;
            HogeNewsFeedUtil.trackNewsBrowse(rectId, infoId, channelTag, bean.getInfoType(), deltaTime, 0);

            if (deltaTime >= 1000) {
                deltaTime = deltaTime / 1000;

                String behaviorUrl = NewsDetailApiUtil.getBehaviorCreateUrl(this, bean, deltaTime);
                mDataRequestUtil.request(behaviorUrl, null, null);
            }
        }
        // Stops credit counting and clears the manager so loadWebData builds a fresh one.
        if (creditTimerManager != null) {
            creditTimerManager.endTimerCredit();
            creditTimerManager = null;
        }

        // Seconds past the last full 30-tick block are added to the stored effect time before the
        // timer stops. For example timerCount 47 adds 17; below 30 nothing is stored.
        if (timer != null) {
            if (timerCount >= 30) {
                int effectTime = SharedPreferenceService.getInstance(mContext).get("watch_news_effect", 0);
                effectTime += timerCount % 30;
                SharedPreferenceService.getInstance(mContext).put("watch_news_effect", effectTime);
            }
            timer.cancel();

        }
        if (timerTask != null) {
            timerTask.cancel();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Swipe-back starts only from a 20dp edge strip.
        mHelper.onPostCreate();
        mHelper.getSwipeBackLayout().setEdgeSize(Util.dip2px(20));
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return mHelper.getSwipeBackLayout();
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    @Override
    public void scrollToFinishActivity() {
        // The window is made translucent before the layout scrolls away to finish the activity.
        SwipeBackUtils.convertActivityToTranslucent(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }


    /**
     * After a one-second delay the task ticks every second on the Timer's own thread. At each
     * multiple of 30 ticks, a stored day stamp that is not today first resets the count, the
     * stored seconds and the stamp. The stored seconds then gain 30 for every block except tick 0.
     * At 120 or more the credit is granted, the remainder goes back into timerCount, the store is
     * zeroed and the tick returns without incrementing. Example: stored 90 at tick 30 becomes 120,
     * the credit is granted and timerCount becomes 0.
     */
    public void initTimer() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timerTask = new TimerTask() {
            public void run() {
                if ((timerCount % 30) == 0) {
                    if (!MXUTimeFormatUtil.isToday(SharedPreferenceService.getInstance(mContext).get("watch_news_effecttime", 0L))) {
                        timerCount = 0;
                        SharedPreferenceService.getInstance(mContext).put("watch_news_effect", 0);
                        SharedPreferenceService.getInstance(mContext).put("watch_news_effecttime", System.currentTimeMillis());
                    }

                    int effectTime = SharedPreferenceService.getInstance(mContext).get("watch_news_effect", 0);
                    if (timerCount != 0) {
                        effectTime += 30;
                    }
                    if (effectTime >= 120) {
                        CCMemberCreditUtil.creditOprationWithParam("watch_news_effect", id_2, mCreditTv);
                        timerCount = effectTime % 120;
                        SharedPreferenceService.getInstance(mContext).put("watch_news_effect", 0);
                        return;
                    }
                    SharedPreferenceService.getInstance(mContext).put("watch_news_effect", effectTime);
                }
                timerCount++;
            }
        };
        timer.schedule(timerTask, 1000, 1000);
    }

    @Override
    protected String getTemplate() {
        return "newstemplate_style11/newspage_11.html";
    }

    @Override
    protected void left2Right() {
    }

    /**
     * Holds the onResume timestamp until goBack converts it into elapsed milliseconds.
     */
    private long stayTime = 0;

    @Override
    public void goBack() {
        super.goBack();
        // Elapsed milliseconds since the last onResume, sent as whole seconds; for example 8700ms
        // is sent as "8".
        stayTime = System.currentTimeMillis() - stayTime;
        NewsDetailSimpleUtil.sendStatisticsEventToYichun(bean, "sw_clicknews_staytime", "" + stayTime / 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        stayTime = System.currentTimeMillis();
    }
}
