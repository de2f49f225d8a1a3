/*
 * Runs a video-on-demand detail page: a player on top, then a scrolling list whose header holds
 * the title, play count, share and favorite buttons and a related-video list, with comments below
 * it. onCreate reads layout settings, creates the player and header, and calls getItemData.
 * getItemData fetches the detail JSON and builds the shared `bean` and `mPlayBean`. setDataToView
 * configures the player and favorite state, then initView fills the header, starts the comment
 * load and fetches related videos, which become the player's drama list. Most later methods read
 * `bean`, `id_2` and `statisticsShareBean`, so they rely on a successful detail load, and
 * lifecycle callbacks forward to the player and send statistics reports.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.zenbefen.android.factory.adapter.ModMixMediaStyle3VodPlayerListAdapter;
import com.zenbefen.android.factory.adapter.NewCommentListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.FavorBean;
import com.zenbefen.android.factory.bean.ThirdActionStatisticsBean;
import com.zenbefen.android.factory.bean.VideoRateBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.comment.XYCommentUtil;
import com.zenbefen.android.factory.comment.XYCommentViewModel;
import com.zenbefen.android.factory.comment.bean.XYCommentCountParam;
import com.zenbefen.android.factory.comment.bean.XYCommentListParam;
import com.zenbefen.android.factory.comment.bean.XYCommentListResult;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modmixmediastyle3.R;
import com.zenbefen.android.factory.parse.MixMediaJsonParse;
import com.zenbefen.android.factory.player.OnCompletionListener;
import com.zenbefen.android.factory.player.VideoPlayListener;
import com.zenbefen.android.factory.player.VideoPlayer;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.player.util.ADJsonUtil;
import com.zenbefen.android.factory.ui.views.NoScrollListview;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.FavoriteUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ModMixMediaUtil;
import com.zenbefen.android.factory.util.ScreenUtil;
import com.zenbefen.android.factory.util.ThirdStatisticsUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportExtraUtil;
import com.zenbefen.android.factory.util.ui.SystemBarTintUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.floatwindow.FloatWindowService;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.statistics.bean.StatsPageType;
import com.zenbefen.android.statistics.util.EventTrackNameUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SharedPreferenceService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the data-load listener for the comment list through onLoadMore, and as the player's
 * listener through loadVideoUrl, fullScreen, share, comment and back.
 */
public class ModMixMediaStyle3VodDetail1Activity extends BaseSimpleActivity implements RecyclerDataLoadListener, VideoPlayListener {

    private RecyclerViewLayout listViewLayout;

    private VideoPlayerBase mixmedia_video_detail_video_layout;

    private TextView title_tv, play_num, tv_publish_time, play_auditor;

    private ImageView share_buttom, favor_buttom;

    private NoScrollListview mixmedia3_vod_player_listview;

    private RelativeLayout video_container    ,mixmedia_player_layout;

    private LinearLayout mixmedia_vod_player_marker_mainlayout;

    private LinearLayout mixmedia_vod_player_comment;

    private TextView mixmedia_vod_player_comment_num ,mComment_num ;

    private TextView mixmedia3_vod_player_listview_more ,mixmedia3_vod_related_num ;

    private ModMixMediaStyle3VodPlayerListAdapter relate_adapter;

    private View mixmedia3_vod_player_line1;
    private TextView mixmedia3_vod_comment;

    private RelativeLayout mixmedia_vod_player_header,title_rl;
    private View headerview;
    /**
     * Apart from content_url and pic_url, these are copied from the current bean in setDataToView
     * and become the request parameters for comments, comment counts and the comment page bundle.
     */
    private String column_id,content_url,bundle_id,module_id,logo_url,pic_url,content_id, content_fromid;
    private Map<String, String> detail_api_data; // api config of the module named by moduleSignForApi
    /**
     * Kept as the raw string from the bean; ConvertUtils.toBoolean on it switches the player into
     * audio mode and skips ad data.
     */
    private String is_audio;
    /**
     * Mirrors the favorite icon state and is handed to the FavoriteUtil handlers, which use it to
     * decide between adding and removing.
     */
    private boolean isFavor = false;
    private LinearLayout comment_create_layout;
    private FrameLayout comment_list_layout;
    private XYCommentViewModel mXYCommentViewModel;
    /**
     * Created on the thread that builds the activity, so its delayed tasks run there; onDestroy
     * removes every pending task.
     */
    private Handler myHandler = new Handler();
    private NewCommentListAdapter comment_adapter;
    private PopupWindow popupWindow;
    private ImageView title_tv_intro;
    private Map<String , String > share_map;
    /**
     * True while the brief popup is closed; both the title tap and the popup's dismiss listener
     * flip it, so the two stay in step.
     */
    private boolean brief_isshow=true;
    /**
     * Set to -1 in onStop; onStart checks for -1 to tell a return from the background apart from
     * the first start.
     */
    private int videoState=0;
    private VodBean bean;
    private RelativeLayout root_layout;
    /**
     * Defaults to 4:3; a valid custom scale from config replaces it in onCreate, or otherwise the
     * bean's own ratio does in setDataToView.
     */
    private int ratioWidth = 4, ratioHeight = 3;
    private boolean isCustomScale;
    private boolean isShowMore = false;
    /**
     * True when the user opened the comment list rather than the compose entry; onEventMainThread
     * then ignores comment results so it does not report or reload for them.
     */
    private boolean isGoCommentList = false;
    private boolean hiddenCommentEntry = false;
    private boolean isShowTime = false;


    /**
     * Set by the player's completion callback and cleared when a new URL loads; onStop reports it
     * with the play-end statistics.
     */
    private boolean isPlayComplete = false;
    /**
     * Recorded once in onCreate and sent as the enter time by every trackPageEnd call.
     */
    private long pageEnterTime = 0;

    private boolean shareSubTitle = false;
    private String mVodProfilePlotTitle;
    private CloudStatisticsShareBean statisticsShareBean;
    /**
     * Reused drama list; parseData clears and rebuilds it on each related-list response.
     */
    private List<PlayBean> playBeans = new ArrayList<>();
    /**
     * Play data for the video currently shown; parseData puts it at index 0 of the drama list.
     */
    private PlayBean mPlayBean;
    private String title, isCloudCollection;

    /**
     * Optional bundle value naming another module whose API config replaces this module's detail,
     * related and comment URLs.
     */
    private String moduleSignForApi;
    private boolean isShowClickNum;
    private boolean isShowAuditor;
    private String id_2;
    private String column_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views and the comment view model are set up here in order: layout, view model, LiveData
        // observers, scale, player, header, then the first load. Observers must exist before any
        // comment request, and the player must exist before init and getItemData touch it.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mixmedia3_video_layout, false);
        // mContext is cast to ViewModelStoreOwner, so the view model is scoped to this activity
        // and survives configuration changes.
        mXYCommentViewModel = new ViewModelProvider((ViewModelStoreOwner) mContext).get(XYCommentViewModel.class);
        subscribeUI();
        pageEnterTime = System.currentTimeMillis();


