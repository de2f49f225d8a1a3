/*
 * Shows one video-on-demand item: it fetches the item by the id in the inherited bundle, builds a
 * PlayBean for the embedded player, fills a header of title, play count, share, favorite and
 * related items, and lists comments below that header. Control runs from onCreate through init,
 * which inflates the header and wires its clicks, to getItemData. On success that goes to
 * setDataToView, which copies the item's identifiers into fields and configures the player, and
 * then to initView, which loads comments (onLoadMore) and related items (getRelatedList, then
 * parseData). Share, comment, favorite and comment-count requests all read the fields
 * setDataToView fills, so they only have data after an item has loaded. A "drama_change" event
 * switches to a related item through refreshData, which reruns setDataToView without reconfiguring
 * the player.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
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

import com.zenbefen.android.factory.adapter.ModMixMediaStyle3VodPlayerListAdapter;
import com.zenbefen.android.factory.adapter.NewCommentListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.FavorBean;
import com.zenbefen.android.factory.bean.VideoRateBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modmixmediastyle3.R;
import com.zenbefen.android.factory.parse.MixMediaJsonParse;
import com.zenbefen.android.factory.player.VideoPlayListener;
import com.zenbefen.android.factory.player.VideoPlayer;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.player.util.ADJsonUtil;
import com.zenbefen.android.factory.ui.views.NoScrollListview;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.FavoriteUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ModMixMediaUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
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
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the comment list's load callback (onLoadMore) and as the player's listener, which
 * calls back into loadVideoUrl, fullScreen, share, comment and back.
 */
public class ModMixMediaStyle3VodDetail3Activity extends BaseSimpleActivity implements RecyclerDataLoadListener, VideoPlayListener {

    private View headerview;
    private RelativeLayout title_rl;
    private ImageView title_tv_intro;
    private TextView title_tv;
    private LinearLayout mixmedia_vod_player_marker_mainlayout;
    private TextView play_num;
    private NoScrollListview mixmedia3_vod_player_listview;
    private ImageView share_buttom;
    private ImageView favor_buttom;
    /**
     * True means the next tap on the title row opens the brief popup. It is false while the popup
     * is showing, and both the tap-to-close branch and the dismiss listener set it back to true.
     */
    private boolean brief_isshow = true;//标识简介是否显示-显示为true
    private PopupWindow popupWindow;
    private ModMixMediaStyle3VodPlayerListAdapter relate_adapter;
    private RecyclerViewLayout listViewLayout; //评论列表
    private NewCommentListAdapter comment_adapter;
    /**
     * Copied from the loaded item in setDataToView. module_id stays empty until an item loads, and
     * both comment methods do nothing while it is empty.
     */
    private String module_id, column_id, column_name, content_id, content_fromid, bundle_id;//模块id，栏目id，内容id
    /**
     * Set to -1 in onStop so that onStart can tell a restart from the first start and report
     * page-finished again only on a restart.
     */
    private int videoState = 0;
    private String video_url;//视频播放地址
    private String pic_url;//图片地址
    private String logo_url;//logo地址
    private String title;//视频标题
    /**
     * These 4:3 defaults stay in place for audio items, because setDataToView only overwrites the
     * ratio when is_audio does not convert to true.
     */
    private int ratioWidth = 4;//视频比例宽
    private int ratioHeight = 3;//视频比例高
    private String is_audio;//0为视频，1为音频
    private String content_url;
    /**
     * Item id, read from the bundle's "id" key on each getItemData call and replaced by
     * refreshData on a switch. It feeds the item url, favorite keys, share links and comment
     * bundles.
     */
    private String id_2;
    private Map<String, String> share_map;
    private CloudStatisticsShareBean statisticsShareBean;
    private LinearLayout mixmedia_vod_player_comment;
    private FrameLayout comment_list_layout; //评论
    private RelativeLayout mixmedia_player_layout,video_container;
    private RelativeLayout root_layout;
    private LinearLayout comment_create_layout;
    private TextView vod_player_header_edit;
    private TextView mixmedia_vod_player_comment_num;
    private View mixmedia3_vod_player_line1;
    private RelativeLayout mixmedia_vod_player_header;
    private CircleImageView vod_player_header_img;
    private VideoPlayerBase mixmedia_video_detail_video_layout;
    /**
     * A value of "1" selects network favorites (checkFavor, handlerNetFavor); any other value,
     * including an empty one, selects the local favorite store held in fdb.
     */
    private String isCloudCollection;

