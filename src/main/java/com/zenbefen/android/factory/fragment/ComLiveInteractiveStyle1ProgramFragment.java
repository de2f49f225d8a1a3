/*
 * Shows a channel's program schedule as a swipeable row of day tabs, with one list page per day,
 * and reports the program a user picks to a ComLiveInteractiveListener. The view is built once.
 * The channel bean, passed in or fetched from channel_detail, gives save_time, which fixes how
 * many day pages exist and which weekday labels they carry. Selecting a page schedules a load
 * through mLoadDataHandler. That load renders the cached program list for the zone first, then the
 * network copy. The SparseArrays share one zone key per page: 0 for today and negative for past
 * days. oldAdapter and oldPosition keep a single highlighted row across all pages.
 */
package com.zenbefen.android.factory.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.adapter.LiveInteractiveProgramTypeTwoAdapter;
import com.zenbefen.android.factory.base.BaseFragment;
import com.zenbefen.android.factory.bean.ComLiveInteractiveChannelBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.compLiveInteractivestyle1.R;
import com.zenbefen.android.factory.live.interfaces.ComLiveInteractiveListener;
import com.zenbefen.android.factory.parse.LiveInteractiveJsonParse;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.tab.SimplePagerView;
import com.zenbefen.android.factory.views.xlistview.XListView;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ComLiveInteractiveStyle1ProgramFragment extends BaseFragment {
    /**
     * Weekday labels indexed 0 for Sunday through 6 for Saturday, matching Calendar.DAY_OF_WEEK
     * minus one; setTagData reads them modulo 7 so a tab window can wrap past Saturday.
     */
    private static final String[] week = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    private SimplePagerView mPagerView;
    private LinearLayout request_layout, loading_failure_layout;
    private FrameLayout program_layout;
    private String channel_name = "", channel_id = "", save_time;
    /**
     * begin is the week index of the first tab and num the number of day tabs, at least 3;
     * oldPosition is the row last highlighted by setAdapterPoition.
     */
    private int begin, num, oldPosition;
    private boolean isAudio = false;
    private boolean isFirst;
    /**
     * day is the zone whose program is playing in audio mode and nowPosition is the row within it;
     * item clicks update both and save them to shared preferences.
     */
    private int nowPosition = 0, day = 0, dayOfWeek;
    /**
     * These three maps are keyed by zone, which is page position minus num plus 2, so the keys run
     * from 3 - num up to 1; mAdapterMap only gets a key once a zone has parsed a non-empty list.
     */
    private SparseArray<XListView> mListMap = new SparseArray<>();
    private SparseArray<LiveInteractiveProgramTypeTwoAdapter> mAdapterMap = new SparseArray<>();
    private SparseArray<LinearLayout> mRequestLayoutMap = new SparseArray<>();
    private LiveInteractiveProgramTypeTwoAdapter oldAdapter;
    private int index = 0;
    private ComLiveInteractiveListener mLiveInteractiveListener;
    /**
     * msg.what carries the zone to load; onPageSelected posts it with a 500 ms delay.
     */
    private Handler mLoadDataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            getProgramDataFromDB(msg.what);
        }
    };
    private ComLiveInteractiveChannelBean bean;

    public ComLiveInteractiveStyle1ProgramFragment() {

    }

    /**
     * nowZone becomes day, the zone that audio mode highlights; a null bean makes onCreateView
     * fetch the channel itself.
     */
    public ComLiveInteractiveStyle1ProgramFragment(Map<String,
            String> module_data, String channel_name,
                                                   String channel_id,
                                                   int position,
                                                   boolean isFirst,
                                                   boolean isAudio,
                                                   int nowZone,
                                                   ComLiveInteractiveChannelBean bean) {
        this.module_data = module_data;
        this.channel_name = channel_name;
        this.channel_id = channel_id;
        this.isAudio = isAudio;
        this.isFirst = isFirst;
        this.nowPosition = position;
        this.day = nowZone;
        this.bean = bean;
    }



    public void setLiveInteractiveListener(ComLiveInteractiveListener liveInteractiveListener) {
        mLiveInteractiveListener = liveInteractiveListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The content view, pager, event registration and data load are set up only on the first
        // call. Later calls reuse the cached view after detaching it from its old parent, since a
        // view that still has a parent cannot be added to a new container.
        if (mContentView == null) {
            mContentView = (RelativeLayout) mLayoutInflater.inflate(R.layout.live_interactive1_program, null);
            initBaseViews();
            assignViews(mContentView);
            mPagerView = new SimplePagerView(mContext, R.layout.default_tag_pager_layout, module_data, null);
            mPagerView.enableTabBar(true);
            mPagerView.setEnablePager(true);
            if (mPagerView.getCompColumnBarBase() != null) {
                mPagerView.getCompColumnBarBase().setColumnAverage(true);
            }

            program_layout.addView(mPagerView);
            // Paired with the unregister in onDestroy; because it sits inside the first-call
            // branch it runs once per instance.
            EventUtil.getInstance().register(this);
            setListeners();
            if (bean == null) {
                getChannelData();
            } else {
                setData2View(bean);
            }
        }
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }
        return mContentView;
    }

    private void assignViews(View view) {
        program_layout = (FrameLayout) view.findViewById(R.id.program_layout);
        loading_failure_layout = (LinearLayout) view.findViewById(R.id.loading_failure_layout);
        request_layout = (LinearLayout) view.findViewById(R.id.request_layout);
    }


    private void setListeners() {
        mPagerView.getViewPager().setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mPagerView.getCompColumnBarBase().move(position, positionOffset);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                mPagerView.getCompColumnBarBase().updatePosition(position, true);
                // Converts the page position to a zone key with the same formula setTagData uses
                // for the maps: with num = 3, positions 0, 1 and 2 give zones -1, 0 and 1.
                int dayOfWeek=2-num+position;
                index = dayOfWeek;
                // A zone without an adapter is loaded again on every visit until it shows a list.
                // A loaded zone only restores the scroll to the highlighted row when it holds that
                // highlight.
                if (mAdapterMap.get(dayOfWeek) == null) {
                    mLoadDataHandler.sendEmptyMessageDelayed(dayOfWeek, 500);
                } else {
                    if (oldAdapter != null && oldAdapter == mAdapterMap.get(dayOfWeek)) {
                        if (mListMap.get(dayOfWeek) != null) {
                            mListMap.get(dayOfWeek).setSelection(oldPosition);
                        }
                    }
                }
            }
        });
    }

    /**
     * Exceptions from reading the bean or building the tabs, including Integer.parseInt in
     * setTagData, are caught here and nothing further is done.
     */
    private void setData2View(ComLiveInteractiveChannelBean bean) {
        request_layout.setVisibility(View.GONE);
        try {
            save_time = bean.getSave_time();
            program_layout.setVisibility(View.VISIBLE);
            setTagData(save_time);
        } catch (Exception e) {

        }
    }

    private void getChannelData() {
        // When offline, only the no-connection toast is shown and nothing is requested; an empty
        // channel_id also ends the load.
        if (!Util.isConnected()) {
            showToast(R.string.no_connection, 100);
            return;
        }
        if (TextUtils.isEmpty(channel_id))
            return;
        String url = ConfigureUtils.getUrl(api_data, "channel_detail");
        url += "&channel_id=" + channel_id;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String s) {
                request_layout.setVisibility(View.GONE);
                if (!Util.isEmpty(s)) {
                    try {
                        // Only the first channel in the parsed list is used; an empty list throws
                        // and is caught below, so no tabs are built.
                        ComLiveInteractiveChannelBean bean = LiveInteractiveJsonParse.getChannelData(s)
                                .get(0);
                        setData2View(bean);
                    } catch (Exception e) {
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String s) {
                // The error toast is skipped when offline, but the failure layout is shown either
                // way. Tapping it hides the program and failure views, shows the spinner and
                // retries the whole channel request.
                if (Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                }
                loading_failure_layout.setVisibility(View.VISIBLE);
                loading_failure_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        program_layout.setVisibility(View.GONE);
                        loading_failure_layout.setVisibility(View.GONE);
                        request_layout.setVisibility(View.VISIBLE);
                        getChannelData();
                    }
                });
            }
        });
    }

    private void setTagData(String db_time) {
        // Each tab is one day of stored programs: num is save_time in hours divided by 24, so
        // "168" gives 7, with a minimum of 3 for missing or shorter values.
        if (TextUtils.isEmpty(db_time)) {
            num = 3;
        } else {
            num = Integer.parseInt(db_time) / 24;
            if (num < 3) {
                num = 3;
            }
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        dayOfWeek = cal.get(Calendar.DAY_OF_WEEK) - 1;//周日，对应1，往后逐日加1，取值范围是1~7，而我们需要0~6，因此-1
        // Starts the labels num - 2 days before today, so today sits at position num - 2 and the
        // last tab is the day after. On a Wednesday (3) with num 3, begin is (3 + 7 - 1) % 7 = 2,
        // giving Tue, Wed, Thu. The outer + 7 and % 7 keep begin non-negative: on a Sunday with
        // num 12, -3 % 7 = -3 becomes 4.
        begin = ((dayOfWeek + 7 - num + 2) % 7 + 7) % 7;
        List<View> views = new ArrayList<>();
        ArrayList<TabData> tabDatas = new ArrayList<>();
        // Column height from module_data, defaulting to 35, converted through Util.toDip and
        // passed to each list's init.
        int height = Util.toDip(ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/columnHeight", "35")));
        for (int i = begin; i < begin + num; i++) {
            tabDatas.add(new TabData(week[i % 7], week[i % 7]));
            View contentView = mLayoutInflater.inflate(R.layout.live_detail_pager1, null);
            XListView listView = (XListView) contentView.findViewById(R.id.list_view);
            listView.init(height, 0);
            LinearLayout requestLayout = (LinearLayout) contentView.findViewById(R.id.request_layout);
            ConfigureUtils.getLoadingGifView(mContext, requestLayout);
            views.add(contentView);
            // i - begin is the page position, so this key equals the zone that onPageSelected
            // derives for the same page.
            mListMap.put(i - begin - num + 2, listView);
            mRequestLayoutMap.put(i - begin - num + 2, requestLayout);
        }
        mPagerView.getCompColumnBarBase().setTagsList(tabDatas).showColunmBar();
        mPagerView.setViews(views);
        // After 100 ms the pager jumps to today's page. Since num is at least 3, this moves off
        // page 0 and fires onPageSelected, which schedules the zone 0 load.
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                mPagerView.getViewPager().setCurrentItem(num - 2, true);
            }
        }, 100);
    }

    /**
     * When this zone's URL has a cached response, it is rendered at once. The network copy is then
     * always requested; on success it is cached again and rendered again.
     */
    private void getProgramDataFromDB(int position) {
        String url = ConfigureUtils.getUrl(api_data, "program");
        url += "&channel_id=" + channel_id + "&zone=" + position;
        DBListBean db_bean = (DBListBean) Util.find(fdb, DBListBean.class, url);
        LinearLayout requestLayout = mRequestLayoutMap.get(position);
        if (db_bean != null) {
            requestLayout.setVisibility(View.GONE);
            setProgramData(url, db_bean.getData(), position);
        }
        getProgramData(position);
    }

    private void getProgramData(final int zone) {
        // The URL doubles as the database key, so it must be built exactly like the one in
        // getProgramDataFromDB.
        final String url = ConfigureUtils.getUrl(api_data, "program") + "&channel_id=" + channel_id + "&zone=" + zone;
        final LinearLayout requestLayout = mRequestLayoutMap.get(zone);
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String s) {
                if (requestLayout != null) {
                    requestLayout.setVisibility(View.GONE);
                }
                if (!Util.isEmpty(s)) {
                    Util.save(fdb, DBListBean.class, s, url);
                    setProgramData(url, s, zone);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String err) {
                if (requestLayout != null) {
                    requestLayout.setVisibility(View.GONE);
                }
                // On failure the cached copy, if any, is rendered again, which rebuilds that
                // zone's adapter.
                if (Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                }
                DBListBean db_bean = (DBListBean) Util.find(fdb, DBListBean.class, url);
                if (db_bean != null) {
                    setProgramData(url, db_bean.getData(), zone);
                }
            }
        });
    }

    /**
     * Each call builds a fresh adapter for the zone and replaces the old one in mAdapterMap; a
     * null or empty parse leaves the page as it was. Audio mode highlights the playing row only on
     * the zone equal to day, and video mode only on today's zone 0.
     */
    private void setProgramData(final String url, String s, final int zone) {
        XListView listView = mListMap.get(zone);
        if (listView == null) {
            return;
        }
        ArrayList<PlayBean> list = LiveInteractiveJsonParse.parseJsonData(s);
        PlayBean playBean = null;
        if (list != null && list.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            LiveInteractiveProgramTypeTwoAdapter adapter = new LiveInteractiveProgramTypeTwoAdapter(mContext, module_data, list);
            mAdapterMap.put(zone, adapter);
            listView.setAdapter(adapter);
            listView.setPullLoadEnable(false);
            listView.setPullRefreshEnable(false);
            if (isAudio) {
                // On the first audio load, nowPosition is taken from the static
                // LiveInteractiveJsonParse.nowPosition read after parsing and saved to
                // preferences; later loads keep the value set by clicks.
                if (isFirst) {
                    nowPosition = LiveInteractiveJsonParse.nowPosition;
                    isFirst = false;
                    mSharedPreferenceService.put("live_play_position", nowPosition);
                }
                if (zone == day) {
                    setAdapterPoition(mAdapterMap.get(zone), zone, LiveInteractiveJsonParse.nowPosition);
                    listView.setSelection(nowPosition);
                    // A stored position beyond this zone's list leaves playBean null, so no
                    // program title is reported.
                    if (nowPosition < list.size()) {
                        playBean = list.get(nowPosition);
                    }
                    if (playBean != null) {
                        mLiveInteractiveListener.setProgramText(channel_name, playBean.getTheme());
                        mSharedPreferenceService.put("live_play_program", playBean.getTheme());
                    }
                }
            } else {
                if (zone == 0) {
                    setAdapterPoition(mAdapterMap.get(zone), zone, LiveInteractiveJsonParse.nowPosition);
                    listView.setSelection(LiveInteractiveJsonParse.nowPosition);
                    // Hands today's adapter to subscribers of the refreshDrama event under this
                    // fragment's sign.
                    EventUtil.getInstance().post(new EventBean(sign, "refreshDrama", mAdapterMap.get(zone)));
                }
            }
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1,
                                        int position, long arg3) {
                    // List positions include two leading rows before the first program, so
                    // position 2 is item 0 and taps on the first two rows are ignored.
                    int pos = position - 2;
                    if (pos < 0) return;
                    PlayBean bean = (PlayBean) mAdapterMap.get(zone).getItem(pos);
                    String dateStr = bean.getDates() + " " + bean.getStart_time();
                    String nowTime = DataConvertUtil.formatTime(dateStr, "yyyy-MM-dd HH:mm");
                    String currentTime = DataConvertUtil.getNowTime("yyyy-MM-dd HH:mm");
                    // Acts only when the program's display flag is not "0" and
                    // DataConvertUtil.compareTime returns false for its start time (dates plus
                    // start_time) against the current minute.
                    if (!"0".equals(bean.getDisplay()) && !DataConvertUtil.compareTime(nowTime, currentTime, "yyyy-MM-dd HH:mm")) {
                        mLiveInteractiveListener.setProgramText(channel_name, bean.getTheme());
                        if (isAudio) {
                            mLiveInteractiveListener.loadVideoHandler(bean.getM3u8(), bean.getZhi_play(), bean.getChannel_stream());

                        } else {
                            mLiveInteractiveListener.loadVideoHandler(bean);
                        }
                        // Audio mode saves the played zone, row and title to preferences; video
                        // mode keeps no such state.
                        if (isAudio) {
                            day = zone;
                            nowPosition = pos;
                            mSharedPreferenceService.put("live_play_program", bean.getTheme());
                            mSharedPreferenceService.put("live_play_position", nowPosition);
                            mSharedPreferenceService.put("live_play_zone", day);
                        }
                        setAdapterPoition(mAdapterMap.get(zone), zone, pos);
                        if (!isAudio) {
                            EventUtil.getInstance().post(new EventBean(sign, "refreshDrama", mAdapterMap.get(zone)));
                        }
                    }
                }
            });
        }
    }

    /**
     * Clears the highlight on the previous adapter, which may belong to another day, so only one
     * row is marked across all pages; oldAdapter and oldPosition feed the scroll restore in
     * onPageSelected.
     */
    private void setAdapterPoition(LiveInteractiveProgramTypeTwoAdapter adapter, int zone, int position) {
        if (oldAdapter != null) {
            oldAdapter.setSelected(-1);
        }
        adapter.setSelected(position);
        oldAdapter = adapter;
        oldPosition = position;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventUtil.getInstance().unregister(this);
    }
}