        // custom video ratio in the form "width:height"
        String scale = ConfigureUtils.getMultiValue(module_data, "attrs/customScale","");
        // A value must contain a colon to count, for example "16:9" turns custom scaling on and
        // "169" turns it off.
        if(!TextUtils.isEmpty(scale) && scale.contains(":")){
            isCustomScale = true;
        }else{
            isCustomScale = false;
        }

        if(isCustomScale){
            // Example: "16:9" gives 16 and 9. "16:x" throws NumberFormatException and "16:" leaves
            // only one array element, so indexing it throws; both fall back to 4:3 with custom
            // scaling off, and the bean ratio is then used later.
            try {
                String[] str = scale.split(":");
                ratioWidth = Integer.parseInt(str[0]);
                ratioHeight = Integer.parseInt(str[1]);
            } catch (Exception e) {
                ratioWidth = 4;
                ratioHeight = 3;
                isCustomScale = false;
            }
        }

        root_layout = (RelativeLayout) findViewById(R.id.root_layout);
        mixmedia_player_layout = (RelativeLayout) findViewById(R.id.mixmedia_player_layout);
        video_container = (RelativeLayout) findViewById(R.id.video_container);
        // The player is created in code and added to the container, which relies on the returned
        // player also being a View.
        mixmedia_video_detail_video_layout = VideoPlayer.createVideoPlayer(mContext);
        video_container.addView((View) mixmedia_video_detail_video_layout);

        initBaseViews();
        // The page's own action bar stays hidden; setDataToView passes it to the player through
        // showWithActionBar.
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
        listViewLayout = (RecyclerViewLayout) findViewById(R.id.comment_lv);
        // Opaque light-grey background for the comment list area.
        listViewLayout.setBackgroundColor(0xfff6f6f6);
        comment_create_layout = (LinearLayout) findViewById(R.id.comment_create_layout);
        comment_list_layout = (FrameLayout) findViewById(R.id.comment_list_layout);
        mComment_num = (TextView) findViewById(R.id.comment_num);
        mixmedia_vod_player_header = (RelativeLayout) findViewById(R.id.mixmedia_vod_player_header);
        // hiddenCommentEntry comes from getModuleData; onConfigurationChanged applies the same
        // rule again when returning to portrait.
        if (hiddenCommentEntry) {
            mixmedia_vod_player_header.setVisibility(View.GONE);
        } else {
            mixmedia_vod_player_header.setVisibility(View.VISIBLE);
        }
        // Registration routes drama-change and comment-result events to onEventMainThread;
        // onDestroy unregisters.
        EventUtil.getInstance().register(this);
        init();
        getItemData();