    /**
     * Last known favorite state of the current item. favor passes it to FavoriteUtil so the tap
     * either adds or removes, and the callbacks keep it in step with the icon.
     */
    private boolean isFavor = false; //是否被收藏
    /**
     * 视频播放
     */
    private PlayBean mPlayBean;
    /**
     * Related items converted by parseData, with mPlayBean prepended at index 0, and handed to the
     * player as its episode list.
     */
    private List<PlayBean> playBeans = new ArrayList<>();
    private VodBean bean;
    /**
     * Runs the delayed comment reload, the comment-count fetch and the float-window stop.
     * onDestroy removes everything still queued on it.
     */
    private Handler myHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mixmedia3_video_layout, false);
        root_layout = (RelativeLayout) findViewById(R.id.root_layout);
        isCloudCollection = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/cloudCollection", "0");
        mixmedia_player_layout = findViewById(R.id.mixmedia_player_layout);
        video_container = findViewById(R.id.video_container);
        // The player is created in code and inserted into video_container rather than inflated
        // from the layout.
        mixmedia_video_detail_video_layout = VideoPlayer.createVideoPlayer(mContext);
        video_container.addView(mixmedia_video_detail_video_layout);
        initBaseViews();
        // The base action bar is hidden both by flag and by visibility. setDataToView later passes
        // it to the player through showWithActionBar.
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
        listViewLayout = (RecyclerViewLayout) findViewById(R.id.comment_lv);
        comment_create_layout = (LinearLayout) findViewById(R.id.comment_create_layout);
        vod_player_header_edit = (TextView) findViewById(R.id.vod_player_header_edit);
        comment_list_layout = findViewById(R.id.comment_list_layout);
        mixmedia_vod_player_header = findViewById(R.id.mixmedia_vod_player_header);
        actionBar.setHide_actionBar(true);
        // Registration lets onEventMainThread receive the switch and comment-posted events;
        // onDestroy unregisters.
        EventUtil.getInstance().register(this);
        // init has to run before getItemData, because the response callbacks write into header
        // views that init creates.
        init();
        // The player area stays in a loading state until the item request answers. Success calls
        // showContentView; failure shows the failure container, whose click listener below retries
        // getItemData.
        showProgressView(false, mixmedia_player_layout);
        getItemData();
        mLoadingFailureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getItemData();
            }
        });
    }

    private void init() {
        // The header is inflated without a parent and attached at the top of the comment list, so
        // the title, actions and related items scroll together with the comments.
        headerview = mLayoutInflater.inflate(R.layout.mixmedia3_vod_play_header, null);
        title_rl = headerview.findViewById(R.id.title_rl);
        title_tv = headerview.findViewById(R.id.title_tv);
        title_tv_intro = headerview.findViewById(R.id.title_tv_intro);
        play_num = headerview.findViewById(R.id.play_num);
        share_buttom = headerview.findViewById(R.id.share_buttom);
        favor_buttom = headerview.findViewById(R.id.favor_buttom);
        mixmedia_vod_player_marker_mainlayout = headerview.findViewById(R.id.mixmedia_vod_player_marker_mainlayout);
        mixmedia_vod_player_comment = headerview.findViewById(R.id.mixmedia_vod_player_comment);
        mixmedia_vod_player_comment_num = headerview.findViewById(R.id.mixmedia_vod_player_comment_num);
        mixmedia3_vod_player_listview = headerview.findViewById(R.id.mixmedia3_vod_player_listview);
        mixmedia3_vod_player_line1 = headerview.findViewById(R.id.mixmedia3_vod_player_line1);
        //相关视频列表
        relate_adapter = new ModMixMediaStyle3VodPlayerListAdapter(mContext, module_data);
        mixmedia3_vod_player_listview.setAdapter(relate_adapter);
        share_buttom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分享
                share();
            }
        });
        favor_buttom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //收藏
                favor();
            }
        });
        // Builds a background in the configured button color, defaulting to #ef4850. All eight
        // radii (an x and a y for each of the four corners) are set to 2 dp.
        int button_backgroundcolor = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#ef4850");
        GradientDrawable bgnormal = new GradientDrawable();
        bgnormal.setColor(button_backgroundcolor);
        int radius = Util.toDip(2);
        bgnormal.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        listViewLayout.setHeaderView(headerview);
        // The edit field opens the login-gated comment composer; the comment-count row and the
        // comment area open the full comment list through comment(false).
        vod_player_header_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comment();
            }
        });

        mixmedia_vod_player_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comment(false);
            }
        });
        comment_list_layout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                comment(false);
            }
        });
    }

    /**
     * Opens the comment list with identifiers read from bean, whereas comment() uses the copied
     * fields. module_id only becomes non-empty in setDataToView, after bean has been set, so bean
     * is present whenever this proceeds.
     */
    private void comment(boolean focou) {
        if (!TextUtils.isEmpty(module_id)) {
            Bundle bundle = new Bundle();
            bundle.putString("cmid", id_2);
            bundle.putString("app_uniqueid", bean.getBundle_id());
            bundle.putString("mod_uniqueid", bean.getModule_id());
            bundle.putString("content_id", bean.getContent_fromid());
            bundle.putString("column_id", bean.getColumn_id());
            bundle.putString("content_title", bean.getTitle());
            Go2Util.goToComment(mContext, sign, focou, bundle);

        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces the stored intent so later reads see the new one. Module data is then
        // refreshed before the item is fetched again for the new id.
        setIntent(intent);
        getModuleData();
        getItemData();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setBackView(R.drawable.nav_back_reversed_selector);
        actionBar.setTitle("");
    }

    private void getItemData() {
        // The id is re-read on every call, so both the failure-retry click and onNewIntent fetch
        // the current item.
        id_2 = bundle.getString("id");
        String url = ConfigureUtils.getUrl(api_data, "item") + "&id=" + id_2;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                try {
                    // The item endpoint may answer with a JSON array, in which case the first
                    // element is used, or with a single object. If parsing throws, bean keeps its
                    // previous value.
                    if (result.startsWith("[{")) {
                        bean = MixMediaJsonParse.getVodList(result).get(0);
                    } else {
                        bean = MixMediaJsonParse.getVodDetailBean(new JSONObject(result));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (bean == null) {
                    showLoadingFailureContainer(false, mixmedia_player_layout);
                    return;
                }
                // The PlayBean is built before setDataToView so that parseData, reached through
                // initView and getRelatedList, can prepend it to the episode list.
                mPlayBean = new PlayBean();
                mPlayBean.setCanplay(true);
                mPlayBean.setId(bean.getId());
                mPlayBean.setTitle(bean.getTitle());
                mPlayBean.setM3u8(bean.getVideo());
                mPlayBean.setImg(bean.getIndexpic());
                showContentView(false, mixmedia_player_layout);
                //设置控件数据
                setDataToView(bean, true);
                // Builds a rate entry from each element of video.stream (m3u8, name, unique_id).
                // Any parse failure, such as a missing "video" key, is swallowed so the page still
                // shows.
                try {
                    JSONObject json = new JSONObject(result);
                    ArrayList<VideoRateBean> roteBeanList = new ArrayList<>();
                    JSONObject videoJson = new JSONObject(JsonUtil.parseJsonBykey(json, "video"));
                    JSONArray jsonArray = new JSONArray(JsonUtil.parseJsonBykey(videoJson, "stream"));
                    int length = jsonArray.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject role_json = jsonArray.getJSONObject(i);
                        VideoRateBean vb = new VideoRateBean();
                        vb.setM3u8(JsonUtil.parseJsonBykey(role_json, "m3u8"));
                        vb.setName(JsonUtil.parseJsonBykey(role_json, "name"));
                        vb.setStream_name(JsonUtil.parseJsonBykey(role_json, "unique_id"));
                        roteBeanList.add(vb);
                    }
                } catch (Exception e) {
                }
                try {
                    // Ad data comes from the same response and is given to the player together
                    // with mPlayBean. Errors are only logged, so a malformed ad block leaves the
                    // loaded page intact.
                    mixmedia_video_detail_video_layout.initAdData(ADJsonUtil.parseAdData(result), mPlayBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // After showing the failure state, the last known video_url is tried. On a first
                // load that url is still null, so loadVideoUrl only shows the invalid-address
                // toast.
                showLoadingFailureContainer(false, mixmedia_player_layout);
                //播放默认地址
                loadVideoUrl(video_url);
            }
        });
    }

    private void setDataToView(VodBean bean, boolean isFirst) {
        video_url = bean.getVideo();
        this.title = bean.getTitle();
        this.is_audio = bean.getIs_audio();
        // Audio items keep the current ratio, which is the 4:3 default unless an earlier item
        // changed it.
        if (!ConvertUtils.toBoolean(is_audio)) {
            this.ratioWidth = bean.getRatioWidth();
            this.ratioHeight = bean.getRatioHeight();
        }
        // An empty logo falls back to the item's index picture.
        this.logo_url = TextUtils.isEmpty(bean.getLogo()) ? bean.getIndexpic() : bean.getLogo();
        column_id = bean.getColumn_id();
        column_name = bean.getColumn_name();
        bundle_id = bean.getBundle_id();
        module_id = bean.getModule_id();
        content_id = bean.getContent_id();
        content_fromid = bean.getContent_fromid();
        // The statistics bean is rebuilt and page-finished is reported for every item shown,
        // including each switch.
        statisticsShareBean = ModMixMediaUtil.getVodCloudBean(bean);
        ModMixMediaUtil.vodPageFinished(mContext, statisticsShareBean);

        if (!Util.isEmpty(isCloudCollection) && isCloudCollection.equals("1")) {
            //收藏
            checkFavor();
        } else {
            // The outer call hands over a callback in which the local store is queried with id_2
            // under the "video" key, and the icon and isFavor are set from the answer.
            FavoriteUtil.isFavor(new FavoriteUtil.IsFavor() {
                @Override
                public void isFavorite() {
                    if (FavoriteUtil.isFavor(fdb, id_2, "video")) {
                        ThemeUtil.setImageResource(mContext,favor_buttom,R.drawable.mixmedia3_isfavor);
                        isFavor = true;
                    } else {
                        ThemeUtil.setImageResource(mContext,favor_buttom,R.drawable.mixmedia3_favor);
                        isFavor = false;
                    }
                }
            });
        }


        // The player is configured only for the first item. Calls from refreshData pass false and
        // leave that configuration as it is.
        if (isFirst) {
            mixmedia_video_detail_video_layout
                    .showWithActionBar(actionBar)
                    .setVideoLayoutBaseData(sign, module_data, ratioWidth, ratioHeight, Variable.WIDTH)
                    .displayLogo(logo_url)
                    .setProgramName(title)
                    .setUploadData(false, id_2, title, column_id, column_name)
                    .setOnVideoPlayListener(this)
                    .setTopShareBtnVisible(false)
                    .setIs_audio(is_audio)
                    .setAutoRoate(true)
                    .onOrientationPortrait();
            mixmedia_video_detail_video_layout.setDramaText(getString(R.string.relation));
        }

        // Re-run for every item, so the header text, the comment list and the related list all
        // follow the current bean.
        initView();
    }

    /**
     * 检查收藏
     */
    private void checkFavor() {
        FavorBean favorBean = new FavorBean();
        favorBean.setContent_id(id_2);
        favorBean.setMod_uniqueid("video");
        FavoriteUtil.queryNetFavor(mContext, sign, favorBean, new FavoriteUtil.FavorListener() {
            @Override
            public void success(String json) {
                // The response string is converted to a boolean to get the favorite state. An
                // error leaves the icon and isFavor unchanged.
                if (ConvertUtils.toBoolean(json)) {
                    ThemeUtil.setImageResource(mContext,favor_buttom,R.drawable.mixmedia3_isfavor);
                    isFavor = true;
                } else {
                    ThemeUtil.setImageResource(mContext,favor_buttom,R.drawable.mixmedia3_favor);
                    isFavor = false;
                }
            }

            @Override
            public void error() {
            }
        });
    }

    private void initView() {
        title_tv.setText(bean.getTitle());
        // Shows the click count followed by the localized "plays" suffix.
        play_num.setText(ConvertUtils.toString(bean.getClick_num() + Util.getString(R.string.play_num)));
        title_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] location = new int[2];
                title_rl.getLocationOnScreen(location);
                if (brief_isshow) {//显示
                    brief_isshow = false;// 显示以后置为false
                    View content = createContent();
                    // The popup height fills the space below the title row's top edge, minus 40
                    // dp. For example, with Variable.HEIGHT 1920, a row top at 800 px and 40 dp
                    // equal to 120 px, the height is 1920 − 800 − 120 = 1000 px.
                    popupWindow = new PopupWindow(content, Variable.WIDTH, Variable.HEIGHT - location[1] - Util.dip2px(40), false);
                    popupWindow.setFocusable(true);
                    // A background drawable is set so that the focusable popup can be dismissed by
                    // an outside touch or the back key, which fires the dismiss listener below.
                    popupWindow.setBackgroundDrawable(new PaintDrawable());
                    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            brief_isshow = true;// 关闭以后置为true
                            title_tv_intro.setSelected(false);
                        }
                    });
                    popupWindow.showAsDropDown(v);
                    title_tv_intro.setSelected(true);
                } else {//关闭
                    // The dismiss listener also sets the flag to true, so closing by tap and
                    // closing by outside touch leave the same state.
                    brief_isshow = true;//关闭之后就置为true
                    popupWindow.dismiss();
                    title_tv_intro.setSelected(false);
                }
            }
        });
        //读取评论
        if (comment_adapter == null) {
            // The adapter is created once and reused across switches; setBundleData points it at
            // the current item's ids.
            comment_adapter = new NewCommentListAdapter(mContext, mDataRequestUtil, sign, fdb);
        }
        comment_adapter.setBundleData(sign, id_2, content_id, module_id, null, column_id, null, id_2);
        listViewLayout.setAdapter(comment_adapter);
        listViewLayout.setEmpty_tip(Util.getString(R.string.no_comment));
        listViewLayout.setEmptyTipColor(0xff999999);
        listViewLayout.setListLoadCall(this);
        // Old comments are cleared and a refresh load starts at offset 0, which also schedules the
        // count fetch.
        comment_adapter.clearData();
        onLoadMore(listViewLayout, true);
        getRelatedList();
    }

    private View createContent() {
        // A new view is inflated on each open, so the brief and column name always match the
        // current bean.
        View view = LayoutInflater.from(mContext).inflate(R.layout.mixmedia3_brief_tv, null);
        TextView brief_type = view.findViewById(R.id.brief_type);
        TextView tv = view.findViewById(R.id.brief_tv);
        tv.setText(bean.getBrief());
        brief_type.setText(bean.getColumn_name());
        return view;
    }

    private void getRelatedList() {
        Map<String, String> para = new HashMap<>();
        para.put("site_id", bean.getSite_id());
        para.put("column_id", bean.getColumn_id());
        para.put("title", bean.getTitle());
        // The current item is excluded, and offset 0 with count 4 requests at most four related
        // items.
        para.put("exclude_id", bean.getContent_id());
        para.put("bundle_id", bean.getBundle_id());
        para.put("keywords", bean.getKeywords());
        para.put("offset", "0");
        para.put("count", "4");
        String url2 = ConfigureUtils.getUrl(api_data, "related_content", para);
        // Cleared before the request, so items from the previous video disappear even if the
        // request fails.
        relate_adapter.clearData();
        mDataRequestUtil.request(url2, new HGLNet.SuccessResponseListener() {
            //没有相关视频的时候隐藏该视频地址
            @Override
            public void successResponse(String response) {
                // An invalid response, an empty list or a network error all hide the related
                // section.
                if (!ValidateHelper.isValidData(mActivity, response, false)) {
                    Util.setVisibility(mixmedia_vod_player_marker_mainlayout, View.GONE);
                    return;
                }
                ArrayList<VodBean> releatedList = MixMediaJsonParse.getVodList(response);
                if (releatedList != null && releatedList.size() > 0) {
                    Util.setVisibility(mixmedia_vod_player_marker_mainlayout, View.VISIBLE);
                    relate_adapter.appendData(releatedList);
                    // The same related items also become the player's episode list, after the
                    // current item.
                    parseData(releatedList);
                } else {
                    Util.setVisibility(mixmedia_vod_player_marker_mainlayout, View.GONE);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                Util.setVisibility(mixmedia_vod_player_marker_mainlayout, View.GONE);
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //  竖屏和横屏的切换。
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            mCanL2R = false;
            mixmedia_video_detail_video_layout.onOrientationLandscape();
            mixmedia_vod_player_header.setVisibility(View.GONE);
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            mCanL2R = true;
            mixmedia_video_detail_video_layout.onOrientationPortrait();
            mixmedia_vod_player_header.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void loadVideoUrl(String url) {
        // The url argument is only checked for null or empty; the player is then given mPlayBean.
        if ("".equals(url) || url == null) {
            showToast(Util.getString(R.string.invalid_addres), 100);
            return;
        } else {
            mixmedia_video_detail_video_layout.setPlayBean(mPlayBean);
        }
    }

    @Override
    public void fullScreen() {
        ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void share() {
        if (bean == null) {
            return;
        }
        // The text is a localized prefix, the app name, a localized suffix, then the title in 《》
        // followed by a space.
        String share_content = ResourceUtils.getString(R.string.mix_media_3_share_person) + Variable.APP_NAME + ResourceUtils.getString(R.string.mix_media_3_share_client) + '《' + title + '》' + " ";
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", share_content);
        bundle.putString("module", sign);
        content_url = bean.getContent_url();
        // A non-empty SHARE_Default_Link takes priority, giving that link +
        // "pages/dianbo/index.html?id=" + id_2. Otherwise the item's content_url is extended with
        // "&" when it already has a "?", else with "?". For example, "a?b=1" with id 42 becomes
        // "a?b=1&_hgOutLink=vod/NewsDetail&id=42".
        bundle.putString("content_url", !TextUtils.isEmpty(Variable.SHARE_Default_Link) ? Variable.SHARE_Default_Link + "pages/dianbo/index.html?id=" + id_2 : content_url.contains("?") ? content_url + "&_hgOutLink=vod/NewsDetail&id=" + id_2 : content_url + "?_hgOutLink=vod/NewsDetail&id=" + id_2);
        bundle.putString("pic_url", pic_url);
        bundle.putSerializable("CloudStatisticsbean", statisticsShareBean);
        Go2Util.goShareActivity(mContext, sign, bundle, share_map);
    }

    /**
     * 富视频沉浸式播放器自己的评论页面
     */
    @Override
    public void comment() {
        // Goes through LoginUtil.goLoginComment using the fields copied in setDataToView, and also
        // passes the statistics bean.
        if (!TextUtils.isEmpty(module_id)) {
            Bundle bundle = new Bundle();
            bundle.putString("cmid", id_2);
            bundle.putString("app_uniqueid", bundle_id);
            bundle.putString("mod_uniqueid", module_id);
            bundle.putString("content_id", content_id);
            bundle.putString("column_id", column_id);
            bundle.putSerializable("CloudStatisticsbean", statisticsShareBean);
            LoginUtil.goLoginComment(mContext, sign, bundle);
        }
    }

    //退出页面
    @Override
    public void back() {
        // In landscape, back first returns to portrait; only a back in portrait leaves the page.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            goBack();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mixmedia_video_detail_video_layout.onResume();
        // If the floating-window service is running, it is stopped 100 ms later through myHandler,
        // so onDestroy can cancel the stop.
        if (Util.isServiceRunning("com.zenbefen.android.factory.views.floatwindow.FloatWindowService")) {
            myHandler.postDelayed(new Runnable() {
                @Override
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
        // Only true after an onStop has set videoState to -1, so a page that comes back to the
        // front reports page-finished again.
        if (videoState == -1 && bean != null) {
            ModMixMediaUtil.vodPageFinished(mContext, statisticsShareBean);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        mixmedia_video_detail_video_layout.onStop();
        videoState = -1;
        // Reports the player's current duration divided by 1000 with integer division; for
        // example, 95400 is sent as "95".
        ModMixMediaUtil.onVodStatisticAction(mContext, statisticsShareBean, String.valueOf(mixmedia_video_detail_video_layout.getCurrentDuration() / 1000));
    }

    @Override
    protected void onPause() {
        super.onPause();
        mixmedia_video_detail_video_layout.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mixmedia_video_detail_video_layout.onDestroy();
        // Clears pending delayed tasks, such as the comment reload or the service stop, so none
        // run after destruction.
        myHandler.removeCallbacksAndMessages(null);
        EventUtil.getInstance().unregister(this);
    }

    /**
     * 加载列表
     */
    @Override
    public void onLoadMore(final RecyclerListener recyclerLayout, final boolean isRefresh) {
        final BaseSimpleRecycleAdapter adapter = recyclerLayout.getAdapter();
        if (adapter == null) {
            return;
        }
        // A refresh starts at 0; a load-more starts at the number of comments already shown, so
        // with 20 shown the request uses offset 20.
        int offset = 0;
        if (!isRefresh) {
            offset = adapter.getAdapterItemCount();
        }
        if (isRefresh) {
            // Only refreshes update the comment count, 300 ms later.
            myHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getCommentNum();
                }
            }, 300);
        }

        Map<String, String> para = new HashMap<>();
        // The same content_fromid is sent under three parameter names.
        para.put("cid", content_fromid);
        para.put("contentid", content_fromid);
        para.put("content_id", content_fromid);
        para.put("column_id", column_id);
        para.put("mod_uniqueid", module_id);
        para.put("app_uniqueid", bundle_id);
        para.put("offset", String.valueOf(offset));
        final String requesturl = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/comment_url", para);
        // On a refresh into an empty list, a cached response stored under this exact url is shown
        // first, and the network answer then replaces it.
        if (isRefresh && recyclerLayout.getAdapter().isEmpty()) {
            DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, requesturl);
            if (dbListBean != null) {
                adapter.clearData();
                adapter.appendData(JsonUtil.getCommentBeanList(dbListBean.getData()));
                recyclerLayout.showData(false);
            }
        }
        mDataRequestUtil.request(requesturl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    // An invalid response clears the list and hides the divider on a refresh; on a
                    // load-more it changes nothing apart from the finally block.
                    if (!ValidateHelper.isValidData(mActivity, response, false)) {
                        if (isRefresh) {//为刷新的时候移除所有数据
                            adapter.clearData();
                            Util.setVisibility(mixmedia3_vod_player_line1, View.GONE);
                        }
                        return;
                    }
                    if (isRefresh) {
                        // Only refresh responses are cached, keyed by the url built with offset 0,
                        // which is the url the cache lookup above uses.
                        Util.save(fdb, DBListBean.class, response, requesturl);
                    }
                    ArrayList<CommentBean> data = JsonUtil.getCommentBeanList(response);
                    if (data == null || data.size() == 0) {
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                        } else {
                            Util.setVisibility(mixmedia3_vod_player_line1, View.GONE);
                        }
                    } else {
                        if (isRefresh) {
                            adapter.clearData();
                            Util.setVisibility(mixmedia3_vod_player_line1, View.VISIBLE);
                        }
                        adapter.appendData(data);
                    }
                    // Further loading is allowed only when a full page arrived. For example, with
                    // DEFAULT_COUNT 20, 20 items enable it and 12 items disable it.
                    recyclerLayout.setPullLoadEnable(data != null && data.size() >= Variable.DEFAULT_COUNT);
                } finally {
                    // Runs on every successful response, including the early return, so the list
                    // always leaves its loading state.
                    recyclerLayout.showData(true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                recyclerLayout.showFailure();
                ValidateHelper.showFailureError(mActivity, error);
            }
        });
    }

    /**
     * 屏蔽并处理返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The back key always goes to goBack directly, without the orientation check in
                // back().
                goBack();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 获取评论数量
     */
    private void getCommentNum() {
        Map<String, String> para = new HashMap<>();
        para.put("cid", content_fromid);
        para.put("contentid", content_fromid);
        para.put("content_id", content_fromid);
        para.put("column_id", column_id);
        para.put("mod_uniqueid", module_id);
        para.put("app_uniqueid", bundle_id);
        // The same comment url with "&a=count" asks for the count. The label is updated only when
        // the validator returns "success", and parse errors leave it unchanged.
        String comment_url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/comment_url", para) + "&a=count";
        mDataRequestUtil.request(comment_url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                try {
                    if (!TextUtils.equals("success", ValidateHelper.getHogeValidData(mActivity, json))) {
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(json);
                    String total = JsonUtil.parseJsonBykey(jsonObject, "total");
                    mixmedia_vod_player_comment_num.setText(total + mContext.getResources().getString(R.string.mixmedia3_vod_player_comment_num));
                } catch (Exception e) {
                }
            }
        }, null);
    }

    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);
        if (EventUtil.isEvent(eventBean, "vod", "drama_change")) {
            // The event object is cast to an Integer index into the related-item adapter.
            Integer index = (Integer) eventBean.object;
            refreshData(index);
        }
        if (EventUtil.isEvent(eventBean, sign, "comment_action_comment")) {
            if (eventBean.object instanceof String && TextUtils.equals((String) eventBean.object, "success")) {
                // After a comment is posted, the list is refreshed 200 ms later through the same
                // refresh path, which also updates the count.
                myHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onLoadMore(listViewLayout, true);
                    }
                }, 200);
            }
        }
    }

    /**
     * 切换视频
     */
    public void refreshData(int index) {
        // Out-of-range indexes are ignored. id_2 and bean are replaced before setDataToView, so
        // favorites, comments and related items follow the new item.
        if (null != relate_adapter && relate_adapter.getCount() > index) {
            VodBean bean = (VodBean) relate_adapter.getItems().get(index);
            id_2 = bean.getId();
            this.bean = bean;
            setDataToView(this.bean, false);
        }
    }


    /**
     * 收藏
     */
    private void favor() {
        // In cloud mode the item goes to the network store through handlerNetFavor, with isFavor
        // choosing add or remove. The first listener's success marks the item as a favorite and
        // the second's clears it.
        if (!Util.isEmpty(isCloudCollection) && isCloudCollection.equals("1")) {
            if (bean == null) {
                CustomToast.showToast(mActivity, R.string.add_favor_fail, 0);
                return;
            }
            FavorBean cloudBean = new FavorBean();
            cloudBean.setApp_uniqueid("video");
            cloudBean.setMod_uniqueid("video");
            cloudBean.setContent_id(id_2);
            cloudBean.setTitle(bean.getTitle());
            cloudBean.setIndexpic(bean.getIndexpicBean());
            cloudBean.setModule_id(bean.getModule_id());
            // The outlink is built from sign, the page path and id_2.
            cloudBean.setOutlink(sign + "/ModMixMediaStyle3VodDetail1?id=" + id_2);
            FavoriteUtil.handlerNetFavor(isFavor, mContext, sign, cloudBean, new FavoriteUtil.FavorListener() {
                @Override
                public void success(String json) {
                    ModMixMediaUtil.vodCollectEvent(mContext, statisticsShareBean);
                    isFavor = true;
                    ThemeUtil.setImageResource(mContext,favor_buttom,R.drawable.mixmedia3_isfavor);
                    CustomToast.showToast(mActivity, R.string.add_favor_success, 0);
                }

                @Override
                public void error() {
                    CustomToast.showToast(mActivity, R.string.add_favor_fail, 0);

                }
            }, new FavoriteUtil.FavorListener() {
                @Override
                public void success(String json) {
                    isFavor = false;
                    ThemeUtil.setImageResource(mContext,favor_buttom,R.drawable.mixmedia3_favor);
                    CustomToast.showToast(mActivity, R.string.remove_favor_success, 0);

                }

                @Override
                public void error() {
                    CustomToast.showToast(mActivity, R.string.remove_favor_fail, 0);

                }
            });
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("id", id_2);
            map.put("module_id", "video");
            map.put("outlink", sign + "/ModMixMediaStyle3VodDetail1?id=" + id_2);
            // In local mode a missing bean or an empty title counts as an add failure, and nothing
            // is stored.
            if (bean == null || TextUtils.isEmpty(bean.getTitle())) {
                CustomToast.showToast(mActivity, R.string.add_favor_fail, 0);
                return;
            }
            map.put("title", bean.getTitle());
            map.put("pic1", bean.getIndexpic());
            FavoriteUtil.handlerFavor(isFavor, fdb, map, new FavoriteUtil.HandleFavor() {
                @Override
                public void removeFavorite() {
                    isFavor = false;
                    ThemeUtil.setImageResource(mContext,favor_buttom,R.drawable.mixmedia3_favor);
                    CustomToast.showToast(mActivity, R.string.remove_favor_success, 0);
                }

                @Override
                public void addFavorite() {
                    ModMixMediaUtil.vodCollectEvent(mContext, statisticsShareBean);
                    isFavor = true;
                    ThemeUtil.setImageResource(mContext,favor_buttom,R.drawable.mixmedia3_isfavor);
                    CustomToast.showToast(mActivity, R.string.add_favor_success, 0);
                }
            });
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first granted screen-capture result is kept, in global variables, and the
        // permission flag is persisted; later results are ignored while CAPTUREINTENT is set.
        if (requestCode == Variable.REQUEST_MEDIA_PROJECTION && resultCode == RESULT_OK) {
            if (Variable.CAPTUREINTENT == null) {
                Variable.CAPTUREINTENT = data;
                Variable.CAPTURERESULT = resultCode;
                mSharedPreferenceService.put("screenpermission", true);
            }
        }
    }

    /**
     * 多集切换相关
     */
    public List<PlayBean> parseData(ArrayList<VodBean> res) {
        // The list is rebuilt on each call. Each related item becomes a non-live, playable
        // PlayBean whose id is taken from the item's bundle id.
        playBeans.clear();
        for (int i = 0; i < res.size(); i++) {
            VodBean bean = res.get(i);
            PlayBean playBean = new PlayBean();
            playBean.setId(bean.getBundle_id());
            playBean.setTitle(bean.getTitle());
            playBean.setLive(false);
            playBean.setCanplay(true);
            playBean.setM3u8(bean.getVideo());
            playBean.setImg(bean.getIndexpic());
            playBeans.add(playBean);
        }
        // The current item goes in front, so related item i sits at position i + 1; four related
        // items give five entries.
        playBeans.add(0, mPlayBean);
        mixmedia_video_detail_video_layout.setDramaDataList(playBeans);
        return playBeans;
    }

    @Override
    protected boolean notchAuto() {
        return true;
    }

    @Override
    protected void left2Right() {

    }
}
