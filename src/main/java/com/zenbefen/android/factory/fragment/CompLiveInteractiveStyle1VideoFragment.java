/*
 * Shows one live TV channel with a player at the top and a row of custom tab buttons above a
 * swipeable pager of program, chat, host, topic and notice pages. getContentView inflates the
 * layout once, builds the tab list from config with loadTab, and then either uses the channel list
 * passed to the constructor or fetches it with getChannelData. setData2View sets up the player and
 * the viewing-statistics timer, then calls getNewNotice; that request builds the pager and buttons
 * through initView and setActionBarTab whether it succeeds or fails. The order of columns_list
 * fixes both the pager page order and the button order, so button index i always selects page i.
 * onStop sends a disconnect report and stops the timer; onStart restarts the timer only after such
 * a stop.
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
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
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
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

public class CompLiveInteractiveStyle1VideoFragment extends BaseSimpleFragment implements ComLiveInteractiveListener, VideoPlayListener {

    private RelativeLayout main_layout;
    private VideoPlayerBase live_video_detail_video_layout;
    private List<Fragment> views;
    /**
     * Default 4:3 player ratio; setData2View replaces both values with the channel's own ratio
     * before the player is laid out.
     */
    private int ratioWidth = 4;
    private int ratioHeight = 3;
    private ComLiveInteractiveChannelBean bean;
    /**
     * Passed to the program page as its start position; nothing in this class changes it from 0.
     */
    private int nowPosition = 0;
    /**
     * Set to true by setData2View only when this channel differs from the id stored under
     * "live_play_id", then handed to the program page.
     */
    private boolean isFirst;
    private int day = 0;
    private Map<String, String> sharemap;
    private String content_url;
    private String logo;
    private String channel_name = "";
    private String program_name = "";

    private FragmentPagerView mPagerView;
    private LinearLayout live_video_video_layout;
    private LinearLayout live_video_tag_layout;
    private FrameLayout pager_layout;
    /**
     * Tab button views in the same order as columns_list; changeState styles them by index, and
     * each view's tag holds its index for page selection.
     */
    private ArrayList<View> rbtivelist = new ArrayList<>();
    private String checkedColor;
    private String columnItemNormalBackcolor;
    private String columnItemBorderColor;
    private String columnItemCorner;
    private int videoState = 0; // 直播流 -1: onStop 0:初始状态
    private List<ComLiveInteractiveChannelBean> channellist;
    private String id_2;
    private DownloadManager downloadmanager;
    /**
     * Tab definitions parsed from config by loadTab; each entry's sign picks both the page
     * fragment in initView and the icon in setActionBarTab.
     */
    private ArrayList<TagBean> columns_list = new ArrayList<>();
    private String response;
    private String live_shareImage_isLogo;
    private String brief;
    private CloudStatisticsShareBean cloudStatisticsShareBean;
    private ScheduledExecutorService mScheduledExecutorService; // 计时器，用于上传数据
    private LiveInteractiveProgramTypeTwoAdapter currentAdapter;
    private boolean isShowClickNum; //控制详情点击数字开关
    private TextView live_video_detail_video_watch_num;
    private String click_num;

    /**
     * Used when the caller already holds the channel list; the raw response is kept so
     * setData2View can parse ad data from it without a second request.
     */
    public CompLiveInteractiveStyle1VideoFragment(String id, List<ComLiveInteractiveChannelBean> list, String response) {
        this.id_2 = id;
        this.channellist = list;
        this.response = response;
    }

    /**
     * Used when the framework recreates the fragment; channellist is then null, so getContentView
     * fetches the channel with getChannelData.
     */
    public CompLiveInteractiveStyle1VideoFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only id_2 survives recreation, because the no-arg constructor leaves it unset; the
        // current value is the fallback if the key is missing.
        if (savedInstanceState != null) {
            id_2 = savedInstanceState.getString("id_2", id_2);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("id_2", id_2);
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The view tree is built only once and reused on later calls; those calls only detach it
        // from its old parent at the end so it can be attached again.
        if (mContentView == null) {
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            mContentView = (RelativeLayout) mLayoutInflater.inflate(R.layout.live_video_interactive1, null);
            assignViews(mContentView);
            // The player is created in code and placed into the video container; every other
            // method reaches it through this field.
            live_video_detail_video_layout = VideoPlayer.createVideoPlayer(mContext);
            live_video_video_layout.addView(live_video_detail_video_layout);
            initBaseViews(mContentView);
            FloatViewUtil.closeFloatView(mContext);
            live_shareImage_isLogo = ConfigureUtils.getMultiValue(api_data, "live_shareImage_isLogo", "");
            isShowClickNum = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/CompLiveInteractive/isShowClickNum", "0"));
            checkedColor = ConfigureUtils.getMultiValue(module_data, "attrs/button_backgroundcolor", ConfigureUtils.getMultiValue(ConfigureUtils.config_map,
                    "attrs/colorScheme", "#ff4c87"));
            columnItemNormalBackcolor = ConfigureUtils.getMultiValue(module_data, "attrs/CompLiveInteractive/columnItemNormalBackcolor", "#ffffff");
            columnItemBorderColor = ConfigureUtils.getMultiValue(module_data, "attrs/CompLiveInteractive/columnItemBorderColor", "#999999");
            // Corner factor as a fraction of the button height; changeState parses it with
            // Float.parseFloat each time it restyles the buttons.
            columnItemCorner = ConfigureUtils.getMultiValue(module_data, "attrs/CompLiveInteractive/columnItemCorner", "0.1");
            // Tapping the failure layout retries the channel request.
            mLoadingFailureLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getChannelData();
                }
            });
            // Fills columns_list synchronously, so the tabs exist before any data path reaches
            // initView and setActionBarTab.
            loadTab();
            if (null != channellist && channellist.size() > 0) {
                setData2View(channellist, response);
            } else {
                getChannelData();
            }
        }
        ViewGroup mViewGroup = (ViewGroup) mContentView.getParent();
        if (mViewGroup != null) {
            mViewGroup.removeView(mContentView);
        }
        // Registers for events on every call; onDestroy unregisters.
        EventUtil.getInstance().register(this);
        return mContentView;
    }

    private void assignViews(View view) {
        main_layout = (RelativeLayout) view.findViewById(R.id.main_layout);
        live_video_video_layout = (LinearLayout) view.findViewById(R.id.live_video_detail_video_layout);
        live_video_tag_layout = (LinearLayout) view.findViewById(R.id.live_video_tag_layout);
        pager_layout = (FrameLayout) view.findViewById(R.id.pager_layout);
        //点击量
        live_video_detail_video_watch_num = view.findViewById(R.id.live_video_detail_video_watch_num);
        live_video_detail_video_watch_num.setTextColor(Color.WHITE);
        live_video_detail_video_watch_num.setBackground(ShapeUtil.getDrawable(Util.toDip(10), 0xb2000000));

    }

    @Override
    public void onStart() {
        super.onStart();
        // videoState is -1 only after onStop has run, so on the first start the timer comes from
        // setData2View, and on a return to the screen it is rebuilt here.
        if (videoState == -1) {
            mScheduledExecutorService = InteractionDbUtil.onLiveStatisticsAction(mContext, cloudStatisticsShareBean);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        live_video_detail_video_layout.onResume();
        SystemBarTintUtil.StatusBarDarkMode(mActivity);
    }

    @Override
    public void onStop() {
        super.onStop();
        live_video_detail_video_layout.onStop();
        // Marks the fragment as stopped so the next onStart restarts the statistics timer.
        videoState = -1;
        if (cloudStatisticsShareBean != null) {
            // Reports the disconnect with the player's current position and sends a stop report
            // stamped with the current time; both are skipped until setData2View has built the
            // statistics bean.
            InteractionDbUtil.sendStatisticsLiveDisconnet(mContext, cloudStatisticsShareBean, live_video_detail_video_layout.getCurrentDuration());
            HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getChannelLiveStopParams(cloudStatisticsShareBean.getId(), cloudStatisticsShareBean.getTitle(), System.currentTimeMillis()));
        }
        // Releases the timer and clears the field so a later onStart creates a new one instead of
        // reusing the stopped one.
        if (mScheduledExecutorService != null) {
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
     * Fetches the notice count for this topic and decides whether the notice tab shows its unread
     * badge; both callbacks end in initView, so the pager is built even when this request fails.
     */
    private void getNewNotice() {
        String url = ConfigureUtils.getUrl(api_data, "live_interactive_new_count");
        url += "&topic_id=" + id_2;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (!Util.isEmpty(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // The server total goes into a static shared count; if the JSON cannot be
                        // parsed, the previous static value is kept.
                        ComLiveApi.LIVE_NOTICE_NUM = ConvertUtils.toInt(JsonUtil.parseJsonBykey(jsonObject, "total"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    int SharedPreference = mSharedPreferenceService.get("LIVE_IINTERACTIVE_NOTICE_NUM", 0);
                    // The stored value is the count the user last saw. For example, with 3 stored
                    // and a total of 5, the read flag is cleared and the badge shows; with 5
                    // stored and 5 returned, the badge shows only if the notice tab has not been
                    // opened.
                    if (SharedPreference < ComLiveApi.LIVE_NOTICE_NUM) {
                        //永久记录
                        mSharedPreferenceService.put("LIVE_IINTERACTIVE_NOTICE_CLICK", false);
                        ComLiveApi.LIVE_NOTICE_SHOW = true;
                    } else {
                        ComLiveApi.LIVE_NOTICE_SHOW = !mSharedPreferenceService.get("LIVE_IINTERACTIVE_NOTICE_CLICK", false);
                    }
                }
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
        // The action bar stays hidden; the player shows it through showWithActionBar in initView.
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
        String isOpenShare = ConfigureUtils.getMultiValue(module_data, "attrs/isOpenShare", "0");
        if (ConvertUtils.toBoolean(isOpenShare, true)) {
            int dip = Util.toDip(10);
            ImageView share = new ImageView(mContext);
            share.setPadding(dip, dip, dip, dip);
            ThemeUtil.setImageResource(mContext, share, R.drawable.live_interactive_share_2x);
            // Menu id 3 is the share button, which onMenuClick sends to goShare without the
            // full-screen flag.
            actionBar.addMenu(3, share);
        }
    }

    @Override
    protected boolean isBelowActionBar() {
        return false;
    }

    @Override
    public void onMenuClick(int id, View v) {
        switch (id) {
            case 3:
                goShare("");
                break;
            // Id -2 is the back button; back() first leaves landscape before it closes the page.
            case -2:
                back();
                Util.hideSoftInput(v);
                break;
        }
    }

    /**
     * Builds one button per tab at equal width. For example, with a 1080 px screen, 8 dp taken as
     * 24 px and 5 tabs, the width is (1080 - (24 + 5*24)) / 5 = 187 px, and each button also gets
     * an 8 dp right margin.
     */
    private void setActionBarTab() {
        int colCount = columns_list.size();
        int width = Variable.WIDTH;
        int margin_left = Util.toDip(8);
        int item_width = (width - (margin_left + (margin_left * colCount))) / colCount;
        for (int i = 0; i < columns_list.size(); i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.live_video_interactive1_radiobtn2, null);
            ImageView image = (ImageView) view.findViewById(R.id.live_video_interactive3_rbt_img);
            TextView text = (TextView) view.findViewById(R.id.live_video_interactive3_rbt_txt);
            ImageView tab_lable = (ImageView) view.findViewById(R.id.live_tab_lable);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(item_width, Util.toDip(30));
            params.setMargins(0, 0, Util.toDip(8), 0);
            view.setLayoutParams(params);
            view.setTag(i);
            text.setText(columns_list.get(i).getTitle());
            StateListDrawable stateListDrawable = null;
            String sign = columns_list.get(i).getSign();
            // Signs without a known icon keep a null drawable, so such a button shows text only.
            if ("program".equals(sign)) {
                stateListDrawable = getSelecorDrawableByRes(R.drawable.live_video_interactive3_rbt_program_active, R.drawable.live_video_interactive3_rbt_program);
            } else if ("chat".equals(sign)) {
                stateListDrawable = getSelecorDrawableByRes(R.drawable.live_video_interactive3_rbt_chat_active, R.drawable.live_video_interactive3_rbt_chat);
            } else if ("topic".equals(sign)) {
                stateListDrawable = getSelecorDrawableByRes(R.drawable.live_video_interactive3_rbt_theme_active, R.drawable.live_video_interactive3_rbt_theme);
            } else if ("impresario".equals(sign)) {
                stateListDrawable = getSelecorDrawableByRes(R.drawable.live_video_interactive3_rbt_manager_activce, R.drawable.live_video_interactive3_rbt_manager);
            } else if ("notice".equals(sign)) {
                stateListDrawable = getSelecorDrawableByRes(R.drawable.live_video_interactive3_rbt_notice_activce, R.drawable.live_video_interactive3_rbt_notice);
            }
            // The badge is shown only on the notice button and only while the static unread flag
            // is set by getNewNotice.
            if (TextUtils.equals(sign, "notice") && ComLiveApi.LIVE_NOTICE_SHOW) {
                Util.setVisibility(tab_lable, View.VISIBLE);
            } else {
                Util.setVisibility(tab_lable, View.GONE);
            }
            image.setBackgroundDrawable(stateListDrawable);
            final View btn = view;
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // The click only switches the pager page; the page-select listener set in
                    // initView then restyles the buttons through changeState.
                    mPagerView.getViewPager().setCurrentItem((Integer) btn.getTag());
                }
            });
            live_video_tag_layout.addView(view, i);
            rbtivelist.add(view);
        }
        // Highlights the first button to match the pager's first page.
        changeState(0);
    }

    /**
     * Builds a two-state drawable from the active and normal images; setActionBarTab uses it for
     * each tab icon.
     */
    public StateListDrawable getSelecorDrawableByRes(int pressedname, int normalname) {
        return ThemeUtil.getButtonSelector(pressedname, normalname, true);


    }

    /**
     * 改变状态
     */
    private void changeState(int position) {
        for (int i = 0; i < rbtivelist.size(); i++) {
            // When the selected tab is the notice tab, this branch runs on each pass of the loop.
            // It hides the badge on every button and stores the current count as seen, so
            // getNewNotice shows the badge again only when the total grows.
            if (null != columns_list && columns_list.size() > 0 && columns_list.get(position).getSign().equals("notice")) {
                mSharedPreferenceService.put("LIVE_IINTERACTIVE_NOTICE_CLICK", true);
                ImageView tab_lable = (ImageView) rbtivelist.get(i).findViewById(R.id.live_tab_lable);
                tab_lable.setVisibility(View.GONE);
                ComLiveApi.LIVE_NOTICE_SHOW = false;
                mSharedPreferenceService.put("LIVE_IINTERACTIVE_NOTICE_CLICK", true);
                mSharedPreferenceService.put("LIVE_IINTERACTIVE_NOTICE_NUM", ComLiveApi.LIVE_NOTICE_NUM);
            }
            // The button is measured with unspecified limits so its height is known even before
            // layout; the corner radius is derived from that height.
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            rbtivelist.get(i).measure(w, h);
            int height = rbtivelist.get(i).getMeasuredHeight();
            if (i == position) {
                TextView text = (TextView) rbtivelist.get(i).findViewById(R.id.live_video_interactive3_rbt_txt);
                text.setTextColor(Color.parseColor("#ffffff"));
                // The selected button gets white text and a solid fill in checkedColor. The corner
                // radius is the measured height passed through Util.toDip, scaled by
                // columnItemCorner, truncated to int, and passed through Util.toDip again.
                ThemeUtil.setSolideBg(rbtivelist.get(i), Color.parseColor(checkedColor), Util.toDip((int) (Util.toDip(height) * Float.parseFloat(columnItemCorner))));
                ImageView img = (ImageView) rbtivelist.get(i).findViewById(R.id.live_video_interactive3_rbt_img);
                img.setSelected(true);
            } else {
                TextView text = (TextView) rbtivelist.get(i).findViewById(R.id.live_video_interactive3_rbt_txt);
                text.setTextColor(Color.parseColor("#999999"));
                // Unselected buttons get grey text and a fill plus border from config, with the
                // same corner radius as the selected one.
                ThemeUtil.setSolideAndStrokeBg(rbtivelist.get(i), Color.parseColor(columnItemNormalBackcolor), Color.parseColor(columnItemBorderColor), Util.toDip((int) (Util.toDip(height) * Float.parseFloat(columnItemCorner))));
                ImageView img = (ImageView) rbtivelist.get(i).findViewById(R.id.live_video_interactive3_rbt_img);
                img.setSelected(false);
            }
        }
    }

    /**
     * Parses comma-separated "sign=title" pairs; without config there are five tabs in the order
     * program, chat, host, topic, notice.
     */
    private void loadTab() {
        String liveCol = ConfigureUtils.getMultiValue(module_data, "attrs/CompLiveInteractive/liveInteractiveColumnContent",
                "program=节目单,chat=聊天室,impresario=主持人,topic=直播主题,notice=公告");
        String[] arr = liveCol.split(",");
        for (String col : arr) {
            String[] cur_col = col.split("=");
            TagBean tabBean = new TagBean();
            tabBean.setSign(cur_col[0]);
            // An entry without "=" throws when it reads cur_col[1]; the exception is swallowed and
            // the tab is still added with no title.
            try {
                String title = cur_col[1];
                if (cur_col[1].equals("@主持人")) {
                    title = title.replace("@主持人", "主持人");
                }
                tabBean.setTitle(title);
            } catch (Exception e) {
            }
            columns_list.add(tabBean);
        }
    }

    /**
     * Runs only from the getNewNotice callbacks, which means after the channel data has been
     * applied in setData2View.
     */
    private void initView() {
        live_video_detail_video_layout.setOnVideoPlayListener(this).showWithActionBar(actionBar).setAutoRoate(true).setLive(true).setModule_sign(sign).onOrientationPortrait();
        mPagerView = new FragmentPagerView(mContext, R.layout.default_tag_pager_layout, module_data, null);
        mPagerView.setEnablePager(true);
        // The pager's own tab bar is turned off, because the buttons from setActionBarTab act as
        // the tabs.
        mPagerView.enableTabBar(false);
        mPagerView.setPageSelectListener(new OnPageSelectListener() {
            @Override
            public void onPageSelect(int position) { // 页卡选择
                Util.hideSoftInput(mPagerView);
                changeState(position);
            }

        });
        views = new ArrayList<>();
        int pager_count = columns_list.size();
        for (int i = 0; i < pager_count; i++) {
            String sign = columns_list.get(i).getSign();
            if (TextUtils.equals("program", sign)) {
                ComLiveInteractiveStyle1ProgramFragment fragment = new ComLiveInteractiveStyle1ProgramFragment(module_data, channel_name, id_2, nowPosition, isFirst, false, day, bean);
                // The program page reports stream and program changes back to this fragment
                // through the ComLiveInteractiveListener callbacks below.
                fragment.setLiveInteractiveListener(this);
                views.add(fragment);
            } else if (TextUtils.equals("chat", sign)) {
                views.add(new ComLiveInteractiveStyle1ChatFragment(module_data, cloudStatisticsShareBean, id_2, channel_name, false, live_video_detail_video_layout, null, null));
            } else if (TextUtils.equals("impresario", sign)) {
                // The host tab reuses the chat page; the true flag is the only difference from the
                // chat tab.
                views.add(new ComLiveInteractiveStyle1ChatFragment(module_data, cloudStatisticsShareBean, id_2, channel_name, true, live_video_detail_video_layout, null, null));
            } else if (TextUtils.equals("topic", sign)) {
                views.add(new ComLiveInteractiveStyle1DetailFragment(module_data, id_2));
            } else if (TextUtils.equals("notice", sign)) {
                views.add(new CompLiveInteractiveStyle1NoticeFragment(module_data, id_2));
            }
        }
        mPagerView.setViews(views, getChildFragmentManager());
        pager_layout.addView(mPagerView);
        setActionBarTab();
    }

    /**
     * Uses only the first channel in the list; callers pass a list that is not empty.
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
        // The watch count is shown only when the channel has a count and the isShowClickNum config
        // switch is on.
        if (!Util.isEmpty(bean.getClick_num())) {
            live_video_detail_video_watch_num.setText(bean.getClick_num());
            Util.setVisibility(live_video_detail_video_watch_num, isShowClickNum ? View.VISIBLE : View.GONE);
        } else {
            Util.setVisibility(live_video_detail_video_watch_num, View.GONE);
        }
        live_video_detail_video_layout.setVideoLayoutBaseData(sign, module_data, ratioWidth, ratioHeight, Variable.WIDTH)
                .setUploadData(true, bean.getId(), channel_name, "", "").displayLogo(logo).setProgramName(channel_name + " " + bean.getCur_program_name())
                .onOrientationPortrait();
        // Playback starts here only when this channel differs from the id stored under
        // "live_play_id"; otherwise the player gets no stream from this method.
        if (!id_2.equals(mSharedPreferenceService.get("live_play_id", ""))) {
            isFirst = true;
            PlayBean playBean = new PlayBean();
            playBean.setCanplay(true);
            playBean.setLive(true);
            playBean.setTitle(bean.getCur_program_name());
            playBean.setM3u8(bean.getM3u8());
            playBean.setId(bean.getId());
            // Ad data is parsed from the same raw response that held the channel list, and the
            // stream is passed with it.
            live_video_detail_video_layout.initAdData(ADJsonUtil.parseAdData(response), playBean);
            day = 0;
        }

        cloudStatisticsShareBean = InteractionDbUtil.getCloudShareBean(bean);
        // Starts the periodic statistics upload for this channel; onStop releases it.
        mScheduledExecutorService = InteractionDbUtil.onLiveStatisticsAction(mContext, cloudStatisticsShareBean);

        showContentView(false, main_layout);
        // Continues the setup chain: the notice count request leads to initView.
        getNewNotice();
    }

    /**
     * 直播为显示频道数据
     */
    private void getChannelData() {
        // When offline, only a toast is shown; the progress view is not started, and a retry comes
        // from the failure layout.
        if (!Util.isConnected()) {
            showToast(R.string.no_connection, 100);
            return;
        }
        showProgressView(false, main_layout);
        String url = ConfigureUtils.getUrl(api_data, "channel_detail");
        url += "&channel_id=" + id_2 + "&ad_group=mobile";
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (!Util.isEmpty(response)) {
                    try {
                        List<ComLiveInteractiveChannelBean> beans = LiveInteractiveJsonParse.getChannelData(response);
                        // An empty response, an empty or null list, and a parse exception all end
                        // on the failure layout, which retries on tap.
                        if (beans == null || beans.size() == 0) {
                            showLoadingFailureContainer(false, main_layout);
                        } else {
                            setData2View(beans, response);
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
                // The network toast appears only when the error happened while offline.
                if (!Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                }
                showLoadingFailureContainer(false, main_layout);
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape gives the whole screen to the player by hiding the pager and the watch count;
        // portrait brings the pager back but does not show the count again.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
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
    public void left2Right() {
    }

    @Override
    public void right2Left() {
    }

    /**
     * Only requests landscape; onConfigurationChanged then switches the layout.
     */
    @Override
    public void fullScreen() {
        ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void share() {
        // Share from inside the player passes "1", which goShare puts in the bundle as
        // from_full_video.
        goShare("1");
    }

    @Override
    public void comment() {
    }

    /**
     * Builds the share bundle and opens the share screen; it reads bean, so it relies on
     * setData2View having run.
     */
    private void goShare(String full_screen) {
        String share_copy_prefix = ConfigureUtils.getMultiValue(api_data, "live_shareCopy_prefix", "");
        String share_copy_suffix = ConfigureUtils.getMultiValue(api_data, "live_shareCopy_suffix", "");
        // The default title wraps the program name; a configured prefix replaces the whole title
        // with the prefix plus the program name.
        String shareTitle = "直播分享: " + this.program_name + " 正在热播";
        if (!TextUtils.isEmpty(share_copy_prefix)) {
            shareTitle = share_copy_prefix + " " + this.program_name;
        }
        String shareUrl;
        // Link priority: the global default link with this channel id, then content_url with the
        // channel id added, then the global fallback URL.
        if (!TextUtils.isEmpty(Variable.SHARE_Default_Link)) {
            shareUrl = Variable.SHARE_Default_Link + "pages/live/index.html?id=" + id_2;
        } else if (!TextUtils.isEmpty(content_url)) {
            // A content_url that already has a query string gets "&" before the added parameters;
            // one without gets "?".
            if (content_url.contains("?")) {
                shareUrl = content_url + "&_hgOutLink=live/livedetail" + "&channel_id=" + id_2;
            } else {
                shareUrl = content_url + "?_hgOutLink=live/livedetail" + "&channel_id=" + id_2;
            }
        } else {
            shareUrl = Variable.SHARE_URL_DEFAULT;
        }
        Bundle bundle = new Bundle();
        bundle.putString("content", brief);
        // The channel's own share image comes first; if it has none, the logo is used unless
        // live_shareImage_isLogo is "1", and then no picture is set.
        if (!TextUtils.isEmpty(bean.getExtend_share_url())) {
            bundle.putString("pic_url", bean.getExtend_share_url());
        } else if (!TextUtils.equals("1", live_shareImage_isLogo)) {
            bundle.putString("pic_url", logo);
        }
        bundle.putString("module", "common");
        if (!TextUtils.isEmpty(share_copy_suffix)) {
            bundle.putString("share_from", share_copy_suffix);
        }
        bundle.putString("title", shareTitle);
        bundle.putString("content_url", shareUrl);
        if (!TextUtils.isEmpty(full_screen)) {
            bundle.putString("from_full_video", full_screen);
        }
        bundle.putSerializable("CloudStatisticsbean", cloudStatisticsShareBean);
        bundle.putSerializable("Statitics_data_extras", NewsReportExtraUtil.getTRSExtraParams("电视直播详情页", "分享标识", "", "C01"));
        Go2Util.goShareActivity(mContext, sign, bundle, sharemap);

    }

    @Override
    public void loadVideoHandler(String url, String zhi_play, ArrayList<VideoRateBean> channel_stream) {
        live_video_detail_video_layout.initAdData(live_video_detail_video_layout.getAdbasebean(), url);
    }

    @Override
    public void loadVideoHandler(PlayBean playBean) {
        // The stream counts as live only when zhi_play is "1"; a missing bundle id defaults to
        // "live".
        playBean.setLive(TextUtils.equals("1", playBean.getZhi_play()));
        if (TextUtils.isEmpty(playBean.getBundle_id())) {
            playBean.setBundle_id("live");
        }
        live_video_detail_video_layout.initAdData(live_video_detail_video_layout.getAdbasebean(), playBean);
    }

    @Override
    public void setProgramText(String channel_name, String program_name) {
        this.channel_name = channel_name;
        this.program_name = program_name;
        actionBar.setTitle(channel_name);
        live_video_detail_video_layout.setProgramName(channel_name + " " + program_name);
    }

    @Override
    public void onDetach() {
        // The player is destroyed here and again in onDestroy.
        live_video_detail_video_layout.onDestroy();
        super.onDetach();

    }

    @Override
    public void back() {
        // In landscape, back returns to portrait instead of leaving the page.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            goBack();
        }
    }

    @Override
    public void finish() {
    }

    @Override
    public void loadVideoUrl(String url) {
        // An empty URL leaves the current stream playing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        live_video_detail_video_layout.setVideoUrl(url);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        live_video_detail_video_layout.onDestroy();
        EventUtil.getInstance().unregister(this);
    }

    @Override
    public void onEventMainThread(EventBean eventBean) {
        // Events without an object are ignored, and so are events whose sign belongs to another
        // module.
        if (eventBean.object == null)
            return;
        if (sign.equals(eventBean.sign)) {
            super.onEventMainThread(eventBean);
            if (eventBean.action.equals("refreshDrama")) {
                // A refreshDrama event carries the program list adapter, which is handed to the
                // player.
                LiveInteractiveProgramTypeTwoAdapter adapter = (LiveInteractiveProgramTypeTwoAdapter) eventBean.object;
                live_video_detail_video_layout.setDramaAdapter(adapter);
            }
            // The show and hide events toggle the watch count only when a count exists and the
            // config switch is on; otherwise any matching event keeps it hidden.
            if(!Util.isEmpty(click_num) && isShowClickNum){
                if (eventBean.object.equals("liveinteractive_hide")) {
                    Util.setVisibility(live_video_detail_video_watch_num, View.GONE);
                }
                if (eventBean.object.equals("liveinteractive_show")) {
                    Util.setVisibility(live_video_detail_video_watch_num, View.VISIBLE);
                }
            }else {
                Util.setVisibility(live_video_detail_video_watch_num, View.GONE);
            }

        }

    }

    @Override
    protected boolean notchAuto() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A granted screen-capture result is stored in global fields only when none is stored yet,
        // so the first grant is kept and the preference notes that permission was given.
        if (requestCode == Variable.REQUEST_MEDIA_PROJECTION && resultCode == Activity.RESULT_OK) {
            if (null == Variable.CAPTUREINTENT) {
                Variable.CAPTUREINTENT = data;
                Variable.CAPTURERESULT = resultCode;
                mSharedPreferenceService.put("screenpermission", true);
            }
        }
    }
}