        // The retry text on the failure view shows the progress view again and repeats the whole
        // detail request.
        mFailureRetryText.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                showProgressView(false, mixmedia_player_layout);
                getItemData();
            }
        });
    }


    @Override
    protected void getModuleData() {
        super.getModuleData();
        // When this value is set and the module has an "api" entry, detail_api_data is non-null
        // and every request method below uses it instead of api_data or api_map.
        moduleSignForApi = bundle.getString("moduleSignForApi");
        if (!TextUtils.isEmpty(moduleSignForApi)) {
            Map<String, String> moduleData = ConfigureUtils.getModuleData(moduleSignForApi);
            // A missing module leaves detail_api_data null, so requests fall back to this module's
            // own API config.
            detail_api_data = moduleData != null ? ConfigureUtils.toMap(moduleData.get("api")) : null;
        }

        isCloudCollection = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/cloudCollection", "0");//0: local favorites  1: cloud favorites
        // Play count is shown unless config says otherwise, while comment-entry hiding, publish
        // time, subtitle sharing and the auditor line all default to off.
        isShowClickNum = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isShowClickNum", "1"));
        hiddenCommentEntry = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/hiddenCommentEntry", "0"));
        mVodProfilePlotTitle = ConfigureUtils.getMultiValue(module_data, "attrs/vodProfilePlotTitle","");
        isShowTime = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/vodDetailShowTime", "0"));
        shareSubTitle = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/shareSubTitle", "0"));
        isShowAuditor = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isShowAuditor", "0"));
    }




    private void init() {
        // The header is inflated detached and later installed as the comment list's header, so it
        // scrolls together with the comments.
        headerview = mLayoutInflater.inflate(R.layout.mixmedia3_vod_play_header, null);
        title_rl = (RelativeLayout) headerview.findViewById(R.id.title_rl);
        title_tv = (TextView) headerview.findViewById(R.id.title_tv);
        play_auditor = (TextView) headerview.findViewById(R.id.play_auditor);
        title_tv_intro = (ImageView) headerview.findViewById(R.id.title_tv_intro);
        play_num = (TextView) headerview.findViewById(R.id.play_num);
        tv_publish_time = (TextView) headerview.findViewById(R.id.publish_time);
        share_buttom = (ImageView) headerview.findViewById(R.id.share_buttom);
        favor_buttom = (ImageView) headerview.findViewById(R.id.favor_buttom);

        mixmedia_vod_player_marker_mainlayout = (LinearLayout) headerview.findViewById(R.id.mixmedia_vod_player_marker_mainlayout);
        mixmedia3_vod_related_num = (TextView) headerview.findViewById(R.id.mixmedia3_vod_related_num);
        // These flags are set in getModuleData, which must already have run for the visibility to
        // match config.
        Util.setVisibility(play_num, isShowClickNum ? View.VISIBLE : View.GONE);
        Util.setVisibility(tv_publish_time, isShowTime ? View.VISIBLE : View.GONE);
        mixmedia_vod_player_comment = (LinearLayout) headerview.findViewById(R.id.mixmedia_vod_player_comment);
        mixmedia_vod_player_comment_num = (TextView) headerview.findViewById(R.id.mixmedia_vod_player_comment_num);
        mixmedia3_vod_player_listview = (NoScrollListview) headerview.findViewById(R.id.mixmedia3_vod_player_listview);
        mixmedia3_vod_player_line1 = headerview.findViewById(R.id.mixmedia3_vod_player_line1);
        mixmedia3_vod_comment = (TextView) headerview.findViewById(R.id.mixmedia3_vod_comment);

        mixmedia3_vod_player_listview_more = (TextView) headerview.findViewById(R.id.mixmedia3_vod_player_listview_more);

        relate_adapter = new ModMixMediaStyle3VodPlayerListAdapter(mContext, module_data);
        // The related list starts folded; the "more" toggle below switches it to the full list.
        relate_adapter.setFold(true);
        mixmedia3_vod_player_listview.setAdapter(relate_adapter);
        share_buttom.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                share();
            }
        });
        favor_buttom.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                favor();
            }
        });
        // The title row is forced to the screen width stored in Variable.WIDTH.
        title_rl.getLayoutParams().width = Variable.WIDTH;
        title_rl.requestLayout();
        listViewLayout.setHeaderView(headerview);

        // The compose area opens comments through the login check. The count area and comment list
        // layout open the comment list without it, and they set isGoCommentList so the returning
        // result event is ignored.
        comment_create_layout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                isGoCommentList = false;
                comment(true);
            }
        });

        mixmedia_vod_player_comment.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                isGoCommentList = true;
                comment(false);
            }
        });

        comment_list_layout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                isGoCommentList = true;
                comment(false);
            }
        });

        // toggle between folded and full related list
        mixmedia3_vod_player_listview_more.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The label is set from the old flag value: while folded, isShowMore is false, the
                // text becomes "hide", and the flag flips to true before the adapter gets it.
                if (isShowMore) {
                    mixmedia3_vod_player_listview_more.setText(ResourceUtils.getString(R.string.mix_media_3_expand_all));
                } else {
                    mixmedia3_vod_player_listview_more.setText(ResourceUtils.getString(R.string.mix_media_3_hide));
                }
                // The assignment inside the argument flips isShowMore and passes the new value in
                // one step.
                relate_adapter.setShowMore(isShowMore = !isShowMore);
            }
        });
    }

    private void comment(boolean canLogin) {
        // Navigation only happens when module_id, copied from the bean in setDataToView, is
        // non-empty. Every value comes from `bean`, so a detail load must have succeeded; cid and
        // content_id both carry content_fromid, while cmid carries the bean id.
        if (!TextUtils.isEmpty(module_id)) {
            Bundle comBundle = new Bundle();
            comBundle.putString("cid", bean.getContent_fromid());
            comBundle.putString("cmid", bean.getId());
            comBundle.putString("app_uniqueid", bean.getBundle_id());
            comBundle.putString("mod_uniqueid", bean.getModule_id());
            comBundle.putString("content_id", bean.getContent_fromid());
            comBundle.putString("column_id", bean.getColumn_id());
            comBundle.putString("content_title", bean.getTitle());
            comBundle.putString("column_name", bean.getColumn_name());
            comBundle.putString("comment_content_url", bean.getContent_url());
            comBundle.putSerializable("CloudStatisticsbean", ModMixMediaUtil.getVodCloudBean(bean));
            if (canLogin) {
                LoginUtil.goLoginComment(mContext, sign, comBundle);
            } else {
                Go2Util.goToComment(mContext, sign, false, comBundle);
            }
        }

        // The comment click report is sent whether or not navigation happened.
        HGLNewsReport.setExtraDatas(NewsReportExtraUtil.getTRSExtraParams("广播回顾详情页", "点击评论标识", "", ""));
        HGLNewsReport.sendNewsReportByPlat(NewsReportDataUtil.getContentDataByCode(mContext, "300013", statisticsShareBean, String.valueOf(StatsEventType.comment)), "TianMuYun");


    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes the new intent current before module data and item data are read again
        // for it.
        setIntent(intent);
        getModuleData();
        getItemData();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setBackView(R.drawable.nav_back_reversed_selector);
        actionBar.setTitle("");

        // The share icon is added only when attrs/vodIsOpenShare is exactly "1"; its menu id 3 is
        // what onMenuClick routes to share().
        if (TextUtils.equals("1", ConfigureUtils.getMultiValue(module_data, "attrs/vodIsOpenShare", "0"))) {
            ImageView rightIcon = new ImageView(mContext);
            rightIcon.setPadding(Util.toDip(10), Util.toDip(10), Util.toDip(10), Util.toDip(10));
            ThemeUtil.setImageResource(rightIcon,R.drawable.mixmedia3_share);
            actionBar.addMenu(3, rightIcon);
        }
    }

    @Override
    public void onMenuClick(int mid, View v) {
        // Menu id 3 is the share icon from initActionBar; every other id goes to the base class.
        switch (mid) {
            case 3:
                share();
                break;
            default:
                super.onMenuClick(mid, v);
                break;
        }
    }


    private void getItemData() {
        // id_2 is refreshed from the bundle on every call, so a new intent or a retry loads the id
        // currently in the bundle.
        id_2 = bundle.getString("id");
        showProgressView(false, mixmedia_player_layout);
        String api;
        // The item id is appended as a query parameter, for example id "42" gives the configured
        // URL followed by "&id=42".
        if (detail_api_data != null)
            api = ConfigureUtils.getUrl(detail_api_data, "detail_url") + "&id=" + id_2;
        else
            api = ConfigureUtils.getUrl(api_data, "item") + "&id=" + id_2;

        mDataRequestUtil.request(api, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String t) {
                try {
                    // The endpoint can answer with an array, in which case only the first element
                    // is used, or with a single object.
                    if (t.startsWith("[{")) {
                        bean = MixMediaJsonParse.getVodList(t).get(0);
                    } else {
                        bean = MixMediaJsonParse.getVodDetailBean(new JSONObject(t));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Without a bean the failure container with its retry text is shown and no player
                // setup happens.
                if (bean == null) {
                    showLoadingFailureContainer(false, mixmedia_player_layout);
                    return;
                } else {
                    // The play data is built from the bean and marked playable; parseData later
                    // puts it first in the drama list.
                    mPlayBean = new PlayBean();
                    mPlayBean.setCanplay(true);
                    mPlayBean.setId(bean.getId());
                    mPlayBean.setTitle(bean.getTitle());
                    mPlayBean.setM3u8(bean.getVideo());
                    mPlayBean.setImg(bean.getIndexpic());
                    mPlayBean.setBundle_id(bean.getBundle_id());
                    setDataToView(true);
                }

                // Reads the video.stream array into rate entries, one per stream, with its m3u8,
                // name and unique_id. Any parse error in this block is swallowed so that the
                // player setup below still runs.
                try {
                    JSONObject contentObject = new JSONObject(t);

                    String video = JsonUtil.parseJsonBykey(contentObject, "video");
                    List<VideoRateBean> mRateList = new ArrayList<VideoRateBean>();
                    if (!TextUtils.isEmpty(video)) {
                        JSONObject video_ob = new JSONObject(video);
                        String stream = JsonUtil.parseJsonBykey(video_ob, "stream");
                        JSONArray ar = new JSONArray(stream);
                        int len = ar.length();
                        for (int i = 0; i < len; i++) {
                            JSONObject object = ar.getJSONObject(i);
                            VideoRateBean rateBean = new VideoRateBean();
                            rateBean.setM3u8(JsonUtil.parseJsonBykey(object, "m3u8"));
                            rateBean.setName(JsonUtil.parseJsonBykey(object, "name"));
                            rateBean.setStream_name(JsonUtil.parseJsonBykey(object, "unique_id"));
                            mRateList.add(rateBean);
                        }
                    }
                } catch (Exception e2) {

                }
                try {
                    ThirdStatisticsUtil.onVideoClickAction(mContext, getThirdStaticBean(bean));
                    // is_audio was set inside setDataToView just above. Audio content ignores ad
                    // data and gets the play data directly, while video passes ads parsed from the
                    // same response together with the play data.
                    mixmedia_video_detail_video_layout.getIgnoredataAgain();
                    if (ConvertUtils.toBoolean(is_audio)) {
                        mixmedia_video_detail_video_layout.setIgnoredata(true);
                        mixmedia_video_detail_video_layout.setPlayBean(mPlayBean);
                    } else {
                        mixmedia_video_detail_video_layout.initAdData(ADJsonUtil.parseAdData(t), mPlayBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The content view is shown even when player setup threw, because that exception
                // is caught above.
                showContentView(false, mixmedia_player_layout);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String message) {
                showLoadingFailureContainer(false, mixmedia_player_layout);
            }
        });
    }


    private void setDataToView(boolean refresh) {
        // refresh is true only from getItemData, which configures the player fully; refreshData
        // passes false, so switching to a related video updates fields, favorite state and header
        // without rebuilding the player.
        statisticsShareBean = ModMixMediaUtil.getVodCloudBean(sign, bean);
        HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getContentDataParams(mContext, statisticsShareBean, StatsEventType.click.getValue()));
        title = bean.getTitle();
        is_audio = bean.getIs_audio();
        SharedPreferenceService mSharedPreferenceService = SharedPreferenceService.getInstance(mContext);
        // The IS_USE_4G preference is rewritten on every call, true for audio content and false
        // for video.
        if (ConvertUtils.toBoolean(is_audio)) {
            mSharedPreferenceService.put("IS_USE_4G", true);
        } else {
            mSharedPreferenceService.put("IS_USE_4G", false);
        }
        // The bean's ratio is used only for video without a valid custom scale, so a configured
        // "16:9" always wins over the server values.
        if (!ConvertUtils.toBoolean(is_audio) && !isCustomScale) {
            ratioWidth = bean.getRatioWidth();
            ratioHeight = bean.getRatioHeight();
        }
        // Falls back to the index picture when the bean has no logo; the result is used for both
        // the player logo and the audio logo.
        logo_url = TextUtils.isEmpty(bean.getLogo()) ? bean.getIndexpic() : bean.getLogo();
        column_id = bean.getColumn_id();
        column_name = bean.getColumn_name();
        bundle_id = bean.getBundle_id();
        module_id = bean.getModule_id();
        content_id = bean.getContent_id();
        content_fromid = bean.getContent_fromid();

        // favorite state from the cloud or from the local database
        if (!Util.isEmpty(isCloudCollection) && isCloudCollection.equals("1")) {
            // Either path updates the favor icon and isFavor; the local path checks the favorites
            // table by id_2 under type "video".
            checkFavor();
        } else {
            FavoriteUtil.isFavor(new FavoriteUtil.IsFavor() {
                @Override
                public void isFavorite() {
                    if (FavoriteUtil.isFavor(fdb, id_2, "video")) {
                        ThemeUtil.setImageResource(favor_buttom,R.drawable.mixmedia3_isfavor);
                        isFavor = true;
                    } else {
                        ThemeUtil.setImageResource(favor_buttom,R.drawable.mixmedia3_favor);
                        isFavor = false;
                    }
                }
            });
        }

        actionBar.setTitle(title);
        if (refresh) {
            mixmedia_video_detail_video_layout.showWithActionBar(actionBar)
                    .setVideoLayoutBaseData(sign, module_data, ratioWidth, ratioHeight, Variable.WIDTH)
                    .displayLogo(logo_url)

                    .setProgramName(title)
                    .setUploadData(false,
                            id_2,
                            title, column_id, column_name)
                    .setOnVideoPlayListener(ModMixMediaStyle3VodDetail1Activity.this)
                    .setTopShareBtnVisible(false)
                    .setIs_audio(is_audio)
                    .setAutoRoate(true)
                    .setAudioLogo(logo_url)
                    .onOrientationPortrait();

           // Labels the player's drama list, which parseData fills from related videos.
           mixmedia_video_detail_video_layout.setDramaText(getString(R.string.relation));

            // Flags completion for onStop's play-end report; loadVideoUrl clears it when a new URL
            // loads.
            mixmedia_video_detail_video_layout.setOnCompletionListener(new OnCompletionListener() {
                @Override
                public void onComplement() {
                    isPlayComplete = true;
                }
            });
        }

        // Runs on both the full load and a drama switch, so the header, comments and related list
        // reload each time.
        initView();
    }


    // query the cloud favorite state
    private void checkFavor() {
        // This local bean shadows the field; the query uses id_2 and type "video", the same key as
        // the local favorites check.
        FavorBean bean = new FavorBean();
        bean.setContent_id(id_2);
        bean.setMod_uniqueid("video");
        FavoriteUtil.queryNetFavor(mContext, sign, bean, new FavoriteUtil.FavorListener() {
            @Override
            public void success(String result) {
                if (ConvertUtils.toBoolean(result)) {
                   ThemeUtil.setImageResource(favor_buttom,R.drawable.mixmedia3_isfavor);
                    isFavor = true;
                } else {
                    ThemeUtil.setImageResource(favor_buttom,R.drawable.mixmedia3_favor);
                    isFavor = false;
                }
            }

            // A failed query leaves the icon and isFavor unchanged.
            @Override
            public void error() {

            }
        });

    }

    private void initView() {
        title_tv.setText(bean.getTitle());
        // The auditor line is only ever made visible here, never hidden, so it stays shown after
        // switching to an item without an auditor.
        if (isShowAuditor && !TextUtils.isEmpty(bean.getAuditor())) {
            play_auditor.setText(bean.getAuditor());
            play_auditor.setVisibility(View.VISIBLE);
        }
        // For example a click_num of "120" shows "120" plus the play-count suffix, and an empty
        // value shows "0" plus the suffix.
        String count = bean.getClick_num() + Util.getString(R.string.play_num);
        if (Util.isEmpty(bean.getClick_num())) {
            count = "0" + Util.getString(R.string.play_num);
        }
        play_num.setText(count);
        tv_publish_time.setText(bean.getPublish_time_format());
        title_rl.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(final View v) {
                int[] location = new int[2];
                title_rl.getLocationOnScreen(location);
                if (brief_isshow) {
                    brief_isshow = false;
                    View view = createContent();
                    // The popup fills from below the title row to the bottom of the screen, for
                    // example screen height 1920, row top 700 and row height 100 give 1120, and
                    // with a 126-pixel navigation bar 994.
                    int popViewHeight = Variable.HEIGHT - location[1] - title_rl.getHeight();
                    if (ScreenUtil.isNavigationBarShow(ModMixMediaStyle3VodDetail1Activity.this)) {
                        popViewHeight = popViewHeight - ScreenUtil.getNavigationBarHeight(mContext);
                    }
                    popupWindow = new PopupWindow(view, Variable.WIDTH, popViewHeight, false);
                    popupWindow.setFocusable(true);
                    // A background drawable lets the focusable popup close on an outside touch or
                    // the back key; the dismiss listener then resets the toggle state and the
                    // arrow.
                    popupWindow.setBackgroundDrawable(new PaintDrawable());
                    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            brief_isshow = true;
                            title_tv_intro.setSelected(false);
                        }
                    });
                    popupWindow.showAsDropDown(v);
                    title_tv_intro.setSelected(true);
                } else {
                    // A second tap on the title row closes the popup that the first tap opened.
                    brief_isshow = true;
                    popupWindow.dismiss();
                    title_tv_intro.setSelected(false);
                }
            }
        });

        // The adapter is created once and rebound to the current ids on every call, so a drama
        // switch reuses it with the new item.
        if (comment_adapter == null) {
            comment_adapter = new NewCommentListAdapter(mContext, mDataRequestUtil, sign, fdb, false, detail_api_data);
        }
        comment_adapter.setBundleData(sign, id_2, content_id, module_id, null, column_id, null, id_2);
        listViewLayout.setAdapter(comment_adapter);
        listViewLayout.setEmpty_tip(Util.getString(R.string.no_comment));
        listViewLayout.setEmptyTipColor(0xff999999);
        listViewLayout.setListLoadCall(this);
        // Old comments are cleared before the refresh load so the cache check in onLoadMore sees
        // an empty adapter.
        comment_adapter.clearData();
        onLoadMore(listViewLayout, true);
        getRelatedList();
    }

    private View createContent() {
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.mixmedia3_brief_tv, null);
        TextView briefType = (TextView) view.findViewById(R.id.brief_type);
        TextView summary_tv = (TextView) view.findViewById(R.id.summary_tv);
        TextView brief_tv = (TextView) view.findViewById(R.id.brief_tv);
        // Fills the popup with the bean's brief and column name; the heading uses the configured
        // plot title and falls back to a string resource when it is empty.
        brief_tv.setText(bean.getBrief());
        summary_tv.setText(TextUtils.isEmpty(mVodProfilePlotTitle) ? ResourceUtils.getString(R.string.mixmedia3_plot) : mVodProfilePlotTitle);
        briefType.setText(bean.getColumn_name());
        return view;
    }

    // load related videos
    private void getRelatedList() {
        Map<String, String> params = new HashMap<>();
        // Asks for at most 4 related items from offset 0 and excludes the current content id.
        params.put("id", bean.getId());
        params.put("site_id", bean.getSite_id());
        params.put("column_id", bean.getColumn_id());
        params.put("title", bean.getTitle());
        params.put("exclude_id", bean.getContent_id());
        params.put("bundle_id", bean.getBundle_id());
        params.put("keywords", bean.getKeywords());
        params.put("offset", "0");
        params.put("count", "4");
        // Cleared before the request so items from the previous video do not stay visible if the
        // request fails.
        relate_adapter.clearData();
        String api;
        if (detail_api_data != null) {
            api = ConfigureUtils.getUrl(detail_api_data, "related_content_url", params);
        } else {
            api = ConfigureUtils.getUrl(api_data, "related_content", params);
        }
        mDataRequestUtil.request(api, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String t) {
                // On invalid data, an error or an empty list the related section is hidden;
                // listViewLayout.showData(false) is called on every path so the list leaves its
                // loading state.
                if (!ValidateHelper.isValidData(mActivity, t, false)) {
                    Util.setVisibility(mixmedia_vod_player_marker_mainlayout, View.GONE);
                    listViewLayout.showData(false);
                    return;
                }

                ArrayList<VodBean> beans = MixMediaJsonParse.getVodList(t);
                if (beans != null && beans.size() > 0) {
                    Util.setVisibility(mixmedia_vod_player_marker_mainlayout, View.VISIBLE);
                    Util.setVisibility(mixmedia3_vod_player_listview_more, View.VISIBLE);

                    relate_adapter.appendData(beans);
                    // The same related items also become the player's drama list, with the current
                    // video put first.
                    parseData(beans);

                    // Shows the number of items in this response, not a server total.
                    Util.setText(mixmedia3_vod_related_num, String.valueOf(beans.size()));
                } else {
                    Util.setVisibility(mixmedia_vod_player_marker_mainlayout, View.GONE);
                    Util.setVisibility(mixmedia3_vod_player_listview_more, View.GONE);
                }

                listViewLayout.showData(false);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String message) {
                Util.setVisibility(mixmedia_vod_player_marker_mainlayout, View.GONE);
                listViewLayout.showData(false);
            }
        });
    }
    @Override
    protected void left2Right() {

    }
    @Override
    protected boolean notchAuto() {
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape turns off the left-to-right back gesture, hides the header and closes the
        // brief popup, whose height was computed for portrait; portrait restores them unless
        // config hides the comment entry.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mCanL2R = false;
            mixmedia_video_detail_video_layout.onOrientationLandscape();
            mixmedia_vod_player_header.setVisibility(View.GONE);
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mCanL2R = true;
            mixmedia_video_detail_video_layout.onOrientationPortrait();
            if (!hiddenCommentEntry) {
                mixmedia_vod_player_header.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void loadVideoUrl(String url) {
        // Any non-empty URL counts as valid; the player is then given mPlayBean again and the
        // completion flag is cleared for the new play.
        if (!"".equals(url) && null != url) {
            isPlayComplete = false;
            ThirdStatisticsUtil.onVideoClickAction(mContext, getThirdStaticBean(bean));
            mixmedia_video_detail_video_layout.setPlayBean(mPlayBean);
        } else {
            showToast(Util.getString(R.string.invalid_addres), 100);
        }
    }

    /**
     * Builds the bean for third-party play statistics.
     */
    public ThirdActionStatisticsBean getThirdStaticBean(VodBean bean) {
        // A null bean yields null, which is passed on to ThirdStatisticsUtil as it is.
        if (bean == null) {
            return null;
        }
        ThirdActionStatisticsBean thirdActionBean = new ThirdActionStatisticsBean();
        thirdActionBean.setArticle_id(bean.getId());
        thirdActionBean.setTitle(bean.getTitle());
        thirdActionBean.setColumn(bean.getColumn_name());
        thirdActionBean.setAuthor(bean.getAuthor());
        thirdActionBean.setIssue_date(bean.getPublish_time());
        // The video URL is set only when the bean has one.
        if (!TextUtils.isEmpty(bean.getVideo())) {
            thirdActionBean.setVideo_url(bean.getVideo());
        }
        return thirdActionBean;
    }

    @Override
    public void fullScreen() {
        ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void share() {
        Bundle bundle = new Bundle();
        // With subtitle sharing on, the subtitle is used when non-empty and the title otherwise.
        bundle.putString("title", shareSubTitle ? ConvertUtils.outFirstNotEmpty(this.bean.getSubtitle(), title) : title);
        bundle.putString("content", this.bean.getBrief());
        bundle.putString("module", sign);
        content_url = this.bean.getContent_url();



        String shareUrl;
        // A default share link wins, for example it gives the link followed by
        // "pages/dianbo/index.html?id=42". Otherwise the parameters are appended to content_url
        // with "&" when it already has a query, so "a.html?b=1" becomes
        // "a.html?b=1&_hgOutLink=vod/NewsDetail&id=42", and with "?" when it has none.
        if (!TextUtils.isEmpty(Variable.SHARE_Default_Link)) {
            shareUrl = Variable.SHARE_Default_Link + "pages/dianbo/index.html?id=" + id_2;
        } else {
            if (content_url.contains("?")) {
                shareUrl = content_url + "&_hgOutLink=vod/NewsDetail&id=" + id_2;
            } else {
                shareUrl = content_url + "?_hgOutLink=vod/NewsDetail&id=" + id_2;
            }
        }
        bundle.putString("content_url", shareUrl);
        // The bean's index picture is used when pic_url is empty.
        if (TextUtils.isEmpty(pic_url) && this.bean != null) {
            bundle.putString("pic_url", this.bean.getIndexpic());
        } else {
            bundle.putString("pic_url", pic_url);
        }
        bundle.putString("poster_img", this.bean.getPoster_img());
        bundle.putSerializable("CloudStatisticsbean", statisticsShareBean);

        // The same extras map goes into the share bundle and into the share click report sent
        // after navigation.
        HashMap<String, Object> extras = NewsReportExtraUtil.getTRSExtraParams("广播回顾详情页", "点击分享标识", "", "C01");
        bundle.putSerializable("Statitics_data_extras", extras);
        Go2Util.goShareActivity(mContext, sign, bundle, share_map);
        HGLNewsReport.setExtraDatas(extras);
        HGLNewsReport.sendNewsReportByPlat(NewsReportDataUtil.getContentDataByCode(mContext, "300001", statisticsShareBean, String.valueOf(StatsEventType.share)), "TianMuYun");

    }

    @Override
    public void comment() {
        // The player's comment button behaves like the compose entry: login-checked, with result
        // events handled.
        isGoCommentList = false;
        comment(true);
    }

    @Override
    public void back() {
        // In landscape, back only returns to portrait; leaving the page needs a second back in
        // portrait.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            ((Activity)mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }else{
            goBack();
        }
    }




    @Override
    public void onResume() {
        super.onResume();
        HashMap<String, Object> extraData = new HashMap<>();
        extraData.put("come_from_which_pages", String.valueOf(StatsPageType.news_detail));
        // A page-start report is sent on every resume; the matching page-end report comes from
        // onPause.
        HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getPageStartParams(sign, "稿件详情页", EventTrackNameUtil.EventTrackPageTag.vodDetail, extraData));

        mixmedia_video_detail_video_layout.onResume();

        // A running floating-player service is stopped 100 ms after this page resumes; onDestroy
        // clears the pending task if the page goes away first.
        if (Util.isServiceRunning("com.zenbefen.android.factory.views.floatwindow.FloatWindowService")) {
            // close the floating player when this page is shown
            myHandler.postDelayed(new Runnable() {
                public void run() {
                    mContext.stopService(new Intent(mContext, FloatWindowService.class));
                }
            }, 100);
        }

        SystemBarTintUtil.StatusBarDarkMode(mActivity);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // videoState is -1 only after an onStop, so the finish report runs on a return from the
        // background and never on the first start.
        if (videoState==-1&&bean!=null){
            ModMixMediaUtil.vodPageFinished(mContext, statisticsShareBean);
        }

    }

    public void onStop() {
        super.onStop();
        mixmedia_video_detail_video_layout.onStop();
        videoState = -1;
        // The player's current position is divided by 1000 with integer division, so 65400 is
        // reported as "65".
        ModMixMediaUtil.onVodStatisticAction(mContext, statisticsShareBean, String.valueOf(mixmedia_video_detail_video_layout.getCurrentDuration()/1000));
        ModMixMediaUtil.onPlayEndStatistics(statisticsShareBean, isPlayComplete);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mixmedia_video_detail_video_layout.onPause();

        // Runs on every pause, so one visit can report several page ends, each using the enter
        // time recorded in onCreate.
        trackPageEnd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mixmedia_video_detail_video_layout.onDestroy();
        // Drops pending delayed tasks, such as the comment-count fetch or the service stop, so
        // none run after destruction.
        myHandler.removeCallbacksAndMessages(null);
        EventUtil.getInstance().unregister(this);
    }


    @Override
    public void onLoadMore(final RecyclerListener recyclerLayout, final boolean isRefresh) {
        final BaseSimpleRecycleAdapter adapter = recyclerLayout.getAdapter();
        if (adapter == null) {
            return;
        }
        // A refresh starts at offset 0, and a load-more continues from the current item count, for
        // example 20 loaded comments give offset 20.
        int offset = isRefresh ? 0 : adapter.getAdapterItemCount();
        if (isRefresh) {
            // On refresh the comment count is fetched 300 ms later, on both the member-comment and
            // plain HTTP paths.
            myHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getCommentNum();
                }
            }, 300);
        }
        // With the member-comment service the load goes through the view model, and its result
        // arrives in the LiveData observer set up in subscribeUI.
        if (Variable.USE_XY_MEMBER) {
            loadXYComment(isRefresh);
        } else {
            Map<String, String> params = new HashMap<>();
             // content_fromid is sent under three parameter names.
             params.put("cid", content_fromid);
            params.put("contentid", content_fromid);
            params.put("content_id", content_fromid);
            params.put("column_id", column_id);
            params.put("mod_uniqueid", module_id);
            params.put("app_uniqueid", bundle_id);
            params.put("offset", String.valueOf(offset));
            String requesturl;
            if (detail_api_data != null)
                requesturl = ConfigureUtils.getUrl(detail_api_data, "comment_url", params);
            else
                requesturl = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/comment_url", params);
            // show cached comments first on refresh
            if (isRefresh && recyclerLayout.getAdapter().isEmpty()) {
                DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, requesturl);
                if (dbListBean != null) {
                    adapter.clearData();
                    adapter.appendData(JsonUtil.getCommentBeanList(dbListBean.getData()));
                    recyclerLayout.showData(false);
                }
            }

            final String url = requesturl;
            mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String t) {
                    boolean hasMore = false;
                    try {
                        // Invalid data on refresh clears the list and hides the comment heading
                        // line and label; a load-more with invalid data keeps what is shown.
                        if (!ValidateHelper.isValidData(mActivity, t, false)) {
                            if (isRefresh) {
                                adapter.clearData();
                                Util.setVisibility(mixmedia3_vod_player_line1, View.GONE);
                                Util.setVisibility(mixmedia3_vod_comment, View.GONE);
                            }
                            return;
                        }

                        if (isRefresh) {
                            // Only refresh responses are cached, keyed by the same URL as the
                            // cache lookup above.
                            Util.save(fdb, DBListBean.class, t, url);
                        }
                        ArrayList<CommentBean> beans = JsonUtil.getCommentBeanList(t);
                        if (beans == null || beans.size() == 0) {
                            // An empty load-more shows "no more data", and an empty refresh hides
                            // the comment heading.
                            if (!isRefresh) {
                                CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                            } else {
                                Util.setVisibility(mixmedia3_vod_player_line1, View.GONE);
                                Util.setVisibility(mixmedia3_vod_comment, View.GONE);
                            }
                        } else {
                            if (isRefresh) {
                                adapter.clearData();
                                Util.setVisibility(mixmedia3_vod_player_line1, View.VISIBLE);
                                Util.setVisibility(mixmedia3_vod_comment, View.VISIBLE);
                            }
                            adapter.appendData(beans);
                        }
                        // A full page means more may exist, for example with a page size of 20,
                        // receiving 20 enables pull-to-load and receiving 7 disables it.
                        hasMore = beans.size() >= Variable.DEFAULT_COUNT;
                        recyclerLayout.setPullLoadEnable(hasMore);
                    } finally {
                        // The finally block runs even after the early return for invalid data, so
                        // the list always leaves its loading state on a response.
                        recyclerLayout.showData(true);
                    }
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String message) {
                    // The error path only shows a failure message; it does not call showData.
                    ValidateHelper.showFailureError(mActivity, message);
                }
            });
        }
    }

    private void loadXYComment(boolean isRefresh) {
        // The page number resets to 1 on refresh and otherwise grows by one, even if the previous
        // page request failed.
        if (isRefresh) {
            xyCommentPage = 1;
        } else {
            xyCommentPage++;
        }

        // The id rule in getXYCommentId and the module mapping here are the same ones
        // getCommentNum uses for the count.
        String moduleId = XYCommentUtil.getXYModuleId(module_id);
        String sourceType = XYCommentUtil.getRequestSourceType(moduleId);
        XYCommentListParam params = new XYCommentListParam(sourceType, getXYCommentId(), moduleId, xyCommentPage);
        mXYCommentViewModel.getCommentList(params);
    }

    /**
     * Current page for member-comment loading, starting at 1.
     */
    private int xyCommentPage = 1;

    private void subscribeUI() {
        // Both observers use this activity as lifecycle owner, so results are delivered only while
        // it is active and stop after destruction.
        mXYCommentViewModel.getCommentListErrorLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String message) {
                showToast(message, 101);
            }
        });
        mXYCommentViewModel.getCommentListLiveData().observe(this, new Observer<XYCommentListResult>() {
            @Override
            public void onChanged(XYCommentListResult bean) {
                ArrayList<CommentBean> commentList = new ArrayList<>(bean.getOldBeans());
                // A page above 1 means a load-more, which appends; page 1 clears the adapter
                // first, and an empty load-more shows a "no more" toast.
                int prevPage = bean.getPage_info().getCurrent_page();
                boolean isPlus = prevPage > 1;
                if (commentList.size() > 0) {
                    if (!isPlus) {
                        comment_adapter.clearData();
                    }
                    comment_adapter.appendData(commentList);
                    listViewLayout.showData(true);
                } else {
                    if (isPlus) {
                        showToast(getString(com.zenbefen.android.factory.compcomment.R.string.comment_list_no_more), 0);
                    }
                    listViewLayout.showData(false);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key always calls goBack, even in landscape, unlike the player's back() which
        // first returns to portrait.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void getCommentNum() {
        // Nothing is fetched before a detail load, since every parameter comes from bean or fields
        // copied from it.
        if (bean == null) {
            return;
        }
        if (Variable.USE_XY_MEMBER) {
            String moduleId = XYCommentUtil.getXYModuleId(module_id);
            String sourceType = XYCommentUtil.getRequestSourceType(moduleId);
            XYCommentCountParam params = new XYCommentCountParam(sourceType, getXYCommentId(), moduleId);
            // Rather than being observed, this LiveData overrides setValue, so the count is shown
            // as soon as the view model sets it.
            mXYCommentViewModel.getCommentCount(params, new MutableLiveData<String>() {
                @Override
                public void setValue(String value) {
                    showCommentCount(value);
                }
            });
            return;
        }
        Map<String, String> params = new HashMap<>();
         params.put("cid", content_fromid);
        params.put("contentid", content_fromid);
        params.put("content_id", content_fromid);
        params.put("column_id", column_id);
        params.put("mod_uniqueid", module_id);
        params.put("app_uniqueid", bundle_id);
        String api;
        if (detail_api_data != null)
            api = ConfigureUtils.getUrl(detail_api_data, "comment_url", params) + "&a=count";
        else
            api = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/comment_url", params) + "&a=count";
        mDataRequestUtil.request(api, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                try {
                    String msg = ValidateHelper.getHogeValidData(mActivity, result);
                    // Only a "success" validation is parsed; other answers, parse errors and
                    // network errors leave the count unchanged.
                    if (!TextUtils.equals("success", msg)) {
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(result);
                    String total = JsonUtil.parseJsonBykey(jsonObject, "total");
                    showCommentCount(total);
                } catch (Exception ignored) {
                }

            }
        }, null);
    }

    private String getXYCommentId() {
        // When attrs/comment_request_id_type converts to true the bean id is used, otherwise
        // content_fromid.
        if (ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/comment_request_id_type", "0"))) {
            return bean.getId();
        } else {
            return bean.getContent_fromid();
        }
    }

    private void showCommentCount(String total) {
        // For example "12" shows "12" followed by the count suffix; the badge beside the compose
        // entry is shown only for a count above zero and is never hidden here.
        mixmedia_vod_player_comment_num.setText(total + mContext.getResources().getString(R.string.mixmedia3_vod_player_comment_num));
        if (mComment_num != null && ConvertUtils.toInt(total) > 0) {
            mComment_num.setVisibility(View.VISIBLE);
            mComment_num.setText(total);
        }
    }

    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);
        // A drama change carries the selected position as an int, which refreshData looks up in
        // the related adapter.
        if (EventUtil.isEvent(eventBean, "vod", "drama_change")) {
            refreshData((int) eventBean.object);
        }
        if (EventUtil.isEvent(eventBean, sign, "comment_action_comment")) {
            if (!(eventBean.object instanceof String)) {
                return;
            }
            String data = (String) eventBean.object;
            if (TextUtils.isEmpty(data)) {
                return;
            }
            // Only three result strings are acted on; any other string, a non-string or an empty
            // value is ignored.
            if (!TextUtils.equals(data, "success")
                    && !TextUtils.equals(data, "WAIT_FOR_VERIFYING_COMMENT")
                    && !TextUtils.equals(data, "reply_success")) {
                return;
            }
            if (isGoCommentList) {
                return;
            }

            // All three result values are reported, but only "success" reloads the list, 200 ms
            // later, so comments waiting for review or replies do not trigger a refresh.
            if (statisticsShareBean != null) {
                HGLNewsReport.setExtraDatas(NewsReportExtraUtil.getTRSExtraParams("广播回顾详情页", "评论成功", "广播", "C01"));
                HGLNewsReport.sendNewsReportByPlat(NewsReportDataUtil.getContentDataByCode(mContext, "A0023", statisticsShareBean, String.valueOf(StatsEventType.comment)), "TianMuYun");
            }

            if (eventBean.object instanceof String && TextUtils.equals((String) eventBean.object, "success")) {
                myHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onLoadMore(listViewLayout, true);
                    }
                }, 200);
            }
        }
    }


    /** Switches the page to the related video at the given position. */
    public void refreshData(int position) {
        // Positions at or beyond the related adapter's count are ignored. A valid one switches
        // bean and id_2 and refreshes without rebuilding the player.
        if (relate_adapter != null && relate_adapter.getCount() > position) {
            bean = (VodBean) relate_adapter.getItems().get(position);
            id_2 = bean.getId();
            setDataToView(false);
        }
    }

    private void favor() {
        // Cloud favorites send a FavorBean built from the field bean (the local one shadows it).
        // The first listener handles a successful add and the second a successful removal, and
        // isFavor tells FavoriteUtil which one is wanted.
        if (!Util.isEmpty(isCloudCollection) && isCloudCollection.equals("1")) {
            FavorBean bean = new FavorBean();
            bean.setApp_uniqueid("video");
            bean.setMod_uniqueid("video");
            bean.setContent_id(id_2);
            bean.setTitle(this.bean.getTitle());
            bean.setIndexpic(this.bean.getIndexpicBean());
            bean.setModule_id(this.bean.getModule_id());
            bean.setOutlink(sign + "/ModMixMediaStyle3VodDetail1?id=" + id_2);
            FavoriteUtil.handlerNetFavor(isFavor, mContext, sign, bean, new FavoriteUtil.FavorListener() {

                @Override
                public void success(String result) {
                    ModMixMediaUtil.vodCollectEvent(mContext, statisticsShareBean);
                    isFavor = true;
                    ThemeUtil.setImageResource(favor_buttom,R.drawable.mixmedia3_isfavor);
                    CustomToast.showToast(mActivity, R.string.add_favor_success, 0);
                    HGLNewsReport.setExtraDatas(NewsReportExtraUtil.getTRSExtraParams("广播回顾详情页", "点击收藏", "", "C01"));
                    HGLNewsReport.sendNewsReportByPlat(NewsReportDataUtil.getContentDataByCode(mContext, "A0024", statisticsShareBean, String.valueOf(StatsEventType.collect)), "TianMuYun");
                }

                @Override
                public void error() {
                    CustomToast.showToast(mActivity, R.string.add_favor_fail, 0);
                }
            }, new FavoriteUtil.FavorListener() {
                @Override
                public void success(String result) {
                    isFavor = false;
                    ThemeUtil.setImageResource(favor_buttom,R.drawable.mixmedia3_favor);
                    CustomToast.showToast(mActivity, R.string.remove_favor_success, 0);
                    HGLNewsReport.setExtraDatas(NewsReportExtraUtil.getTRSExtraParams("广播回顾详情页", "点击取消收藏", "", "C01"));
                    HGLNewsReport.sendNewsReportByPlat(NewsReportDataUtil.getContentDataByCode(mContext, "A0124", statisticsShareBean, String.valueOf(StatsEventType.collect)), "TianMuYun");
                }

                @Override
                public void error() {
                    CustomToast.showToast(mActivity, R.string.remove_favor_fail, 0);
                }
            });
        } else {
            Map<String, String> favorParams = new HashMap<>();
            favorParams.put("id", id_2);
            favorParams.put("module_id", "video");
            favorParams.put("outlink", sign + "/ModMixMediaStyle3VodDetail1?id=" + id_2);
            // Local favorites need a non-null bean with a non-empty title, otherwise an add-failed
            // toast is shown and nothing is stored.
            if (bean == null || TextUtils.isEmpty(bean.getTitle())) {
                CustomToast.showToast(mActivity, R.string.add_favor_fail, 0);
                return;
            }
            favorParams.put("title", bean.getTitle());
            favorParams.put("pic1", bean.getIndexpic());

            // The local store is keyed by id_2 with module "video", matching the check in
            // setDataToView.
            FavoriteUtil.handlerFavor(isFavor, fdb, favorParams, new FavoriteUtil.HandleFavor() {
                @Override
                public void removeFavorite() {
                    ModMixMediaUtil.vodCancelCollectEvent(mContext, statisticsShareBean);
                    isFavor = false;
                    ThemeUtil.setImageResource(favor_buttom,R.drawable.mixmedia3_favor);
                    CustomToast.showToast(mActivity, R.string.remove_favor_success, 0);
                }

                @Override
                public void addFavorite() {
                    ModMixMediaUtil.vodCollectEvent(mContext, statisticsShareBean);
                    isFavor = true;
                    ThemeUtil.setImageResource(favor_buttom,R.drawable.mixmedia3_isfavor);
                    CustomToast.showToast(mActivity, R.string.add_favor_success, 0);
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The screen-capture permission result is stored in the global variables only the first
        // time; later grants are ignored while one is held.
        if (requestCode == com.zenbefen.android.factory.variable.Variable.REQUEST_MEDIA_PROJECTION && resultCode == Activity.RESULT_OK) {
            if (com.zenbefen.android.factory.variable.Variable.CAPTUREINTENT == null) {
                com.zenbefen.android.factory.variable.Variable.CAPTUREINTENT = data;
                com.zenbefen.android.factory.variable.Variable.CAPTURERESULT = resultCode;
                mSharedPreferenceService.put("screenpermission", true);
            }
        }
    }

    public List<PlayBean> parseData(ArrayList<VodBean> vodBeens) {
        // The list is cleared and rebuilt, and each PlayBean takes the related item's bundle id as
        // its id.
        playBeans.clear();
        VodBean info = null;
        for (int i = 0; i < vodBeens.size(); i++) {
            info = vodBeens.get(i);
            PlayBean bean = new PlayBean();
            bean.setId(info.getBundle_id());
            bean.setTitle(info.getTitle());
            bean.setLive(false);
            bean.setCanplay(true);
            bean.setM3u8(info.getVideo());
            bean.setImg(info.getIndexpic());
            playBeans.add(bean);
        }
        // the current video goes first in the drama list
        playBeans.add(0, mPlayBean);
        mixmedia_video_detail_video_layout.setDramaDataList(playBeans);
        return playBeans;
    }


    /**
     * Reports the page-end statistics event.
     */
    private void trackPageEnd() {
        HashMap<String, Object> extraData;

        // With a loaded bean, the content data and page extras come from a fresh statistics bean;
        // without one, only the page and timing fields below are sent.
        if (bean != null) {
            CloudStatisticsShareBean statisticsShareBean = ModMixMediaUtil.getVodCloudBean(bean);
            extraData = NewsReportDataUtil.getContentDataParams(mContext, statisticsShareBean, "");
            extraData.putAll(NewsReportExtraUtil.getTRSExtraParams("稿件详情页", "", "", "C01"));
        } else {
            extraData = null;
        }

        if (extraData == null) {
            extraData = new HashMap<>();
        }

        extraData.put("come_from_which_pages", String.valueOf(StatsPageType.news_detail));
        // The leave time is now and the enter time is pageEnterTime, so the span covers everything
        // since onCreate.
        extraData.put("data_leave_page_time", System.currentTimeMillis());
        extraData.put("data_enter_page_time", pageEnterTime);
        HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getPageEndParams(sign, "稿件详情页", EventTrackNameUtil.EventTrackPageTag.vodDetail, extraData));

    }


}
