/*
 * Shows a live channel's video player above a row of tab buttons and a swipeable pager of child
 * pages (program list, chat, host chat, topic, notice, news), configured from module_data.
 * getContentView builds the view once, fills columns_list via loadTab, then either uses the
 * channel list handed to the constructor or fetches it in getChannelData. setData2View feeds the
 * first channel to the player and starts live statistics. getNewNotice then fetches the notice
 * count and, whether or not that request succeeds, calls initView, which builds the pager and then
 * the buttons in setActionBarTab. The notice badge state is shared through the static ComLiveApi
 * fields and shared preferences, and the player and the program page call back into this fragment
 * through the two listener interfaces.
 */
package com.zenbefen.android.factory.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenbefen.android.factory.adapter.LiveInteractiveProgramTypeTwoAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.ComLiveInteractiveChannelBean;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.bean.VideoRateBean;
import com.zenbefen.android.factory.compLiveInteractivestyle1.R;
import com.zenbefen.android.factory.constants.ComLiveApi;
import com.zenbefen.android.factory.live.interfaces.ComLiveInteractiveListener;
import com.zenbefen.android.factory.parse.LiveInteractiveJsonParse;
import com.zenbefen.android.factory.player.VideoPlayListener;
import com.zenbefen.android.factory.player.VideoPlayer;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.player.util.ADJsonUtil;
import com.zenbefen.android.factory.ui.views.interfaces.OnPageSelectListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.InteractionDbUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportExtraUtil;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.util.ui.SystemBarTintUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.videocache.DownloadManager;
import com.zenbefen.android.factory.views.floatwindow.util.FloatViewUtil;
import com.zenbefen.android.factory.views.tab.FragmentPagerView;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The video player and the program page both hold this fragment as their listener, so video
 * switches, title changes, full-screen and share requests all arrive through the overridden
 * callbacks below.
 */
