/*
 * Shows a live channel's program schedule as a row of day tabs over a ViewPager, with one list
 * page per day. onCreateView builds the layout once and requests the channel detail. Its save_time
 * sets the number of tabs. setTagData builds the tabs and pages, then selects today. Each page
 * selection triggers a delayed per-day request through mLoadDataHandler and getProgramData.
 * setProgramData fills that day's list, highlights the playing program and handles taps by
 * notifying the MixMediaListener. All per-day state is kept in SparseArrays keyed by a zone
 * offset, where 0 is today, -1 is yesterday and 1 is tomorrow.
 */
package com.zenbefen.android.factory.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.adapter.ModMixMediaStyle3LiveProgramAdapter;
import com.zenbefen.android.factory.base.BaseFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.MixMediaChannelBean;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.interfaces.MixMediaListener;
import com.zenbefen.android.factory.modmixmediastyle3.R;
import com.zenbefen.android.factory.parse.MixMediaJsonParse;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.tab.SimplePagerView;
import com.zenbefen.android.factory.views.xlistview.XListView;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ModMixMediaStyle3LiveProgramFragment extends BaseFragment {
    private MixMediaListener mLiveInteractiveListener;
    private FrameLayout programLayout;
    private RelativeLayout empty_layout;
    private SimplePagerView mPagerView;
    /**
     * save_time comes from the channel detail response and sets the tab count. channel_name is
     * sent to the listener with program titles. channel_id is appended to both request URLs and
     * compared with the stored "live_play_id".
     */
    private String save_time, channel_name = "", channel_id = "";
    /**
     * Weekday labels from week_array, indexed with i % 7 using the same 0-based numbering as
     * dayOfWeek.
     */
    private String[] week;
    /**
     * Zone of the program recorded as playing in audio mode; persisted as "live_play_zone" and
     * matched against each loaded zone.
     */
    private int day = 0;
    /**
     * num is the tab count (at least 3) and begin is the weekday number of the first tab.
     * nowPosition is the playing row in audio mode. oldPosition is the last highlighted row,
     * restored when its page is revisited.
     */
    private int num, dayOfWeek, begin, nowPosition = 0, oldPosition;
    /**
     * Static, so every instance shares one value and the most recently created view sets it from
     * "attrs/canSeeBack".
     */
    public static boolean canSeeBack;
    private boolean liveDetailThemeStyle;
    /**
     * In audio mode the first successful load uses this flag and then clears it. In video mode it
     * is only checked for zone 0.
     */
    private boolean isFirst = false;
    private boolean isAudio = false;


    public ModMixMediaStyle3LiveProgramFragment() {
    }

    public ModMixMediaStyle3LiveProgramFragment(Map<String, String> module_data, String channel_name, String channel_id, int day, int nowPosition, boolean isFirst, boolean isAudio) {
        this.module_data = module_data;
        this.channel_name = channel_name;
        this.channel_id = channel_id;
        this.day = day;
        this.nowPosition = nowPosition;
        this.isFirst = isFirst;
        this.isAudio = isAudio;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventUtil.getInstance().register(this);
    }

    public void setLiveInteractiveListener(MixMediaListener liveInteractiveListener) {
        mLiveInteractiveListener = liveInteractiveListener;
    }

    @Override
    public void initBaseViews() {
        // Both overlay colors below depend on liveDetailThemeStyle, so this must run after
        // onCreateView has read that attribute.
        mRequestLayout = (LinearLayout) mContentView.findViewById(R.id.request_layout);
        mLoadingFailureLayout = (LinearLayout) mContentView.findViewById(R.id.loading_failure_layout);

        ImageView requestLoadingIv = (ImageView) mContentView
                .findViewById(R.id.request_loading_iv);
        startRequestLoadingAnimation(requestLoadingIv);
        if (mRequestLayout != null) {
            // Returning true consumes every touch, so while the loading overlay is visible nothing
            // beneath it reacts.
            mRequestLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }
        mRequestLayout.setBackgroundColor(mContext.getResources()
                .getColor(liveDetailThemeStyle ? R.color.mixmedia3_background : R.color.mixmedia3_request_background));
        mLoadingFailureLayout.setBackgroundColor(mContext.getResources()
                .getColor(liveDetailThemeStyle ? R.color.mixmedia3_background : R.color.mixmedia3_request_background));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view tree, tabs and channel request are built only on the first call; later calls
        // return the same view.
        if (mContentView == null) {
            week = mContext.getResources().getStringArray(R.array.week_array);
            mContentView = (RelativeLayout) mLayoutInflater.inflate(R.layout.mixmedia3_program, null);
            // The theme flag defaults to "0" when the attribute is absent.
            liveDetailThemeStyle = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/liveDetailThemeStyle", "0"));
            mContentView.setBackgroundColor(mContext.getResources()
                    .getColor(liveDetailThemeStyle ? R.color.mixmedia3_background : R.color.mixmedia3_request_background));
            programLayout = (FrameLayout) mContentView.findViewById(R.id.mixmedia3_program_layout);
            empty_layout = (RelativeLayout) mContentView.findViewById(R.id.empty_layout);
            empty_layout.setBackgroundColor(mContext.getResources()
                    .getColor(liveDetailThemeStyle ? R.color.mixmedia3_background : R.color.mixmedia3_request_background));
            initBaseViews();
            canSeeBack = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/canSeeBack", ""));

            // 创建ViewPager容器
            module_data.put("attrs/CompColumnBar/columnHeight", "200");
            mPagerView = new SimplePagerView(mContext, R.layout.default_tag_pager_layout, module_data, null);
            mPagerView.enableTabBar(true);
            //设置TabBar分割线的颜色
            mPagerView.setTabDividerBgColor(mContext.getResources()
                    .getColor(liveDetailThemeStyle ? R.color.mixmedia3_background : R.color.mixmedia3_divider_background));
            // Column bar styling is applied only when the pager created one.
            if (mPagerView.getCompColumnBarBase() != null) {
                mPagerView.getCompColumnBarBase().setColumnAverage(true);
                mPagerView.getCompColumnBarBase().setColumnBarItemBg(
                        mContext.getResources().getColor(liveDetailThemeStyle ? R.color.mixmedia3_background : R.color.mixmedia3_request_background))
                        .showDriver(false).hideFadeView(true);
            }
            programLayout.addView(mPagerView);

            setListeners();
            // Listeners are attached before the request starts, so the page selection that
            // setTagData makes reaches onPageSelected.
            getChannelData();
        }

        //复用时先从旧的父布局中移除
        ViewGroup p = (ViewGroup) mContentView.getParent();
        // A View can have only one parent, and adding an attached view again throws
        // IllegalStateException, so the reused view is detached first.
        if (p != null) {
            p.removeView(mContentView);
        }
        return mContentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void setListeners() {
        mPagerView.getViewPager().setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Keeps the tab indicator following the finger during a swipe.
                mPagerView.getCompColumnBarBase().move(position, positionOffset);
            }

            @Override
            public void onPageSelected(final int position) {
                mPagerView.getCompColumnBarBase().updatePosition(position, true);
                // Converts the page index into a zone. With num 5, position 3 gives zone 0 (today)
                // and position 4 gives zone 1.
                int zone = position - num + 2;
                // The first visit to a day posts a load after 500 ms, with the zone as the
                // message's what. A later visit only restores the scroll, and only if that page's
                // adapter holds the current highlight.
                if (mAdapterMap.get(zone) == null) {
                    mLoadDataHandler.sendEmptyMessageDelayed(zone, 500);
                } else {
                    if (oldAdapter != null && oldAdapter == mAdapterMap.get(zone)) {
                        if (mListMap.get(zone) != null) {
                            mListMap.get(zone).setSelection(oldPosition);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void getChannelData() {
        if (!Util.isConnected()) {
            showToast(R.string.no_connection, 100);
            mRequestLayout.setVisibility(View.GONE);
            mLoadingFailureLayout.setVisibility(View.VISIBLE);
            mLoadingFailureLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLoadingFailureLayout.setVisibility(View.GONE);
                    mRequestLayout.setVisibility(View.VISIBLE);
                    getChannelData();
                }
            });
            return;
        }
        if (TextUtils.isEmpty(channel_id)) {
            return;
        }
        // The request is made only when there is a connection and a channel_id. Without a
        // connection the failure layout offers a retry; without a channel_id the request overlay
        // stays on screen.
        String url = ConfigureUtils.getUrl(api_data, "channel_detail") + "&channel_id=" + channel_id;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String responseInfo) {
                // The overlay is hidden for any response, so the empty layout or program layout
                // decides what is shown.
                mRequestLayout.setVisibility(View.GONE);
                if (!Util.isEmpty(responseInfo)) {
                    try {
                        // Only the first channel is used. An empty list, a parse error, or a
                        // non-numeric save_time throwing inside setTagData all land in the catch
                        // and show the empty layout.
                        MixMediaChannelBean channelBean = MixMediaJsonParse.getChannelData(responseInfo).get(0);
                        save_time = channelBean.getSave_time();
                        programLayout.setVisibility(View.VISIBLE);
                        setTagData(save_time);
                    } catch (Exception e) {
                        empty_layout.setVisibility(View.VISIBLE);
                    }
                } else {
                    empty_layout.setVisibility(View.VISIBLE);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorInfo) {
                mRequestLayout.setVisibility(View.GONE);
                mLoadingFailureLayout.setVisibility(View.VISIBLE);
                // A retry after an error also hides the empty and program layouts, because an
                // earlier attempt may have shown them.
                mLoadingFailureLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        empty_layout.setVisibility(View.GONE);
                        programLayout.setVisibility(View.GONE);
                        mLoadingFailureLayout.setVisibility(View.GONE);
                        mRequestLayout.setVisibility(View.VISIBLE);
                        getChannelData();
                    }
                });
            }
        });
    }

    private void setTagData(String save_time) {
        if (TextUtils.isEmpty(save_time)) {
            num = 3;
        } else {
            // Converts hours to days, so "120" gives 5 tabs. "48" gives 2, which is raised to 3 so
            // yesterday, today and tomorrow always exist.
            num = Integer.parseInt(save_time) / 24;
            if (num < 3) {
                num = 3;
            }
        }
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        dayOfWeek = c.get(Calendar.DAY_OF_WEEK) - 1;
        // Calendar.DAY_OF_WEEK runs 1 (Sunday) to 7, so dayOfWeek is 0 to 6. The last tab is
        // tomorrow and today is second to last, so the first tab lies num - 2 days before today.
        // Adding 7 after the first % 7 keeps the value non-negative for any num. With dayOfWeek 3
        // and num 5: ((3 - 5 + 2) % 7 + 7) % 7 = 0.
        begin = ((dayOfWeek - num + 2) % 7 + 7) % 7;//第一个标签对应的星期
        List<View> viewList = new ArrayList<>();
        ArrayList<TabData> arrayList = new ArrayList<>();
        int height = Util.toDip(ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/columnHeight", "35")));
        // i runs over weekday numbers that can exceed 6; i - begin is the page index.
        for (int i = begin; i < begin + num; i++) {
            TabData tabData;
            // The last three tabs get relative labels and earlier ones weekday names. With num 5
            // and begin 0 the labels are week[0], week[1], yesterday, today, tomorrow.
            if (i == begin + num - 3) {
                tabData = new TabData(mContext.getString(R.string.mix_media_3_yesterday), mContext.getString(R.string.mix_media_3_yesterday));
            } else if (i == begin + num - 2) {
                tabData = new TabData(mContext.getString(R.string.mix_media_3_today), mContext.getString(R.string.mix_media_3_today));
            } else if (i == begin + num - 1) {
                tabData = new TabData(mContext.getString(R.string.mix_media_3_tomorrow), mContext.getString(R.string.mix_media_3_tomorrow));
            } else {
                tabData = new TabData(week[i % 7], week[i % 7]);
            }
            arrayList.add(tabData);

            View view = mLayoutInflater.inflate(R.layout.mixmedia3_detail_pager, null);
            XListView listView = (XListView) view.findViewById(R.id.list_view);
            listView.init(height, 0);

            LinearLayout requestLayout = (LinearLayout) view.findViewById(R.id.request_layout);
            ImageView loadingIv = (ImageView) view.findViewById(R.id.request_loading_iv);
            startRequestLoadingAnimation(loadingIv);
            requestLayout.setBackgroundColor(mContext.getResources()
                    .getColor(liveDetailThemeStyle ? R.color.mixmedia3_background : R.color.mixmedia3_request_background));

            viewList.add(view);
            // Pages are keyed by zone, computed as page index minus num plus 2. With num 5 the
            // keys run from -3 to 1.
            mListMap.put(i - begin - num + 2, listView);
            mRequestLayoutMap.put(i - begin - num + 2, requestLayout);
        }
        mPagerView.getCompColumnBarBase().setTagsList(arrayList).showColunmBar();
        mPagerView.setViews(viewList);

        // Selects page num - 2 (today) after 100 ms. Since num is at least 3, this differs from
        // page 0, so onPageSelected fires and zone 0 is loaded.
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                mPagerView.getViewPager().setCurrentItem(num - 2, true);
            }
        }, 100);


    }

    /**
     * @param zone 相对今天的天数偏移，0为今天，-1为昨天，1为明天
     */
    private void getProgramData(final int zone) {
        // The zone is sent as a day offset, so each page requests its own day for this channel.
        final String url = ConfigureUtils.getUrl(api_data, "program") + "&channel_id=" + channel_id + "&zone=" + zone;
        final LinearLayout requestLayout = mRequestLayoutMap.get(zone);
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String responseInfo) {
                if (null != requestLayout) {
                    requestLayout.setVisibility(View.GONE);
                }
                if (!Util.isEmpty(responseInfo)) {
                    // The response is cached under the full URL, which is the key the error path
                    // looks it up by.
                    Util.save(fdb, DBListBean.class, responseInfo, url);
                    setProgramData(url, responseInfo, zone);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorInfo) {
                if (null != requestLayout) {
                    requestLayout.setVisibility(View.GONE);
                }
                // The toast appears only when a connection exists; offline, the cached copy is
                // shown silently.
                if (Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                }
                DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
                if (dbListBean != null)
                    setProgramData(url, dbListBean.getData(), zone);
            }
        });

    }

    private void setProgramData(final String url, String data, final int zone) {
        XListView listView = mListMap.get(zone);
        // A zone without a page is ignored.
        if (listView == null) {
            return;
        }
        final ArrayList<PlayBean> playBeen = MixMediaJsonParse.parseProgramData(data);
        // For a null or empty result no adapter is stored, so the next selection of that page
        // requests again.
        if (playBeen != null && playBeen.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            ModMixMediaStyle3LiveProgramAdapter adapter = new ModMixMediaStyle3LiveProgramAdapter(mContext, playBeen, module_data);
            // Each load replaces the zone's adapter; the tap handler looks the adapter up by zone
            // at click time.
            mAdapterMap.put(zone, adapter);
            listView.setAdapter(adapter);
            listView.setBackgroundColor(mContext.getResources()
                    .getColor(liveDetailThemeStyle ? R.color.mixmedia3_background : R.color.mixmedia3_request_background));
            listView.setPullLoadEnable(false);
            listView.setPullRefreshEnable(false);
            if (isAudio) {
                // On the first audio load, the playing row is read from
                // MixMediaJsonParse.nowPosition right after parsing. It is persisted with day as
                // "live_play_position" and "live_play_zone" and scrolled to once.
                if (isFirst) {
                    nowPosition = MixMediaJsonParse.nowPosition;
                    isFirst = false;
                    mSharedPreferenceService.put("live_play_position", nowPosition);
                    mSharedPreferenceService.put("live_play_zone", day);
                    listView.setSelection(nowPosition);
                }

                // Highlighting and the title callback happen only for the recorded zone, and only
                // when the stored playing channel is this one. The bounds check avoids reading
                // past the list when nowPosition exceeds the program count.
                if (zone == day && channel_id.equals(mSharedPreferenceService.get("live_play_id", ""))) {
                    setAdapterPoition(mAdapterMap.get(zone), zone, MixMediaJsonParse.nowPosition);
                    listView.setSelection(nowPosition);
                    PlayBean bean = nowPosition < playBeen.size() ? playBeen.get(nowPosition) : null;
                    if (bean != null) {
                        mLiveInteractiveListener.setProgramText(channel_name, bean.getTitle());
                    }
                }
            } else {
                // In video mode only today's list is auto-highlighted. isFirst is not cleared in
                // this branch, so each reload of zone 0 repeats the highlight and the
                // "refreshDrama" post.
                if (zone == 0) {
                    if (isFirst) {
                        setAdapterPoition(mAdapterMap.get(zone), zone, MixMediaJsonParse.nowPosition);
                        listView.setSelection(MixMediaJsonParse.nowPosition);
                        EventUtil.getInstance().post(sign, "refreshDrama", mAdapterMap.get(zone));
                    }

                }
            }

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The list's first two positions are not program rows. Row 0 of the adapter is
                    // list position 2, and taps above it are ignored.
                    int realPosition = position - 2;
                    if (realPosition < 0) {
                        return;
                    }
                    PlayBean bean = null;
                    ModMixMediaStyle3LiveProgramAdapter programAdapter = mAdapterMap.get(zone);
                    bean = (PlayBean) programAdapter.getItem(realPosition);
                    String startTime = bean.getDates() + " " + bean.getStart_time();
                    // A program is acted on only when its display flag is not "0" and compareTime
                    // returns false for its start time against now, both in "yyyy-MM-dd HH:mm"
                    // form.
                    if (!"0".equals(bean.getDisplay()) && !DataConvertUtil.compareTime(DataConvertUtil.formatTime(startTime, "yyyy-MM-dd HH:mm"), DataConvertUtil.getNowTime("yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm")) {
                        mLiveInteractiveListener.setProgramText(channel_name, bean.getTitle());
                        if (isAudio) {
                            // Audio mode hands the listener the program's m3u8 address; video mode
                            // passes the whole bean.
                            mLiveInteractiveListener.loadVideoHandler(bean.getM3u8(),bean.getChannel_stream());
                        } else {
                            mLiveInteractiveListener.loadVideoHandler(bean, bean.getChannel_stream());
                        }

                        // In audio mode the tapped program becomes the recorded one, so later
                        // loads of this zone re-highlight it.
                        if (isAudio) {
                            day = zone;
                            nowPosition = realPosition;
                            mSharedPreferenceService.put("live_play_program", bean.getTitle());
                            mSharedPreferenceService.put("live_play_position", nowPosition);
                            mSharedPreferenceService.put("live_play_zone", day);
                        }

                        // Moves the single highlight to the tapped row, clearing it in whichever
                        // day held it before.
                        setAdapterPoition(mAdapterMap.get(zone), zone, realPosition);
                        if (!isAudio) {
                            EventUtil.getInstance().post(sign, "refreshDrama", mAdapterMap.get(zone));

                        }
                    }
                }
            });
        }

    }

    /**
     * Keeps at most one highlighted row across all day lists. The previous adapter is cleared to
     * -1 before the new row is set, and the pair is remembered for onPageSelected.
     */
    private void setAdapterPoition(ModMixMediaStyle3LiveProgramAdapter adapter, int zone, int realPosition) {
        if (oldAdapter != null) {
            oldAdapter.setSelected(-1);
        }
        adapter.setSelected(realPosition);
        oldAdapter = adapter;
        oldPosition = realPosition;
    }

    /**
     * Adapter currently holding the highlight, possibly belonging to another zone.
     */
    private ModMixMediaStyle3LiveProgramAdapter oldAdapter;
    /**
     * mListMap, mAdapterMap and mRequestLayoutMap are all keyed by zone, which can be negative, so
     * SparseArray is used rather than a list index.
     */
    private SparseArray<XListView> mListMap = new SparseArray<>();
    private SparseArray<ModMixMediaStyle3LiveProgramAdapter> mAdapterMap = new SparseArray<>();

    private SparseArray<LinearLayout> mRequestLayoutMap = new SparseArray<>();

    /**
     * Created with the no-argument Handler constructor, so it runs on the Looper of the thread
     * that constructs the fragment. Each message's what is the zone to load, which may be
     * negative.
     */
    private Handler mLoadDataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            getProgramData(msg.what);
        }
    };
}
