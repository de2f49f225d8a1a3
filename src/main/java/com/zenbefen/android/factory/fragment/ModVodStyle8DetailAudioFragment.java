/*
 * Shows the detail page for one on-demand audio item. It drives playback in AudioService by
 * sending it intents, and it follows that service's state and progress through local broadcasts.
 * Below the player it offers two tabs: related items, and details plus comments. getContentView
 * builds everything once, in a fixed order: bind views, style them, copy fields from the bean and
 * start playback, build the tabs, then wire the listeners. The `play` string holds the shared
 * playback state. The handler, all three receivers, the play button and the seek bar all read or
 * write it. `currentindex` picks which tab onLoadMore requests data for.
 */
package com.zenbefen.android.factory.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.adapter.NewCommentListAdapter;
import com.zenbefen.android.factory.adapter.VodNewSingleListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modvodstyle8.R;
import com.zenbefen.android.factory.parse.VodJsonParse;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.ui.views.ExpandableTextView;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.VodUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.factory.views.tab.SimplePagerView;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment receives the item id and bean in its constructor and serves as the load callback
 * for both tab lists.
 */
public class ModVodStyle8DetailAudioFragment extends BaseSimpleFragment implements RecyclerDataLoadListener {
    private RelativeLayout audio_layout;
    private ImageView vod_detail2_play_back;
    private TextView vod_detail2_title;
    private ImageView vod_detail2_play_share;
    private CircleImageView vod_played_image;

    private ImageView vod_play_pause_but;
    private TextView cur_time;
    private SeekBar audio_seekbar;
    private TextView end_time;

    private TextView vod_detail_area;
    private TextView vod_detail_year;
    private TextView vod_detail_type;
    private TextView vod_detail_playernum;
    private View vod_detail_mark;
    private View vod_detail_brief_line;
    private ExpandableTextView vod_detail_brief;
    private ImageView vod_detail_expandimage;
    private RelativeLayout vod_detail_mark_layout;


    /**************** 其他 ********************/
    private LinearLayout tabpager_layout;
    private SimplePagerView dataView;

    /**************** 内部变量 ********************/
    private String bundle_id;
    private String column_id;
    /**
     * Holds the playback state as a string: empty, "play", "playing", "pause", or whatever the
     * state broadcast carries, such as "stop". The play button picks its action from this value.
     */
    private String play;
    private String content_id;
    private String module_id;
    private String content_fromid;
    private boolean showVodPayNum;
    private Map<String, String> share_map;

    private String title;
    private String pic_url;
    private String content_url;
    private String logo_url;

    private VodBean bean;
    private String vod_id;
    /**
     * Index of the selected tab: 0 for related items, 1 for details and comments. It indexes
     * `tags`, `listViews` and `dataIsInViewList` alike.
     */
    private int currentindex = 0;
    /**
     * One flag per tab, in tab order. A flag becomes true once that tab's first load has finished,
     * so a page change reloads a tab only until then.
     */
    private List<Boolean> dataIsInViewList = new ArrayList<>();
    /**
     * These are the pages handed to the pager. For the comment tab this is the wrapper layout,
     * while `listViews` holds the recycler list inside it.
     */
    private List<View> views = new ArrayList<>();
    private List<RecyclerViewLayout> listViews = new ArrayList<>();
    /**
     * Tab bar height from configuration. Both lists use the sum `tabHight` as top padding so their
     * rows start below the bar.
     */
    private int columnHeight;
    private int columnBottomLineHeight;
    private int tabHight;
    private List<TabData> tags = new ArrayList<>();
    private CloudStatisticsShareBean statisticsShareBean;
    private VodNewSingleListAdapter adapter;
    private String requesturl;
    /**
     * Starts at 0 and becomes -1 in onStop. onStart uses it to tell a return to the page apart
     * from the first start.
     */
    private int videoState = 0;
    private int listbackgroundcolor;

    /**************** 接收器 ********************/
    private TelephoneBroadcastReceiver telReceiver;
    private MyProgressBroadCastReceiver progressreceiver;
    private MediaStateBroadcastReceiver stateReceiver;
    /**
     * Latest playback position in milliseconds, taken from the progress broadcast. onStop reports
     * it as whole seconds.
     */
    private long audioTime;