public class CompLiveInteractiveStyle1VideoExtFragment extends BaseSimpleFragment implements
        ComLiveInteractiveListener, VideoPlayListener {

    private RelativeLayout main_layout;
    private String content_url;
    private String click_num;
    /**
     * Defaults to a 4:3 video area until setData2View replaces both ratio values with the
     * channel's own and passes them to the player with Variable.WIDTH.
     */
    private int ratioWidth = 4;
    private int ratioHeight = 3;
    /**
     * Handed unchanged to the program page; day is reset to 0 whenever a channel different from
     * the stored live_play_id starts playing.
     */
    private int nowPosition = 0;
    private int day = 0;
    /**
     * Channel id used in every request URL, in share links and in the live_play_id comparison.
     */
    private String id_2;
    private VideoPlayerBase live_video_detail_video_layout;
    private LinearLayout live_video_video_layout;
    private LinearLayout live_video_tag_layout;
    private FrameLayout pager_layout;
    /**
     * Tab button views in columns_list order; each button's tag is its index, which its click
     * handler uses as the pager page to show.
     */
    private ArrayList<View> rbtivelist = new ArrayList<>();
    /**
     * Raw channel-detail JSON, which setData2View also parses for ad data.
     */
    private String response;
    private String logo;
    private DownloadManager downloadmanager;

    private TextView live_video_detail_video_watch_num;
    /**
     * Statistics task handle from onLiveStatisticsAction; onStop releases it and sets it to null,
     * and onStart recreates it after a stop.
     */
    private ScheduledExecutorService mScheduledExecutorService;
    /**
     * Set to true when this channel is not the one stored under live_play_id, then passed to the
     * program page.
     */
    private boolean isFirst;
    private List<ComLiveInteractiveChannelBean> channellist;
    private CloudStatisticsShareBean cloudStatisticsShareBean;
    private String live_shareImage_isLogo;
    private boolean isShowClickNum;

    /**
     * checkedColor fills the selected tab; the next two colors fill and outline the other tabs.
     */
    private String checkedColor;
    private String columnItemNormalBackcolor;
    private String columnItemBorderColor;
    /**
     * Corner radius as a fraction of the measured tab height, parsed with Float.parseFloat in
     * changeState; for example 0.1 on a 90px-high button gives a 9px radius.
     */
    private String columnItemCorner;

    /**
     * A null or empty channellist makes getContentView request the channel detail itself instead
     * of using the given list and response.
     */
    public CompLiveInteractiveStyle1VideoExtFragment(String id, List<ComLiveInteractiveChannelBean> channellist, String response) {
        this.id_2 = id;
        this.channellist = channellist;
        this.response = response;
    }

    /**
     * Returns a two-state drawable built by ThemeUtil from a pressed and a normal resource id.
     */
    public StateListDrawable getSelecorDrawableByRes(int pressedname, int normalname) {
        return ThemeUtil.getButtonSelector(pressedname, normalname, true);
    }

    /**
     * 0 until the first onStop sets it to -1. onStart only restarts statistics after a stop,
     * because the first statistics task is started in setData2View.
     */
    private int videoState = 0;

    /**
     * Keeps the screen on at every call, but inflates and loads data only when mContentView is
     * still null, so later calls reuse the same view and state.
     */
    @Override
    protected View getContentView(LayoutInflater inflater) {
        ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mContentView == null) {
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            mContentView = (RelativeLayout) mLayoutInflater
                    .inflate(R.layout.live_video_interactive1, null);
            assignViews(mContentView);
            // The player is created in code and placed inside the layout's video container.
            live_video_detail_video_layout = VideoPlayer.createVideoPlayer(mContext);
            live_video_video_layout.addView(live_video_detail_video_layout);
            initBaseViews(mContentView);
            FloatViewUtil.closeFloatView(mContext);
            // A value of "1" makes goShare leave out the logo picture.
            live_shareImage_isLogo = ConfigureUtils.getMultiValue(api_data, "live_shareImage_isLogo", "");

            isShowClickNum = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data,
                    "attrs/CompLiveInteractive/isShowClickNum", "0"));

            // The selected tab color falls back first to the app-wide colorScheme and then to a
            // fixed pink.
            checkedColor = ConfigureUtils.getMultiValue(module_data, "attrs/button_backgroundcolor",
                    ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/colorScheme", "#ff4c87"));

            columnItemNormalBackcolor = ConfigureUtils.getMultiValue(module_data, "attrs/CompLiveInteractive/columnItemNormalBackcolor", "#ffffff");
            columnItemBorderColor = ConfigureUtils.getMultiValue(module_data, "attrs/CompLiveInteractive/columnItemBorderColor", "#999999");
            columnItemCorner = ConfigureUtils.getMultiValue(module_data, "attrs/CompLiveInteractive/columnItemCorner", "0.1");

            // Tapping the failure layout retries the channel request.
            mLoadingFailureLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getChannelData();
                }
            });

            // Must run before initView and setActionBarTab, since both walk columns_list.
            loadTab();

            // A non-empty list from the constructor skips the network request.
            if (channellist != null && channellist.size() > 0) {
                setData2View(channellist, response);
            } else {
                getChannelData();
            }
        }
        // The cached view may still be attached from an earlier call, and a view that has a parent
        // cannot be added again, so it is detached first.
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }
        // Registration is paired with the unregister in onDestroy.
        EventUtil.getInstance().register(this);
        return mContentView;
    }

    @Override
    public void comment() {
    }


    private void assignViews(View mContentView) {
        main_layout = (RelativeLayout) mContentView
                .findViewById(R.id.main_layout);
        live_video_video_layout = (LinearLayout) mContentView.findViewById(R.id.live_video_detail_video_layout);
        live_video_tag_layout = (LinearLayout) mContentView.findViewById(R.id.live_video_tag_layout);
        pager_layout = (FrameLayout) mContentView
                .findViewById(R.id.pager_layout);
        live_video_detail_video_watch_num = mContentView.findViewById(R.id.live_video_detail_video_watch_num);
        // White text on a 10dp rounded black background at alpha 0xB2, about 70% opaque.
        live_video_detail_video_watch_num.setTextColor(Color.WHITE);
        live_video_detail_video_watch_num.setBackgroundDrawable(ShapeUtil.getDrawable(Util.toDip(10),
                0xB2000000));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only true after onStop, so returning to the fragment restarts the statistics task that
        // onStop released.
        if (videoState == -1) {
            mScheduledExecutorService = InteractionDbUtil.onLiveStatisticsAction(mContext, cloudStatisticsShareBean);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards the lifecycle to the player, like onPause, onStop and onDestroy below.
        live_video_detail_video_layout.onResume();
        SystemBarTintUtil.StatusBarDarkMode(mActivity);
    }

    @Override
    public void onStop() {
        super.onStop();
        live_video_detail_video_layout.onStop();
        // Marks the fragment as stopped, so the next onStart restarts statistics.
        videoState = -1;
        if (cloudStatisticsShareBean != null) {
            // Reports the disconnect together with the player's current play duration, once a
            // statistics bean exists.
            InteractionDbUtil.sendStatisticsLiveDisconnet(mContext, cloudStatisticsShareBean, live_video_detail_video_layout.getCurrentDuration());
        }
        if (mScheduledExecutorService != null) {
            // Releasing and nulling the handle keeps a second onStop from releasing it again and
            // lets onStart create a fresh one.
            ThreadPoolUtil.releaseThreadPool(mScheduledExecutorService);
            mScheduledExecutorService = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        live_video_detail_video_layout.onPause();
    }


    /**
     * Requests the topic's notice count and compares it with the count saved when the notice tab
     * was last opened. Both the success and the error paths end in initView, so the pager is built
     * either way.
     */
    private void getNewNotice() {
        String url = ConfigureUtils.getUrl(api_data, "live_interactive_new_count") + "&topic_id=" + id_2;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String response) {
                if (!Util.isEmpty(response)) {
                    JSONObject obj;
                    try {
                        obj = new JSONObject(response);
                        // If parsing fails, ComLiveApi.LIVE_NOTICE_NUM keeps its previous value.
                        ComLiveApi.LIVE_NOTICE_NUM = ConvertUtils.toInt(JsonUtil.parseJsonBykey(obj, "total"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    int LIVE_NOTICE_NUM = mSharedPreferenceService.get("LIVE_IINTERACTIVE_NOTICE_NUM", 0);
                    // For example, stored 3 and server 5 means new notices, so the clicked flag is
                    // cleared and the badge shown. Stored 5 and server 5 shows the badge only if
                    // the notice tab has not been opened.
                    if (LIVE_NOTICE_NUM < ComLiveApi.LIVE_NOTICE_NUM) {
                        mSharedPreferenceService.put("LIVE_IINTERACTIVE_NOTICE_CLICK", false);
                        ComLiveApi.LIVE_NOTICE_SHOW = true;
                    } else {
                        ComLiveApi.LIVE_NOTICE_SHOW = !mSharedPreferenceService.get("LIVE_IINTERACTIVE_NOTICE_CLICK", false);
                    }
                }
                // Runs even for an empty response, in which case the notice flags keep their
                // previous values.
                initView();
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String error) {
                initView();
            }
        });
    }


    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle("");
        actionBar.setTitleColor(Color.parseColor("#ffffff"));
        actionBar.setBackView(R.drawable.nav_back_selector);
        actionBar.setBackgroundColor(Color.TRANSPARENT);
        // The action bar stays hidden here; the player is given it later through showWithActionBar
        // in initView.
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
        // When the isOpenShare setting is on, a share icon is added as menu id 3, which
        // onMenuClick routes to goShare.
        if (ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isOpenShare", "0"), true)) {
            int padding = Util.toDip(10);
            ImageView share = new ImageView(mContext);
            share.setPadding(padding, padding, padding, padding);
            ThemeUtil.setImageResource(mContext, share, R.drawable.live_interactive_share_2x);
            actionBar.addMenu(3, share);
        }
    }

    @Override
    public void onMenuClick(int menuId, View view) {
        switch (menuId) {
            // -2 is the back menu; the soft keyboard is also hidden.
            case -2://返回
                back();
                Util.hideSoftInput(view);
                break;
            case 3://分享
                // An empty argument means the share does not come from full-screen video, so
                // goShare leaves out from_full_video.
                goShare("");
                break;
        }
    }

    /**
     * Builds one button per column with equal width: the screen width minus 8dp for each tab plus
     * 8dp, divided by the tab count. For example, at 1080px with 8dp = 24px and 4 tabs, (1080 -
     * (24 + 96)) / 4 = 240px per button.
     */
    private void setActionBarTab() {
        int total = columns_list.size();
        int viewW = Variable.WIDTH - (Util.toDip(8) + Util.toDip(8) * total);
        viewW = (viewW) / total;

        for (int i = 0; i < columns_list.size(); i++) {
            View view = LayoutInflater.from(mContext).inflate(
                    R.layout.live_video_interactive1_radiobtn_ext, null);
            ImageView icon = (ImageView) view.findViewById(R.id.live_video_interactive3_rbt_img_ext);
            TextView titleview = (TextView) view.findViewById(R.id.live_video_interactive3_rbt_txt_ext);
            final ImageView labelIcon = (ImageView) view.findViewById(R.id.live_tab_lable_ext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(viewW, Util.toDip(30));
            params.setMargins(0, 0, Util.toDip(8), 0);
            view.setLayoutParams(params);

            final View btn = view;
            view.setTag(i);
            titleview.setText(columns_list.get(i).getTitle());
            StateListDrawable mDrawable = null;

            // The column sign picks the icon pair; an unknown sign leaves mDrawable null, so its
            // icon gets no background.
            String sign = columns_list.get(i).getSign();
            if ("program".equals(sign)) {
                mDrawable = getSelecorDrawableByRes(
                        R.drawable.live_video_interactive3_rbt_program_active_ext,
                        R.drawable.live_video_interactive3_rbt_program_ext);
            } else if ("chat".equals(sign)) {
                mDrawable = getSelecorDrawableByRes(
                        R.drawable.live_video_interactive3_rbt_chat_active_ext,
                        R.drawable.live_video_interactive3_rbt_chat_ext);
            } else if ("topic".equals(sign)) {
                mDrawable = getSelecorDrawableByRes(
                        R.drawable.live_video_interactive3_rbt_theme_active,
                        R.drawable.live_video_interactive3_rbt_theme);
            } else if ("impresario".equals(sign)) {
                mDrawable = getSelecorDrawableByRes(
                        R.drawable.live_video_interactive3_rbt_manager_activce,
                        R.drawable.live_video_interactive3_rbt_manager);
            } else if ("notice".equals(sign)) {
                mDrawable = getSelecorDrawableByRes(
                        R.drawable.live_video_interactive3_rbt_notice_activce,
                        R.drawable.live_video_interactive3_rbt_notice);
            } else if ("news".equals(sign)) {
                mDrawable = getSelecorDrawableByRes(
                        R.drawable.live_video_interactive3_rbt_notice_activce_ext,
                        R.drawable.live_video_interactive3_rbt_notice_ext);
            }
            // Only the notice tab can show the new-item badge, and only while LIVE_NOTICE_SHOW is
            // true.
            if (TextUtils.equals(sign, "notice") && ComLiveApi.LIVE_NOTICE_SHOW) {
                Util.setVisibility(labelIcon, View.VISIBLE);
            } else {
                Util.setVisibility(labelIcon, View.GONE);
            }
            icon.setBackgroundDrawable(mDrawable);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Changing the page fires the pager's onPageSelect, which restyles the buttons
                    // through changeState.
                    mPagerView.getViewPager().setCurrentItem((Integer) btn
                            .getTag());
                }
            });
            live_video_tag_layout.addView(view, i);
            rbtivelist.add(view);
        }
        // Marks the first tab as selected to match the pager's first page.
        changeState(0);
    }

    /**
     * 变换底部菜单的样式
     *
     * @param message 选中的位置
     */
    private void changeState(int message) {
        // Restyles every button, with the one at index message selected. If that tab is the notice
        // tab, each button's badge is hidden and the current server count and the clicked flag are
        // saved, so getNewNotice shows the badge again only when the count grows.
        for (int z = 0; z < rbtivelist.size(); z++) {
            //弹出消息列表后,讲该列表原则的tab的new标志去掉
            if (columns_list != null && columns_list.size() > 0 && columns_list.get(message).getSign().equals("notice")) {
                mSharedPreferenceService.put("LIVE_IINTERACTIVE_NOTICE_CLICK", true);
                ImageView labelIcon = (ImageView) rbtivelist.get(z).findViewById(R.id.live_tab_lable_ext);
                labelIcon.setVisibility(View.GONE);
                ComLiveApi.LIVE_NOTICE_SHOW = false;
                mSharedPreferenceService.put("LIVE_IINTERACTIVE_NOTICE_CLICK", true);
                mSharedPreferenceService.put("LIVE_IINTERACTIVE_NOTICE_NUM", ComLiveApi.LIVE_NOTICE_NUM);
            }

            // Measuring with unspecified specs gives the button's height before layout, which the
            // corner radius needs.
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            rbtivelist.get(z).measure(w, h);
            int height = rbtivelist.get(z).getMeasuredHeight();
            if (z == message) {
                ((TextView) rbtivelist.get(z).findViewById(R.id.live_video_interactive3_rbt_txt_ext))
                        .setTextColor(Color.parseColor("#ffffff"));
                // The selected button gets white text, a solid checkedColor fill and a selected
                // icon state.
                ThemeUtil.setSolideBg(rbtivelist.get(z), Color.parseColor(checkedColor), (int) (height * Float.parseFloat(columnItemCorner)));
                rbtivelist.get(z).findViewById(R.id.live_video_interactive3_rbt_img_ext).setSelected(true);
            } else {
                ((TextView) rbtivelist.get(z).findViewById(R.id.live_video_interactive3_rbt_txt_ext))
                        .setTextColor(Color.parseColor("#999999"));
                // Other buttons get grey text, the normal fill with a border and an unselected
                // icon.
                ThemeUtil.setSolideAndStrokeBg(rbtivelist.get(z), Color.parseColor(columnItemNormalBackcolor), (int) (height * Float.parseFloat(columnItemCorner)), Color.parseColor(columnItemBorderColor));
                rbtivelist.get(z).findViewById(R.id.live_video_interactive3_rbt_img_ext).setSelected(false);
            }
        }
    }

    private ArrayList<TagBean> columns_list = new ArrayList<>();

    /**
     * 创建底部菜单数据
     */
    private void loadTab() {
        // The setting is a comma-separated list of sign=title pairs; for example
        // "program=Programs,chat=Chat" gives two TagBeans in that order, and that order sets the
        // button and page order.
        String contentStr = ConfigureUtils.getMultiValue(module_data, "attrs/CompLiveInteractive/liveInteractiveColumnContent", "program=节目单,chat=聊天室,impresario=主持人,topic=直播主题,notice=公告");
        String[] arr = contentStr.split(",");
        for (String s : arr) {
            String[] arr2 = s.split("=");

            TagBean tagBean = new TagBean();
            tagBean.setSign(arr2[0]);

            // An entry without "=" makes arr2[1] throw, which is caught, so that TagBean keeps its
            // sign but has no title.
            try {
                String arr_2 = arr2[1];
                // The title @主持人 is shown without its leading @.
                if (arr2[1].equals("@主持人")) {
                    arr_2 = arr_2.replace("@主持人", "主持人");
                }
                tagBean.setTitle(arr_2);
            } catch (Exception e) {

            }

            columns_list.add(tagBean);
        }
    }

    private FragmentPagerView mPagerView;

    /**
     * Sets up the player in portrait and builds the pager with tabs disabled, since the tab
     * buttons come from setActionBarTab. Each column gets a child page by sign; a sign with no
     * matching page adds none.
     */
    private void initView() {
        live_video_detail_video_layout.setOnVideoPlayListener(this).showWithActionBar(actionBar)
                .setAutoRoate(true).setLive(true).setModule_sign(sign).onOrientationPortrait();
        mPagerView = new FragmentPagerView(mContext, R.layout.default_tag_pager_layout, module_data, null);
        mPagerView.setEnablePager(true);
        mPagerView.enableTabBar(false);
        mPagerView.setPageSelectListener(new OnPageSelectListener() {

            @Override
            public void onPageSelect(int position) {
                Util.hideSoftInput(mPagerView);
                changeState(position);
            }
        });
        views = new ArrayList<>();
        for (int i = 0, size = columns_list.size(); i < size; i++) {
            Fragment fragment2 = null;
            String sign = columns_list.get(i).getSign();
            if (TextUtils.equals("program", sign)) {
                // The program page gets this fragment as its listener, so it can call back into
                // the video and title callbacks below.
                fragment2 = new ComLiveInteractiveStyle1ProgramFragment(module_data, channel_name, id_2, nowPosition, isFirst, false, day, bean);
                ((ComLiveInteractiveStyle1ProgramFragment) fragment2).setLiveInteractiveListener(CompLiveInteractiveStyle1VideoExtFragment.this);
            } else if (TextUtils.equals("chat", sign)) {
                // The chat and host (impresario) pages share one class and differ only in the
                // boolean argument, true for the host page.
                fragment2 = new ComLiveInteractiveStyle1ChatFragment(module_data, cloudStatisticsShareBean, id_2, channel_name, false, live_video_detail_video_layout, null, null);
            } else if (TextUtils.equals("impresario", sign)) {
                fragment2 = new ComLiveInteractiveStyle1ChatFragment(module_data, cloudStatisticsShareBean, id_2, channel_name, true, live_video_detail_video_layout, null, null);
            } else if (TextUtils.equals("topic", sign)) {
                fragment2 = new ComLiveInteractiveStyle1DetailFragment(module_data, id_2);
            } else if (TextUtils.equals("notice", sign)) {
                fragment2 = new CompLiveInteractiveStyle1NoticeFragment(module_data, id_2);
            } else if (TextUtils.equals("news", sign)) {
                fragment2 = new CompLiveInteractiveStyle1NewsFragment(module_data, id_2);
            }
            if (fragment2 != null) {
                views.add(fragment2);
            }
        }

        // The child fragment manager is used because the pages are nested inside this fragment.
        mPagerView.setViews(views, getChildFragmentManager());
        pager_layout.addView(mPagerView);
        // Runs after mPagerView exists, because the button click handlers use it.
        setActionBarTab();
    }

    /**
     * Only the first channel of the list is used. Its values fill the fields that goShare and the
     * player read, then statistics start and the notice request leads on to building the pager.
     */
    private void setData2View(List<ComLiveInteractiveChannelBean> channellist, String response) {
        bean = channellist.get(0);
        channel_name = bean.getName();
        program_name = bean.getCur_program_name();
        sharemap = bean.getShareMap();
        logo = bean.getLogo_square();
        content_url = bean.getContent_url();
        actionBar.setTitle(channel_name);
        ratioWidth = bean.getRatioWidth();
        ratioHeight = bean.getRatioHeight();
        click_num = bean.getClick_num();
        // The watch count is shown only when the channel has one and isShowClickNum is on.
        if (!Util.isEmpty(click_num)) {
            live_video_detail_video_watch_num.setText(bean.getClick_num());
            Util.setVisibility(live_video_detail_video_watch_num, isShowClickNum ? View.VISIBLE : View.GONE);
        } else {
            Util.setVisibility(live_video_detail_video_watch_num, View.GONE);
        }

        live_video_detail_video_layout.setVideoLayoutBaseData(sign, module_data,
                ratioWidth, ratioHeight, Variable.WIDTH)
                .setUploadData(true, bean.getId(), channel_name, "",
                        "").displayLogo(logo).setProgramName(channel_name + " " + bean.getCur_program_name()).onOrientationPortrait();
        // Playback and ads are set up only when this channel differs from the id stored under
        // live_play_id; otherwise the player gets layout data but no new PlayBean.
        if (!id_2.equals(mSharedPreferenceService.get("live_play_id", ""))) {
            isFirst = true;
            PlayBean playBean = new PlayBean();
            playBean.setCanplay(true);
            playBean.setLive(true);
            playBean.setTitle(bean.getCur_program_name());
            playBean.setM3u8(bean.getM3u8());
            playBean.setId(bean.getId());

            // Ad data is parsed from the same channel-detail response.
            live_video_detail_video_layout.initAdData(ADJsonUtil.parseAdData(response), playBean);
            day = 0;
        }
        cloudStatisticsShareBean = InteractionDbUtil.getCloudShareBean(bean);
        // Starts the statistics task for the first load; later restarts happen in onStart.
        mScheduledExecutorService = InteractionDbUtil.onLiveStatisticsAction(mContext, cloudStatisticsShareBean);
        showContentView(false, main_layout);
        getNewNotice();
    }

    /**
     * Without a connection it only shows a toast and leaves the current views unchanged.
     */
    private void getChannelData() {
        if (!Util.isConnected()) {
            showToast(R.string.no_connection, 100);
            return;
        }

        showProgressView(false, main_layout);

        // The channel id and the mobile ad group are appended to the configured channel_detail
        // URL.
        String url = ConfigureUtils.getUrl(api_data, "channel_detail") + "&channel_id=" + id_2 + "&ad_group=mobile";

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String response) {
                if (!Util.isEmpty(response)) {
                    try {
                        // An empty response, an empty parsed list or any parse exception all show
                        // the failure layout, which retries this request when tapped.
                        List<ComLiveInteractiveChannelBean> channellist = LiveInteractiveJsonParse.getChannelData(response);
                        if (channellist == null || channellist.size() == 0) {
                            showLoadingFailureContainer(false, main_layout);
                        } else {
                            setData2View(channellist, response);
                        }

                    } catch (Exception e) {
                        showLoadingFailureContainer(false, main_layout);
                    }
                } else {
                    showLoadingFailureContainer(false, main_layout);
                }
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String error) {
                // The connection toast appears only when the device is offline; the failure layout
                // is shown in every error case.
                if (!Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                }
                showLoadingFailureContainer(false, main_layout);
            }
        });

    }

    private LiveInteractiveProgramTypeTwoAdapter currentAdapter;
    private String brief;
    private ComLiveInteractiveChannelBean bean;
    private List<Fragment> views;

    /**
     * Landscape hides the pager and the watch count so the player fills the screen. Portrait
     * brings back the pager but not the watch count, which is shown again only through
     * onEventMainThread.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {// 全屏状态
            mCanL2R = false;
            live_video_detail_video_layout.onOrientationLandscape();
            pager_layout.setVisibility(View.GONE);
            Util.setVisibility(live_video_detail_video_watch_num, View.GONE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mCanL2R = false;
            live_video_detail_video_layout.onOrientationPortrait();
            pager_layout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void fullScreen() {
        ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void share() {
        // "1" marks the share as coming from full-screen video.
        goShare("1");
    }

    /**
     * The title uses live_shareCopy_prefix when it is set. A non-empty SHARE_Default_Link gets the
     * live page path and id appended. Otherwise content_url gets the out-link parameters, added
     * with "&" if it already has a query string or "?" if not. Failing both, SHARE_URL_DEFAULT is
     * used.
     */
    private void goShare(String isFullVideo) {
        String share_serve_domain = ConfigureUtils.getMultiValue(api_data, "live_shareCopy_prefix", "");
        String share_Suffix = ConfigureUtils.getMultiValue(api_data, "live_shareCopy_suffix", "");
        String title = "直播分享: " + program_name + " 正在热播";
        if (!TextUtils.isEmpty(share_serve_domain)) {
            title = share_serve_domain + " " + program_name;
        }

        String link = Variable.SHARE_Default_Link;
        if (TextUtils.isEmpty(link)) {
            if (!TextUtils.isEmpty(content_url)) {
                if (content_url.contains("?")) {
                    link = content_url + "&_hgOutLink=live/livedetail&channel_id=" + id_2;
                } else {
                    link = content_url + "?_hgOutLink=live/livedetail&channel_id=" + id_2;
                }
            } else {
                link = Variable.SHARE_URL_DEFAULT;
            }
        } else {
            link = link + "pages/live/index.html?id=" + id_2;
        }

        Bundle bundle = new Bundle();
        bundle.putString("content", brief);
        // The logo is sent as the share picture unless live_shareImage_isLogo is "1".
        if (!TextUtils.equals("1", live_shareImage_isLogo)) {
            bundle.putString("pic_url", logo);
        }
        bundle.putString("module", "common");
        if (!TextUtils.isEmpty(share_Suffix)) {
            bundle.putString("share_from", share_Suffix);
        }
        bundle.putString("title", title);
        bundle.putString("content_url", link);
        if (!TextUtils.isEmpty(isFullVideo)) {
            bundle.putString("from_full_video", isFullVideo);
        }
        // The statistics bean is still null if channel data never loaded.
        bundle.putSerializable("CloudStatisticsbean", cloudStatisticsShareBean);
        bundle.putSerializable("Statitics_data_extras",
                NewsReportExtraUtil.getTRSExtraParams("电视直播详情页", "分享标识", "", "C01"));
        Go2Util.goShareActivity(mContext, sign, bundle, sharemap);
    }

    @Override
    public void loadVideoHandler(String url, String isLive, ArrayList<VideoRateBean> channel_stream) {
        live_video_detail_video_layout.initAdData(
                live_video_detail_video_layout.getAdbasebean(), url);
    }

    @Override
    public void loadVideoHandler(PlayBean data) {
        // zhi_play "1" marks the item as live, and a missing bundle id defaults to "live".
        data.setLive(TextUtils.equals("1", data.getZhi_play()));
        if (TextUtils.isEmpty(data.getBundle_id())) {
            data.setBundle_id("live");
        }
        live_video_detail_video_layout.initAdData(
                live_video_detail_video_layout.getAdbasebean(), data);
    }

    private String channel_name = "";
    private String program_name = "";
    private Map<String, String> sharemap;

    @Override
    public void setProgramText(String channel_name, String programname) {
        this.channel_name = channel_name;
        this.program_name = programname;
        actionBar.setTitle(channel_name);
        live_video_detail_video_layout.setProgramName(channel_name + " " + programname);
    }

    @Override
    public void onDetach() {
        // The player is also destroyed in onDestroy, so both lifecycle paths release it.
        live_video_detail_video_layout.onDestroy();
        super.onDetach();
    }

    @Override
    public void onEventMainThread(EventBean event) {
        // Events with no object, or with a sign from another module, are ignored before the base
        // class sees them.
        if (event.object == null) return;
        if (!sign.equals(event.sign)) return;
        super.onEventMainThread(event);
        // A refreshDrama event carries the program adapter that the player should use.
        if (event.action.equals("refreshDrama")) {
            LiveInteractiveProgramTypeTwoAdapter currentAdapter = (LiveInteractiveProgramTypeTwoAdapter) event.object;
            live_video_detail_video_layout.setDramaAdapter(currentAdapter);
        }
        // Without a watch count, or with isShowClickNum off, the count stays hidden whatever the
        // event says.
        if (Util.isEmpty(click_num) || !isShowClickNum) {
            Util.setVisibility(live_video_detail_video_watch_num, View.GONE);
            return;
        }

        // The event object compared with these strings toggles the watch count, for example while
        // the chat page changes the view.
        if (event.object.equals("liveinteractive_hide")) {
            Util.setVisibility(live_video_detail_video_watch_num, View.GONE);
        }
        if (event.object.equals("liveinteractive_show")) {
            Util.setVisibility(live_video_detail_video_watch_num, View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        live_video_detail_video_layout.onDestroy();
        EventUtil.getInstance().unregister(this);
    }

    /**
     * 是否需要位于ActionBar下方
     */
    @Override
    protected boolean isBelowActionBar() {
        return false;
    }

    @Override
    public void finish() {

    }

    @Override
    public void back() {
        // In landscape, back only leaves full screen; in portrait it closes the page.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {// 全屏状态
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            goBack();
        }
    }

    @Override
    public void right2Left() {

    }

    @Override
    public void left2Right() {

    }

    @Override
    public void loadVideoUrl(String url) {
        // An empty URL leaves the current video playing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        live_video_detail_video_layout.setVideoUrl(url);
    }

    @Override
    protected boolean notchAuto() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first approved screen-capture result is kept, in the global Variable fields,
        // because a later result is ignored while CAPTUREINTENT is already set.
        if (requestCode == Variable.REQUEST_MEDIA_PROJECTION) {
            if (resultCode == Activity.RESULT_OK && Variable.CAPTUREINTENT == null) {
                Variable.CAPTUREINTENT = data;
                Variable.CAPTURERESULT = resultCode;
                mSharedPreferenceService.put("screenpermission", true);
            }
        }
    }
}