    /**************** Handler ********************/
    private static final int STATE_PLAY = 0;
    private static final int STATE_PLAYING = 1;
    private static final int STATE_PAUSE = 2;

    /**
     * Turns the three state messages into AudioService commands and updates the icon, the rotation
     * and `play` to match. STATE_PLAY also records the item id and name in preferences, sets the
     * service mode to "vod", and passes a link back to this player built from `sign` and the id.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case STATE_PLAY:
                    mSharedPreferenceService.put("vod_play_id", vod_id);
                    mSharedPreferenceService.put("vod_play_name", title);
                    AudioService.MODE = "vod";
                    Intent audioIntent = new Intent(mContext, AudioService.class);
                    audioIntent.putExtra("state", "play");
                    // Appending an empty string turns the message object into text, so a null url
                    // would arrive as "null".
                    audioIntent.putExtra("url", msg.obj + "");
                    Map<String, String> params = new HashMap<>();
                    params.put("id", vod_id);
                    audioIntent.putExtra("outLink", Go2Util.join(sign, "VodDetailsTypeTwoPlayer", params));
                    mContext.startService(audioIntent);
                    ThemeUtil.setImageResource(mContext, vod_play_pause_but, R.drawable.vod_style8_detail_audio_pause);
                    playAnim(true);
                    play = "play";
                    break;
                case STATE_PLAYING:
                    Intent playingIntent = new Intent(mContext, AudioService.class);
                    playingIntent.putExtra("state", "playing");
                    mContext.startService(playingIntent);
                    ThemeUtil.setImageResource(mContext, vod_play_pause_but, R.drawable.vod_style8_detail_audio_pause);
                    playAnim(true);
                    play = "playing";
                    break;
                case STATE_PAUSE:
                    Intent pauseIntent = new Intent(mContext, AudioService.class);
                    pauseIntent.putExtra("state", "pause");
                    mContext.startService(pauseIntent);
                    ThemeUtil.setImageResource(mContext, vod_play_pause_but, R.drawable.vod_style8_detail_audio_play);
                    playAnim(false);
                    play = "pause";
                    break;
            }
            // The base Handler's handleMessage still runs after each case.
            super.handleMessage(msg);
        }

    };

    /**
     * The statistics bean is built here from the item bean, so the lifecycle methods and the share
     * and comment actions can all use it.
     */
    public ModVodStyle8DetailAudioFragment(String vod_id, VodBean bean) {
        this.vod_id = vod_id;
        this.bean = bean;
        statisticsShareBean = VodUtil.getCloudBean(this.bean);
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // The view tree is built only once. Later calls reuse the same instance.
        if (mContentView == null) {
            mContentView = (RelativeLayout) mLayoutInflater.inflate(R.layout.vod_style8_detail_typetwo_audio_player, null);
            assignViews(mContentView);

            actionBar.setHide_actionBar(true);
            actionBar.setVisibility(View.GONE);

            initView();
            // This must run before setTabPagerView: it sets column_id, content_id and module_id,
            // which initDetailView passes to the comment adapter.
            setVodDetailDate();
            setTabPagerView();
            setListener();
        }
        // The cached view may still be attached to a parent from an earlier call. Detaching it
        // first lets the host attach it again without an error.
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }
        return mContentView;
    }

    private void assignViews(View mContentView) {
        audio_layout = (RelativeLayout) mContentView.findViewById(R.id.audio_layout);
        vod_detail2_play_back = (ImageView) mContentView.findViewById(R.id.vod_detail2_play_back);
        vod_detail2_title = (TextView) mContentView.findViewById(R.id.vod_detail2_title);
        vod_detail2_play_share = (ImageView) mContentView.findViewById(R.id.vod_detail2_play_share);
        vod_played_image = (CircleImageView) mContentView.findViewById(R.id.vod_played_image);
        vod_play_pause_but = (ImageView) mContentView.findViewById(R.id.vod_play_pause_but);
        cur_time = (TextView) mContentView.findViewById(R.id.cur_time);
        audio_seekbar = (SeekBar) mContentView.findViewById(R.id.audio_seekbar);
        end_time = (TextView) mContentView.findViewById(R.id.end_time);
        tabpager_layout = (LinearLayout) mContentView.findViewById(R.id.tabpager_layout);
    }


    private void initView() {
        // The configured flag defaults to "1", which converts to true. It controls whether the
        // play count in the detail header can be shown.
        showVodPayNum = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showVodPayNum", "1"));
        String button_backgroundcolor = ConfigureUtils.getMultiValue(module_data, "attrs/button_backgroundcolor", "#929292");

        // A ClipDrawable clipped horizontally from the left edge shows only the part of the bar up
        // to the current progress, filled with the configured button colour (default "#929292").
        ClipDrawable d = new ClipDrawable(new ColorDrawable(Color.parseColor(button_backgroundcolor)), Gravity.LEFT, ClipDrawable.HORIZONTAL);
        audio_seekbar.setProgressDrawable(d);

        // Both borders of the round cover image use 5 dp and the same button colour.
        vod_played_image.setBorderWidth(Util.dip2px(5));
        vod_played_image.setBorderColor(Color.parseColor(button_backgroundcolor));
        vod_played_image.setBorderWidth2(Util.dip2px(5));
        vod_played_image.setBorderColor2(Color.parseColor(button_backgroundcolor));
    }


    @Override
    public void onResume() {
        super.onResume();
        // Restores the icon and rotation from the state AudioService saved in preferences. Only
        // "play" and "playing" show the pause icon and the spinning cover. Every other value,
        // including a missing one, shows the play icon.
        play = mSharedPreferenceService.get("audio_play_state", "");
        if ("play".equals(play) || "playing".equals(play)) {
            ThemeUtil.setImageResource(mContext, vod_play_pause_but, R.drawable.vod_style8_detail_audio_pause);
            playAnim(true);

        } else if ("pause".equals(play)) {
            ThemeUtil.setImageResource(mContext, vod_play_pause_but, R.drawable.vod_style8_detail_audio_play);
            playAnim(false);
        } else {
            ThemeUtil.setImageResource(mContext, vod_play_pause_but, R.drawable.vod_style8_detail_audio_play);
            playAnim(false);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        //监听电话
        telReceiver = new TelephoneBroadcastReceiver();
        // Each action name is prefixed with the package name, so the receivers only match
        // broadcasts built the same way, as the seek bar below does.
        IntentFilter filter_tel = new IntentFilter(mContext.getPackageName() + ".telephone");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(telReceiver, filter_tel);

        //获取播放进度
        progressreceiver = new MyProgressBroadCastReceiver();
        IntentFilter progress_filter = new IntentFilter(mContext.getPackageName() + ".progress");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(progressreceiver, progress_filter);

        //获取播放状态
        stateReceiver = new MediaStateBroadcastReceiver();
        IntentFilter mediastate_filter = new IntentFilter(mContext.getPackageName() + ".media.state");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(stateReceiver, mediastate_filter);
        // videoState is -1 only after onStop has run, so the page-finished statistic is sent again
        // when the page comes back into view after being hidden.
        if (videoState == -1 && statisticsShareBean != null){
            VodUtil.vodPageFinished(mContext, statisticsShareBean);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        videoState = -1;
        // Receivers are registered in onStart and removed here, so broadcasts are not handled
        // while the fragment is stopped.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(telReceiver);
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(progressreceiver);
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(stateReceiver);
        // Reports the last known position in seconds; for example, an audioTime of 95000 ms is
        // sent as "95".
        VodUtil.onVodStatisticAction(mContext, statisticsShareBean, String.valueOf(audioTime / 1000));
    }

    @Override
    public void onDestroy() {
        // These unregister calls repeat the ones in onStop and are guarded only against receivers
        // that were never created.
        if(progressreceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(progressreceiver);
        }
        if(telReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(telReceiver);
        }
        if(stateReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(stateReceiver);
        }

        // Warns about mobile data when leaving the page while the service is still playing without
        // wifi.
        if (!Util.isWifiActive(mContext) && AudioService.playing) {
            showToast(mContext.getString(R.string.audio_playing_tip), 100);
        }

        super.onDestroy();
    }

    /**
     * 数据赋值
     */
    private void setVodDetailDate() {
        // Prefers the logo for the round cover and falls back to the index picture when the logo
        // is empty.
        logo_url = TextUtils.isEmpty(bean.getLogo()) ? bean.getIndexpic() : bean.getLogo();
        vod_detail2_title.setText(bean.getTitle() + " " + bean.getPublish_time());
        ImageLoaderUtil.loadingImgWithOutAnim(mContext, logo_url, vod_played_image, R.drawable.vod_style8_detail_audio_top_pic);

        title = bean.getTitle();
        pic_url = bean.getIndexpic();
        content_url = bean.getContent_url();

        share_map = bean.getShareMap();
        column_id = bean.getColumn_id();
        bundle_id = bean.getBundle_id();
        module_id = bean.getModule_id();
        content_id = bean.getContent_id();
        content_fromid = bean.getContent_fromid();

        VodUtil.vodPageFinished(mContext, statisticsShareBean);
        // Playback starts as soon as the data is bound, without waiting for a tap.
        playAudio();

        // The first tab's list is loaded after a 100 ms delay. By then setTabPagerView, which runs
        // right after this method, has filled `listViews`, so index 0 exists.
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                ModVodStyle8DetailAudioFragment.this
                        .onLoadMore(listViews.get(currentindex), true);
            }
        }, 100);
    }

    /**
     * 设置tab
     */
    private void setTabPagerView() {
        dataView = new SimplePagerView(mContext, R.layout.default_tag_pager_layout, module_data, actionBar);
        dataView.enableTabBar(true);

        // Tabs share the bar width equally. With the defaults, the bar height is 35 + 0 = 35,
        // which both lists use as padding below.
        dataView.getCompColumnBarBase().setColumnAverage(true);
        columnHeight = ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/columnHeight", 35);
        columnBottomLineHeight = ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/columnBottomLineHeight", 0);
        tabHight = columnHeight + columnBottomLineHeight;

        // Builds both pages and fills the `tags` field. The order of tags matches the order of
        // pages and lists.
        List<TabData> tags = getTags();
        dataView.setViews(views);
        dataView.getCompColumnBarBase().setTagsList(((ArrayList<TabData>) tags)).showColunmBar();
        tabpager_layout.addView(dataView);
    }

    private List<TabData> getTags() {
        // The second element of each TabData is the key that onLoadMore checks to choose the
        // comment or the related-content request.
        tags.add(new TabData(getString(R.string.vod_relate), "related"));
        tags.add(new TabData(getString(R.string.vod_detail) + "·" + getString(R.string.vod_comment), "comment"));

        initRelatedView();
        initDetailView();
        return tags;
    }

    /**
     * 相关tab界面
     */
    private void initRelatedView() {
        RecyclerViewLayout listView = new RecyclerViewLayout(mContext);
        // With the default tab height of 35, the top padding is toDip(45), which keeps the first
        // row clear of the bar.
        listView.setPadding(0, Util.toDip(tabHight + 10), 0, 0);
        listView.setListLoadCall(this);
        adapter = new VodNewSingleListAdapter(mContext, module_data);
        adapter.setRefreshData(true);
        // Pull-to-load stays off here. onLoadMore enables it only after a full page of results
        // comes back.
        adapter.setClassName("ModVodStyle8Detail1");
        listView.setAdapter(adapter);
        listView.setEmpty_tip(getString(R.string.vod_no_relative_info));
        listView.setEmptyTipColor(0xff999999);
        listView.setBackgroundColor(listbackgroundcolor);
        listView.setPullLoadEnable(false);
        // Adds the flag, page and list for tab 0. initDetailView then adds those for tab 1, so all
        // three lists stay index-aligned.
        dataIsInViewList.add(false);
        views.add(listView);
        listViews.add(listView);
    }

    /**
     * 详情与评论tab界面
     */
    private void initDetailView() {
        View commentView = LayoutInflater.from(mContext).inflate(R.layout.vod_detail_typetwo_player_comment, null);
        LinearLayout listLayout = (LinearLayout) commentView.findViewById(R.id.list_layout);
        TextView comment_img = (TextView) commentView.findViewById(R.id.comment_img);
        // The comment entry opens the comment screen through comment(), which does nothing when
        // module_id is empty.
        comment_img.setOnClickListener(new OnClickEffectiveListener() {

            @Override
            public void onClickEffective(View v) {
                comment();
            }
        });

        RecyclerViewLayout listView = new RecyclerViewLayout(mContext);
        listView.setPadding(0, Util.toDip(tabHight + 10), 0, 0);
        listView.setListLoadCall(this);
        // The detail header becomes the list's header view, so the description scrolls together
        // with the comments.
        View listHeader = initDetailTopView();
        listHeader.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        listView.setHeaderView(listHeader);
        NewCommentListAdapter adapter = new NewCommentListAdapter(mContext, mDataRequestUtil, sign, fdb);
        // Takes the ids copied in setVodDetailDate. That is why getContentView calls
        // setVodDetailDate before the tabs are built.
        adapter.setBundleData(sign, vod_id, content_id, module_id, null, column_id, null, vod_id);
        listView.setAdapter(adapter);
        listView.setEmpty_tip(getString(R.string.vod_no_relative_comment));
        listView.setEmptyTipColor(0xff999999);
        listView.setBackgroundColor(listbackgroundcolor);
        listView.setPullLoadEnable(false);
        dataIsInViewList.add(false);
        // Unlike the related tab, the pager gets the wrapper layout in `views` while the list
        // itself goes into the layout.
        listViews.add(listView);
        listLayout.addView(listView);
        views.add(commentView);
    }

    /**
     * 详情总头部
     */
    private View initDetailTopView() {
        View detailTopView = mLayoutInflater.inflate(R.layout.vod_detail_typetwo_player_top, null);
        vod_detail_area = (TextView) detailTopView.findViewById(R.id.vod_detail_area);
        vod_detail_year = (TextView) detailTopView.findViewById(R.id.vod_detail_year);
        vod_detail_type = (TextView) detailTopView.findViewById(R.id.vod_detail_type);
        vod_detail_playernum = (TextView) detailTopView.findViewById(R.id.vod_detail_playernum);
        vod_detail_mark = detailTopView.findViewById(R.id.vod_detail_mark);
        vod_detail_brief_line = detailTopView.findViewById(R.id.vod_detail_brief_line);
        vod_detail_brief = (ExpandableTextView) detailTopView.findViewById(R.id.vod_detail_brief);
        vod_detail_expandimage = (ImageView) detailTopView.findViewById(R.id.vod_detail_expandimage);
        vod_detail_mark_layout = (RelativeLayout) detailTopView.findViewById(R.id.vod_detail_mark_layout);

        // The marker colour comes from the same button-colour setting, but here the default is
        // "#ef4850" rather than "#929292".
        vod_detail_mark.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#ef4850"));
        setTopView();
        return detailTopView;
    }

    private void setTopView() {
        // The header fields are bound only after initDetailTopView has found them and a bean
        // exists.
        if (vod_detail_area != null && bean != null) {
            vod_detail_area.setText(getString(R.string.vod_location) + Variable.CITY_NAME);
            vod_detail_year.setText(
                    getString(R.string.vod_year) + DataConvertUtil.timestampToString(Long.valueOf(bean.getPublish_time_stamp()) * 1000, "yyyy-MM-dd"));
            vod_detail_type
                    .setText(getString(R.string.vod_type) + ConvertUtils.toString(bean.getColumn_name()));
            // The play count shows only when the setting allows it and the count is neither empty
            // nor "0". Otherwise it is INVISIBLE, so it still takes up its space.
            Util.setVisibility(vod_detail_playernum,
                    showVodPayNum && !TextUtils.isEmpty(bean.getClick_num()) && !TextUtils.equals(bean.getClick_num(), "0") ? View.VISIBLE : View.INVISIBLE);
            // An empty brief hides both the text and its divider line.
            if (TextUtils.isEmpty(bean.getBrief())) {
                vod_detail_brief.setVisibility(View.GONE);
                vod_detail_brief_line.setVisibility(View.GONE);
            } else {
                vod_detail_brief.setVisibility(View.VISIBLE);
                vod_detail_brief_line.setVisibility(View.VISIBLE);
                vod_detail_brief.setText(getString(R.string.vod_introduce) + ConvertUtils.toString(bean.getBrief()));
            }
        }
    }

    private void setListener() {
        vod_detail2_play_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        vod_detail2_play_share.setOnClickListener(new OnClickEffectiveListener() {

            @Override
            public void onClickEffective(View v) {
                share();
            }
        });

        vod_play_pause_but.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Playing states send a pause, a paused state resumes with STATE_PLAYING, and any
                // other state (empty, "stop") starts playback from scratch through playAudio.
                if ("play".equals(play) || "playing".equals(play)) {
                    handler.sendEmptyMessage(STATE_PAUSE);
                } else if ("pause".equals(play)) {
                    handler.sendEmptyMessage(STATE_PLAYING);
                } else {
                    playAudio();
                }
            }
        });

        audio_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                audio_seekbar.setProgress(seekBar.getProgress());
                // Sends the bar's 0–100 progress value as the seek position. The progress receiver
                // fills the bar on that same scale.
                Intent intent = new Intent(mContext.getPackageName() + ".seekBar");
                intent.putExtra("seekBarPosition", seekBar.getProgress());
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Dragging the bar while not in the "play" state already switches the UI to
                // playing, before the seek is sent when the drag ends.
                if (fromUser && !TextUtils.equals(play, "play")) {
                    ThemeUtil.setImageResource(mContext, vod_play_pause_but, R.drawable.vod_style8_detail_audio_pause);
                    playAnim(true);
                    play = "play";
                }
            }
        });

        dataView.getViewPager().setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageSelected(final int position) {
                // Stores the new tab index before the delayed load reads it. Each tab loads only
                // until its flag in dataIsInViewList is set.
                currentindex = position;
                dataView.getCompColumnBarBase().updatePosition(position, false);
                if (!dataIsInViewList.get(currentindex)) {
                    Util.getHandler(mContext).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            RecyclerViewLayout listView = listViews.get(currentindex);
                            onLoadMore(listView, true);
                        }
                    }, 100);

                }

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Moves the tab indicator in step with the swipe offset.
                dataView.getCompColumnBarBase().move(position, positionOffset);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

    }


    private void comment() {
        // The comment screen opens only when a module id is known. The item id goes in as "cmid",
        // and statistics go along with it.
        if (!TextUtils.isEmpty(module_id)) {
            Bundle b = new Bundle();
            b.putString("cmid", vod_id);
            b.putString("app_uniqueid", bundle_id);
            b.putString("mod_uniqueid", module_id);
            b.putString("content_id", content_id);
            b.putString("column_id", column_id);
            b.putSerializable("CloudStatisticsbean", statisticsShareBean);
            Go2Util.goToComment(mContext, sign, true, b);
        }
    }

    public void share() {
        // The share text names the app and puts the item title in 《》 brackets.
        String title_share = getString(R.string.vod_i_use) + "@" + Variable.APP_NAME + getString(R.string.vod_client_watch)
                + "《" + title + "》 ";
        Bundle b = new Bundle();
        b.putString("title", title);
        b.putString("content", title_share);
        b.putString("module", sign);

        String share_url = "";
        // A configured default share link takes priority and is extended with a fixed page path
        // and the item id. Otherwise the content url is used, with parameters appended after "&"
        // if it already contains "?" and after "?" if not. If neither exists the share url stays
        // empty.
        if (!TextUtils.isEmpty(Variable.SHARE_Default_Link)) {
            share_url = Variable.SHARE_Default_Link + "pages/dianbo/index.html?id=" + vod_id;
        } else if (!Util.isEmpty(bean.getContent_url())) {
            if (bean.getContent_url().contains("?")) {
                share_url = bean.getContent_url() + "&_hgOutLink=vod/NewsDetail&id=" + vod_id;
            } else {
                share_url = bean.getContent_url() + "?_hgOutLink=vod/NewsDetail&id=" + vod_id;
            }
        }
        b.putString("content_url", share_url);
        b.putString("pic_url", pic_url);
        b.putSerializable("CloudStatisticsbean", statisticsShareBean);
        Go2Util.goShareActivity(mContext, sign, b, null);
    }

    protected void playAudio() {
        // Always plays the bean's video url, which in this page is the audio source.
        loadVideoHandler(bean.getVideo());
    }


    /**
     * 播放音乐
     */
    private void loadVideoHandler(final String url) {
        // With no connection, only a toast is shown. An empty url returns silently, so playAudio
        // does nothing for an item without media.
        if (!Util.isConnected()) {
            showToast(R.string.no_connection, 100);
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // If this url is the one last stored and the saved state is "play", only the UI is synced
        // instead of restarting the service. A missing state also defaults to "play", so an
        // unsaved state together with the same url skips the restart.
        if (TextUtils.equals(url, mSharedPreferenceService.get("vod_play_url", ""))
                && TextUtils.equals("play", mSharedPreferenceService.get("audio_play_state", "play"))) {
            ThemeUtil.setImageResource(mContext, vod_play_pause_but, R.drawable.vod_style8_detail_audio_pause);
            playAnim(true);
            play = "play";
        } else {
            // Starting playback goes through the handler's STATE_PLAY case. The stored position 0
            // and url then make the next call for the same item take the branch above.
            Message msg = new Message();
            msg.what = STATE_PLAY;
            msg.obj = url;
            handler.sendMessage(msg);
            mSharedPreferenceService.put("vod_play_program", title);
            mSharedPreferenceService.put("vod_play_position", 0);
            mSharedPreferenceService.put("vod_play_url", bean.getVideo());
        }
    }

    /**
     * 页面图片动画
     */
    private void playAnim(boolean visible) {
        // true starts the cover rotation from the anim resource with a linear interpolator.
        // fillAfter keeps the end transform. false clears the animation, leaving the cover where
        // the view itself places it.
        if (visible) {
            Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.vod_detail2_audio_anim);
            anim.setFillAfter(true);
            anim.setInterpolator(new LinearInterpolator());
            vod_played_image.startAnimation(anim);    //开始动画
        } else {
            vod_played_image.clearAnimation();
        }
    }

    /**
     * On the package's ".telephone" broadcast, it shows the play icon and sets `play` to "pause",
     * so the next tap sends STATE_PLAYING. It does not stop the cover rotation.
     */
    private class TelephoneBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ThemeUtil.setImageResource(mContext, vod_play_pause_but, R.drawable.vod_style8_detail_audio_play);
            play = "pause";
        }
    }

    /**
     * 获取播放状态值
     */
    private class MediaStateBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any incoming state string is stored. Only "pause", "stop" and "playing" change the
            // icon. After "stop", the button's else branch restarts playback through playAudio.
            play = intent.getStringExtra("state");
            if (play.equals("pause")) {
                ThemeUtil.setImageResource(mContext, vod_play_pause_but, R.drawable.vod_style8_detail_audio_play);
                playAnim(false);
            }
            if (play.equals("playing")) {
                ThemeUtil.setImageResource(mContext, vod_play_pause_but, R.drawable.vod_style8_detail_audio_pause);
                playAnim(true);
            }
            if (play.equals("stop")) {
                ThemeUtil.setImageResource(mContext, vod_play_pause_but, R.drawable.vod_style8_detail_audio_play);
                playAnim(false);
            }
        }
    }

    /**
     * 获取播放进度值
     */
    private class MyProgressBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The position is stored even when the total is 0, so onStop can still report it.
            audioTime = intent.getLongExtra("position", 0);
            long totalTime = intent.getLongExtra("total", 0);//当前歌曲时长
            if (totalTime > 0) {
                // Converts to a 0–100 percentage; for example, position 30000 with total 120000
                // gives 25. The multiplication is done in long, so long tracks do not overflow
                // before the division.
                int seekBar = (int) (audioTime * 100 / totalTime);
                audio_seekbar.setProgress(seekBar);
                audio_seekbar.invalidate();
                String currentTime = Util.generateTime(audioTime);
                cur_time.setText(currentTime);
                // The end time is written once, and the total is kept in the view's tag so later
                // broadcasts skip it. The tag is not reset, so the label keeps the first total it
                // received.
                if (end_time.getTag() == null) {
                    end_time.setText(Util.generateTime(totalTime));
                    end_time.setTag(totalTime);
                }
            }
        }
    }


    /**
     * Loads one page for the list of the tab at currentindex. A refresh starts from offset 0;
     * otherwise the offset is the number of items already shown. On a refresh of an empty list, a
     * cached response is shown first, and then the network request replaces it.
     */
    @Override
    public void onLoadMore(final RecyclerListener recyclerLayout, final boolean isRefresh) {
        final BaseSimpleRecycleAdapter adapter = recyclerLayout.getAdapter();
        if (adapter == null) {
            return;
        }
        int offset = adapter.getAdapterItemCount();
        if (isRefresh) {
            offset = 0;
        }

        final int tag = currentindex;
        // The tab key chooses the request: "comment" asks for the comment API keyed by
        // content_fromid, and any other key asks for related content with the current item
        // excluded.
        String key = (String) tags.get(tag).getTag();
        Map<String, String> params = new HashMap<>();

        if ("comment".equals(key)) {
            params.put("cid", content_fromid);
            params.put("contentid", content_fromid);
            params.put("content_id", content_fromid);
            params.put("column_id", column_id);
            params.put("mod_uniqueid", module_id);
            params.put("app_uniqueid", bundle_id);
            params.put("offset", String.valueOf(offset));
            requesturl = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/comment_url", params);
        } else {
            if (bean == null)
                return;
            params.put("site_id", bean.getSite_id());
            params.put("column_id", bean.getColumn_id());
            params.put("id", bean.getId());
            params.put("title", bean.getTitle());
            params.put("exclude_id", bean.getContent_id());
            params.put("bundle_id", bean.getBundle_id());
            params.put("keywords", bean.getKeywords());
            params.put("offset", String.valueOf(offset));

            requesturl = ConfigureUtils.getUrl(api_data, "related_content", params);
        }

        // The cache is keyed by the request url, so cached data is only found when the same url
        // with offset 0 was saved earlier.
        if (isRefresh && recyclerLayout.getAdapter().isEmpty()) {
            DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, requesturl);
            if (dbListBean != null) {
                adapter.clearData();
                ArrayList backList;
                if ("comment".equals(key)) {
                    backList = JsonUtil.getCommentBeanList(dbListBean.getData());
                } else {
                    backList = VodJsonParse.getVodDetailList(dbListBean.getData());
                }
                adapter.appendData(backList);
                recyclerLayout.showData(false);
            }
        }
        mDataRequestUtil.request(requesturl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String t) {
                try {
                    // An invalid response on a refresh empties the list and hides the detail
                    // marker.
                    if (!ValidateHelper.isValidData(mActivity, t, false)) {
                        if (isRefresh) {
                            adapter.clearData();
                            vod_detail_mark_layout.setVisibility(View.GONE);
                        }
                        return;
                    }

                    // Only refresh responses are cached, so the cache always holds the first page.
                    if (isRefresh) {
                        Util.save(fdb, DBListBean.class, t, requesturl);
                    }

                    ArrayList backList;
                    if ("comment".equals(key)) {
                        backList = JsonUtil.getCommentBeanList(t);
                    } else {
                        backList = VodJsonParse.getVodDetailList(t);
                    }

                    int size = backList.size();
                    // An empty page shows "no more data" only when paging. An empty refresh leaves
                    // the list as it is.
                    if (size == 0) {
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                        }
                    } else {
                        if (isRefresh) {
                            adapter.clearData();
                            vod_detail_mark_layout.setVisibility(View.VISIBLE);
                        }
                        adapter.appendData(backList);
                    }
                    // Paging stays enabled only while a page returns at least DEFAULT_COUNT items.
                    // A short page means the end has been reached.
                    recyclerLayout.setPullLoadEnable(size >= Variable.DEFAULT_COUNT ? true : false);
                } finally {
                    // Runs even after an early return or a parse failure, so the tab is marked as
                    // loaded and the list leaves its loading state.
                    dataIsInViewList.set(currentindex, true);
                    recyclerLayout.showData(true);
                }

            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // A network error shows the failure view and the error message. The tab's loaded
                // flag stays false, so selecting the tab again retries.
                recyclerLayout.showFailure();
                ValidateHelper.showFailureError(mActivity, error);
            }
        });
    }
}
