/*
 * Shows the detail screen for one contribution. The contribution's id comes from the launch
 * bundle, and the screen fills a header view with the author, tag, time, text, review reply,
 * location, video or audio, and pictures, with a refreshable comment list below it. onCreate reads
 * the configuration flags, builds the header, the list and the click handlers in that order, then
 * requests the detail; a successful detail response fills the header and loads the first comment
 * page. Comments come either from a view model when Variable.USE_XY_MEMBER is set, or from a
 * configured comment URL backed by a local cache. A tap on the video cover starts an inline
 * player, which then receives list scrolling, lifecycle, orientation and back-key events; an
 * action-bar menu offers report and share, both built from the loaded detail.
 */
package com.zenbefen.android.factory;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.listener.RecyclerHeaderMoveListener;
import com.zenbefen.android.factory.adapter.NewCommentListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.bean.ContributeBean;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.comment.XYCommentUtil;
import com.zenbefen.android.factory.comment.XYCommentViewModel;
import com.zenbefen.android.factory.comment.bean.XYCommentCountParam;
import com.zenbefen.android.factory.comment.bean.XYCommentListParam;
import com.zenbefen.android.factory.comment.bean.XYCommentListResult;
import com.zenbefen.android.factory.constants.ContributeModuleData;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.factory.list.recycler.VideoPlayerOfRecyclerView;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.listeners.VideoOrientationPortraitFullListener;
import com.zenbefen.android.factory.modcontributestyle1.R;
import com.zenbefen.android.factory.parse.ContributeJsonUtil;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ContributeAudioViewLayout;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SpannableStringUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.utils.ShareCommonUtil;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves as the comment list's load callback: the list calls onLoadMore for pull-to-refresh and
 * load-more, and this class also calls it directly once the detail arrives and when returning from
 * a comment screen with isRefreshComment set.
 */
public class ModContributeStyle1Detail1Activity extends BaseSimpleActivity implements RecyclerDataLoadListener {

    private LinearLayout root_main;
    /**
     * Contribution id taken from the launch bundle's "id" key; it is the id in the detail URL, in
     * both comment requests, in the comment screens, and in the report and share links.
     */
    private String id_2;
    private ImageView shareImg;
    private ContributeBean detailBean;
    /**
     * Stays empty until a non-audio contribution with a video source loads, so until then a tap on
     * the video cover does nothing.
     */
    private String videoUrl = "";

    /**
     * Read from configuration with "1" as the default value; the share menu icon is shown only
     * when this is true and the contribution's audit value is "2".
     */
    private boolean detailShowRightShare;

    /**
     * When true, the share bundle gets an empty pic_url instead of the contribution's picture.
     */
    private boolean shareImageIsAppIcon;
    /**
     * Play info handed to the inline player; setDataToView builds it with the contribution id, the
     * video URL and position -1.
     */
    private ListVideoBean videobean;
    private int ratioWidth;
    private int ratioHeight;
    /**
     * When true, the body text and review reply are rendered through
     * SpannableStringUtil.setHtmlSpanText instead of plain setText.
     */
    private boolean enableLink;
    /**
     * 广播播放---start
     */
    private String audioUrl = "";
    private ContributeAudioViewLayout audio_layout;
    /**
     * 广播播放---end
     */

    private int picWidth;
    /**
     * picWidth is the screen width less 24dp and picHeight is 0.56 of that; both are set in
     * onCreate before initHeader, which sizes the video cover with them.
     */
    private int picHeight;

    // 头布局
    private View detailHeaderView;
    private CircleImageView contribute_detail_head_img;
    private TextView contribute_detail_tag, contribute_detail_name, contribute_detail_time;
    private TextView contribute_detail_content;
    private RelativeLayout contribute_detail_video_layout;
    private ImageView contribute_detail_video_img;
    private LinearLayout contribute_header_pic_layout;
    private LinearLayout contribute_detail_location_layout;
    private TextView contribute_detail_location, contribute_detail_commentnum;
    private TextView contribute_reply_content;
    private View contribute_new_hot_view;
    private LinearLayout contribute_detail_edit_reply_layout, comment_new_view_layout;
    private RelativeLayout contribute_views_layout;
    /**
     * 视频播放---start
     */
    private VideoPlayerOfRecyclerView listVideoPlayer;
    /**
     * Both listeners come from the player once a tap creates it: the scroll listener gets every
     * list scroll event, and the header listener is installed on the refresh view so the player
     * also receives header movement.
     */
    private RecyclerHeaderMoveListener headerMoveListener;
    private VideoPlayerOfRecyclerView.IListScrollListener listScrollListener;
    /**
     * 视频播放---end
     */
    private boolean isRefreshComment;

    /**
     * 底部布局---start
     */
    private boolean hideCommentLayout;
    /**
     * note_footer_ll is the bottom comment bar whose visibility the config flag, orientation and
     * vertical full-screen all change; video_parent_ll is handed to the player through setParams.
     */
    private LinearLayout note_footer_ll,video_parent_ll;
    private LinearLayout detail_comment_layout;
    private TextView comment_num_tv;
    private FrameLayout comment_list_layout;
    /**
     * 底部布局---end
     */

    /**
     * 列表
     */
    private RecyclerViewLayout mListView;
    /**
     * Holds the comment rows under the header; onLoadMore clears it on a refresh and appends to it
     * on every non-empty page.
     */
    private NewCommentListAdapter adapter;

    /**
     * 统计分享
     */
    private CloudStatisticsShareBean statisticsShareBean;
    /**
     * Comment icon in the header, shown and hidden together with the two comment count texts.
     */
    private ImageView img;

    /**
     * Used only on the USE_XY_MEMBER path, for the comment count and the comment pages; it is
     * created at the end of onCreate.
     */
    private XYCommentViewModel mXYCommentViewModel;

    /**
     * Called by the player when it enters or leaves its vertical full-screen mode. Entering hides
     * the action bar, list and footer so only the player stays visible; leaving restores them, but
     * shows the footer only when configuration does not hide the comment bar, matching initViews.
     */
    protected VideoOrientationPortraitFullListener verticalFullListener = new VideoOrientationPortraitFullListener() {
        @Override
        public void verticalFull(boolean verticalFull) {
            if(verticalFull){
                if(listVideoPlayer != null){
                    listVideoPlayer.updateVericalFull();
                }

                Util.setVisibility(actionBar, View.GONE);
                Util.setVisibility(mListView, View.GONE);
                Util.setVisibility(note_footer_ll, View.GONE);
            }else{
                if(listVideoPlayer != null){
                    listVideoPlayer.updatePortraitVideo();
                }

                Util.setVisibility(actionBar, View.VISIBLE);
                Util.setVisibility(mListView, View.VISIBLE);
                if (!hideCommentLayout) {
                    Util.setVisibility(note_footer_ll, View.VISIBLE);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contribute1_detail_layout);

        // bundle holds the launch extras kept by the base activity; if "id" is missing, id_2 is
        // null, and string concatenation then puts "null" into the detail URL.
        id_2 = bundle.getString("id");

        // For example, a 1080px screen with 24dp equal to 72px gives picWidth 1008 and picHeight
        // (int)(1008 × 0.56) = 564.
        picWidth = Variable.WIDTH - Util.dip2px(24);
        picHeight = (int) (picWidth * 0.56);

        // Registers for events delivered to onEventMainThread; the matching unregister is in
        // onDestroy.
        EventUtil.getInstance().register(this);

        // Each flag is read once here; from the default strings passed to getMultiValue, the
        // right-side share is "1" and the other three are "0" unless configuration sets them.
        detailShowRightShare = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/detailShowRightShare", "1"), true);
        shareImageIsAppIcon = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/shareImageIsAppIcon", "0"));
        hideCommentLayout = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, ContributeModuleData.hiddenComment, "0"));
        enableLink = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, ContributeModuleData.enableCheckLink, "0"));
        // The order matters: initHeader needs picWidth and picHeight, initViews sets the header it
        // inflated on the list, and setLisetents attaches listeners to views found by both.
        initHeader();
        initViews();
        setLisetents();

        // On success this fills the header and then loads the first comment page.
        getDataFromNet();

        mXYCommentViewModel = new ViewModelProvider((ViewModelStoreOwner) mContext).get(XYCommentViewModel.class);
    }

    private void initHeader() {
        // Inflated with a null parent; initViews gives it explicit match-parent, wrap-content
        // layout params before it becomes the list header.
        detailHeaderView = LayoutInflater.from(mContext).inflate(R.layout.contribute1_detail_header_layout, null);
        assignViews(detailHeaderView);

        // The cover gets a fixed picWidth × picHeight size, for example 1008 × 564, whatever image
        // loads into it later.
        RelativeLayout.LayoutParams video_img_param = new RelativeLayout.LayoutParams(picWidth, picHeight);
        contribute_detail_video_img.setLayoutParams(video_img_param);

        // The tag gets a grey stroked outline, and the location row a light grey background with a
        // rounded radius of toDip(15).
        ThemeUtil.setStrokeBg(contribute_detail_tag, Color.parseColor("#999999"), Util.toDip(3));
        contribute_detail_location_layout.setBackgroundDrawable(ContributeJsonUtil.getGradientDrawable(Color.parseColor("#f2f2f2"), Util.toDip(15)));

    }

    /**
     * Binds the fields to views inside the inflated header rather than the activity content; it
     * runs before initViews and setLisetents use any of them.
     */
    private void assignViews(View detailHeaderView) {
        // Made visible by setDataToView only once a detail exists.
        root_main = detailHeaderView.findViewById(R.id.root_main);
        contribute_detail_head_img = detailHeaderView.findViewById(R.id.contribute_detail_head_img);
        contribute_detail_tag = detailHeaderView.findViewById(R.id.contribute_detail_tag);
        contribute_detail_name = detailHeaderView.findViewById(R.id.contribute_detail_name);
        contribute_detail_time = detailHeaderView.findViewById(R.id.contribute_detail_time);
        contribute_detail_content = detailHeaderView.findViewById(R.id.contribute_detail_content);
        contribute_detail_video_layout = detailHeaderView.findViewById(R.id.contribute_detail_video_layout);
        contribute_detail_video_img = detailHeaderView.findViewById(R.id.contribute_detail_video_img);

        audio_layout = detailHeaderView.findViewById(R.id.audio_layout);
        contribute_header_pic_layout = detailHeaderView.findViewById(R.id.contribute_header_pic_layout);
        contribute_detail_location_layout = detailHeaderView.findViewById(R.id.contribute_detail_location_layout);
        contribute_detail_location = detailHeaderView.findViewById(R.id.contribute_detail_location);

        contribute_detail_commentnum = detailHeaderView.findViewById(R.id.contribute_detail_commentnum);
        img = detailHeaderView.findViewById(R.id.img);

        contribute_detail_edit_reply_layout = detailHeaderView.findViewById(R.id.contribute_detail_edit_reply_layout);
        contribute_new_hot_view = detailHeaderView.findViewById(R.id.contribute_new_hot_view);
        contribute_reply_content = detailHeaderView.findViewById(R.id.contribute_reply_content);
        contribute_views_layout = detailHeaderView.findViewById(R.id.contribute_views_layout);
        comment_new_view_layout = detailHeaderView.findViewById(R.id.comment_new_view_layout);
    }

    private void setLisetents() {
        contribute_detail_video_layout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The cover tap acts only when setDataToView has stored a video URL.
                if (!Util.isEmpty(videoUrl)) {
                    //关掉广播控件
                    stopService(new Intent(mContext, AudioService.class));
                    // A tap while the player is already on is ignored, so a running video is not
                    // restarted.
                    if (listVideoPlayer != null && listVideoPlayer.isPlayerOn()) {
                        return;
                    }
                    // An existing player is destroyed and then reinitialised at the tapped view's
                    // measured size. It is wired to the list's layout manager, the header-move
                    // listener and the scroll listener, given the play info, started from the
                    // tapped view, and then given the vertical full-screen listener. Any exception
                    // is printed, and the tap then has no further effect.
                    try {
                        if (listVideoPlayer == null) {
                            listVideoPlayer = new VideoPlayerOfRecyclerView();
                        }else{
                            listVideoPlayer.onDestroy();
                        }
                        listVideoPlayer.initVideoView(mContext, module_data, v.getMeasuredWidth(), v.getMeasuredHeight());
                        listVideoPlayer.setParams(video_parent_ll, (LinearLayoutManager) mListView.getRecyclerview().getLayoutManager());
                        listVideoPlayer.setFragmentParent(tintManager, layout_4);
                        listScrollListener = listVideoPlayer.getScrollListener();
                        headerMoveListener = listVideoPlayer.getHeaderMoveListener();
                        mListView.getxRefreshRecycleView().setHeaderMoveListener(headerMoveListener);
                        listVideoPlayer.setPlayInfo(videobean,sign);
                        listVideoPlayer.startMoveFloatContainer(v, true);
                        listVideoPlayer.getVideoPlayer().setVideoVerticalFullListener(verticalFullListener);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Cleared so the next onResume does not reload the first comment page.
                    isRefreshComment = false;
                }
            }
        });

        /**
         * 视频播放--start
         * */
        mListView.getRecyclerview().addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Both scroll callbacks are passed on only after a player and its scroll listener
                // exist; before the first cover tap they do nothing.
                if (listVideoPlayer != null && listScrollListener != null) {
                    listScrollListener.onScrollStateChanged(recyclerView, newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (listVideoPlayer != null && listScrollListener != null) {
                    listScrollListener.onScrolled(recyclerView, dx, dy);
                }
            }

        });
        /**
         * 视频播放---end
         * */

        /**
         * 底部布局---start
         */
        detail_comment_layout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Opens the comment screen with true as the third argument, but only after the
                // detail has loaded and the id is set; an empty title is sent as "".
                // isRefreshComment makes onResume reload the first comment page on return.
                if (detailBean != null && !Util.isEmpty(id_2)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("content_id", id_2);
                    bundle.putString("cmid", id_2);
                    bundle.putString("content_title", TextUtils.isEmpty(detailBean.getTitle()) ? "" : detailBean.getTitle());
                    bundle.putString("app_uniqueid", "contribute");
                    bundle.putString("mod_uniqueid", "contribute");
                    bundle.putSerializable("CloudStatisticsbean", statisticsShareBean);
                    Go2Util.goToComment(mContext, sign, true, bundle);
                    isRefreshComment=true;
                }
            }
        });

        // Opens the comment screen with false and also passes cid; unlike the comment bar it does
        // not check detailBean, so it works before the detail loads, when statisticsShareBean is
        // still null.
        comment_list_layout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("cid", id_2);
                bundle.putString("app_uniqueid", "contribute");
                bundle.putString("mod_uniqueid", "contribute");
                bundle.putString("content_id", id_2);
                bundle.putString("cmid", id_2);
                bundle.putSerializable("CloudStatisticsbean", statisticsShareBean);
                Go2Util.goToComment(mContext, sign, false, bundle);
                isRefreshComment=true;
            }
        });
        /**
         * 底部布局---end
         */


    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with unregisterReceiver in onDestroy.
        audio_layout.registerReceiver();
    }

    private void initViews() {
        // These views are looked up in the activity layout, not in the header.
        mListView = findViewById(R.id.listView);
        note_footer_ll = findViewById(R.id.note_footer_ll);
        video_parent_ll = findViewById(R.id.video_play_full_ll);
        detail_comment_layout = findViewById(R.id.contribute2_detail_comment_layout);
        comment_num_tv = findViewById(R.id.contribute2_comment_num_tv);
        comment_list_layout = findViewById(R.id.comment_list_layout);

        // The comment bar follows the hiddenComment flag here; the orientation and full-screen
        // handlers only re-show it when this flag is false.
        if (hideCommentLayout) {
            note_footer_ll.setVisibility(View.GONE);
        } else {
            note_footer_ll.setVisibility(View.VISIBLE);
        }

        // pull-load starts disabled; onLoadMore enables it again only when a page comes back with
        // at least DEFAULT_COUNT rows.
        mListView.setListLoadCall(this);
        adapter = new NewCommentListAdapter(mContext, mDataRequestUtil, sign, fdb);
        mListView.setAdapter(adapter);
        mListView.setPullLoadEnable(false);

        detailHeaderView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mListView.setHeaderView(detailHeaderView);
    }

    private void setDataToView() {
        // Does nothing while no detail has loaded.
        if (detailBean != null) {
            // The statistics bean is built first because the comment, comment-list and share
            // bundles all pass it on.
            statisticsShareBean = ContributeJsonUtil.getCloudBean(detailBean);
            ContributeJsonUtil.onContributeStatic(mContext, statisticsShareBean);
            // Passes sign, the id, both "contribute" identifiers and the title (empty when
            // missing) to the adapter; the other arguments are empty strings.
            adapter.setBundleData(sign, "", id_2, "contribute", "contribute", "", Util.isEmpty(detailBean.getTitle()) ? "" : detailBean.getTitle(), "");

            // The share icon appears only for audit value "2" with detailShowRightShare on; in
            // every other case it stays hidden.
            Util.setVisibility(shareImg, TextUtils.equals("2", detailBean.getAudit()) && detailShowRightShare ? View.VISIBLE : View.GONE);

            Util.setVisibility(root_main, View.VISIBLE);

            // The avatar loads at 30dp square with the default user icon as placeholder; with no
            // avatar data, the default icon is set directly.
            ImageData avatarUrl = detailBean.getAvatarUrl();
            if(avatarUrl != null){
                ImageLoaderUtil.loadingImg(mContext, avatarUrl.url, contribute_detail_head_img, R.drawable.contribute1_user_default_icon, SizeUtils.dp2px(30), SizeUtils.dp2px(30));
            }else{
                ThemeUtil.setImageResource(contribute_detail_head_img, R.drawable.contribute1_user_default_icon);
            }
            // The name falls back in this order: nickname, user name, masked phone number from
            // getTelText, then a client label from getNameText.
            if (!Util.isEmpty(detailBean.getNickName())) {
                contribute_detail_name.setText(detailBean.getNickName());
            } else if (!Util.isEmpty(detailBean.getUserName())) {
                contribute_detail_name.setText(detailBean.getUserName());
            } else if (!Util.isEmpty(detailBean.getTel())) {
                contribute_detail_name.setText(getTelText(detailBean.getTel()));
            } else {
                contribute_detail_name.setText(getNameText(detailBean.getClient()));
            }
            Util.setText(contribute_detail_tag, detailBean.getName());
            setCommentCount(detailBean.getComm_num());

            // The location row shows only for a non-empty address. update_time is read as a
            // seconds timestamp and multiplied by 1000 into milliseconds before formatting; an
            // empty value leaves the time blank.
            if (!Util.isEmpty(detailBean.getAddr())) {
                Util.setVisibility(contribute_detail_location_layout, View.VISIBLE);
                contribute_detail_location.setText(detailBean.getAddr());
            } else {
                Util.setVisibility(contribute_detail_location_layout, View.GONE);
            }

            //时间
            contribute_detail_time.setText(!Util.isEmpty(detailBean.getUpdate_time()) ? DataConvertUtil.timestampToString(Long.parseLong(detailBean.getUpdate_time()) * 1000,
                    "yyyy年MM月dd日 HH:mm") : "");
            //详情
            if(enableLink){
                SpannableStringUtil.setHtmlSpanText(mContext, contribute_detail_content, detailBean.getText());
            }else{
                contribute_detail_content.setText(detailBean.getText());
            }

            //审核内容
            if (!Util.isEmpty(detailBean.getOpinion())) {
                // The review reply block shows only when an opinion exists, and it is rendered the
                // same way as the body text.
                Util.setVisibility(contribute_detail_edit_reply_layout, View.VISIBLE);
                if(enableLink){
                    SpannableStringUtil.setHtmlSpanText(mContext, contribute_reply_content, detailBean.getOpinion());
                }else{
                    contribute_reply_content.setText(detailBean.getOpinion());
                }
            } else {
                Util.setVisibility(contribute_detail_edit_reply_layout, View.GONE);
            }

            // A non-empty videoSource counts as audio when is_audio is "1" and as video otherwise,
            // so only one of the two views is shown; with no source, both are hidden.
            if (!Util.isEmpty(detailBean.getVideoSource())) {
                if (!Util.isEmpty(detailBean.getIs_audio()) && "1".equals(detailBean.getIs_audio())) {
                    //音频
                    contribute_detail_video_layout.setVisibility(View.GONE);
                    audio_layout.setVisibility(View.VISIBLE);
                    // For audio, the source URL goes to the audio view, and videoUrl stays empty,
                    // so cover taps remain inert.
                    audioUrl = detailBean.getVideoSource();
                    audio_layout.setAudioUrl(audioUrl);
                } else {
                    audio_layout.setVisibility(View.GONE);
                    contribute_detail_video_layout.setVisibility(View.VISIBLE);
                    if(!Util.isEmpty(detailBean.getIndexPic())){
                        // The cover loads at picWidth × (int)(picWidth × 0.56), the same size
                        // given to the cover view in initHeader.
                        ImageLoaderUtil.loadingImg(mContext, detailBean.getIndexPic(), contribute_detail_video_img, ImageLoaderUtil.loading_400, picWidth, (int) (picWidth*0.56));
                    }else{
                        ThemeUtil.setImageResource(contribute_detail_video_img, ImageLoaderUtil.loading_400);
                    }

                    // Only this branch sets videoUrl and videobean, which the cover tap needs
                    // before it starts the player.
                    videoUrl = detailBean.getVideoSource();
                    videobean = new ListVideoBean();
                    videobean.setVideoId(detailBean.getId());
                    videobean.setPosition(-1);
                    videobean.setUrl(videoUrl);

                    ratioWidth = ConvertUtils.toInt(detailBean.getRatioWidth(), 4);
                    ratioHeight = ConvertUtils.toInt(detailBean.getRatioHeight(), 3);
                    LogUtil.e("1detailBean.getRatioWidth() = " + detailBean.getRatioWidth());
                    LogUtil.e("1detailBean.getRatioHeight() = " + detailBean.getRatioHeight());

                }
            } else {
                contribute_detail_video_layout.setVisibility(View.GONE);
                audio_layout.setVisibility(View.GONE);
            }

            // The picture column shows only when the list has at least one entry; setImgView then
            // builds the images from getPicImageDataLists.
            if (detailBean.getPicList() != null && detailBean.getPicList().size() > 0) {
                Util.setVisibility(contribute_header_pic_layout, View.VISIBLE);
                setImgView();
            } else {
                Util.setVisibility(contribute_header_pic_layout, View.GONE);
            }

        }
    }

    private void setImgView() {
        // Final so the click handlers below can read the same list when a picture is tapped.
        final ArrayList<ImageData> pic_List = detailBean.getPicImageDataLists();
        for (int i = 0; i < pic_List.size(); i++) {
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

            if(pic_List.get(i) != null){
                int width = pic_List.get(i).getWidth();
                int height = pic_List.get(i).getHeight();

                int imgH = 0;

                // Each image keeps its aspect ratio at the fixed column width: an 800 × 600
                // picture at width 1008 gives 1008 × 600 / 800 = 756. A missing width or height
                // falls back to the 0.56 cover ratio.
                if(width > 0 && height > 0){
                    imgH = picWidth * height / width;
                }else{
                    imgH = (int) (picWidth * 0.56);
                }

                LinearLayout.LayoutParams img_param = new LinearLayout.LayoutParams(picWidth, imgH);
                // A 10dp top margin separates the stacked pictures.
                img_param.setMargins(0, SizeUtils.dp2px(10), 0, 0);
                imageView.setLayoutParams(img_param);
                ImageLoaderUtil.loadingImg(mContext, imageView, ImageLoaderUtil.setImageLoadMap(pic_List.get(i).getUrl(), ImageLoaderUtil.loading_400, picWidth, imgH, width, height), null);
            }

            // Every entry adds a view, including a null one with no size or image, so the tag i
            // always matches that entry's index in the URL array built on tap.
            contribute_header_pic_layout.addView(imageView);
            imageView.setTag(i);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rebuilds the full URL list at tap time, with "" for null entries, and opens
                    // the ImageViewer page at the tapped index read back from the view's tag.
                    ArrayList<String> urlArr = new ArrayList<>();
                    for (int i = 0; i < pic_List.size(); i++) {
                        urlArr.add(pic_List.get(i) != null ? pic_List.get(i).getUrl() : "");
                    }
                    String[] img_urls = new String[urlArr.size()];
                    urlArr.toArray(img_urls);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("urls", img_urls);
                    bundle.putInt("position", (int) v.getTag());
                    Go2Util.goTo(mContext, Go2Util.join(sign, "ImageViewer", null), "", "", bundle);
                }
            });
        }
    }

    private void getDataFromNet() {
        // The detail URL is the configured contribute_detail address with "&id=" and the
        // contribution id appended.
        final String url = ConfigureUtils.getUrl(api_data, "contribute_detail") + "&id=" + id_2;

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                // An invalid result just returns, leaving the screen as it was; only a network
                // error reaches the failure view.
                if (!ValidateHelper.isValidData(mActivity, result)) {
                    return;
                }
                // The raw response is cached under the request URL.
                Util.save(fdb, DBDetailBean.class, result, url);

                ArrayList<ContributeBean> contributeBeen = ContributeJsonUtil.getSubmitList(result);
                // Only the first parsed contribution is used; an empty or null list leaves the
                // screen unfilled.
                if (contributeBeen != null && contributeBeen.size() > 0) {
                    detailBean = contributeBeen.get(0);
                    setDataToView();
                    if (detailBean != null) {
                        // Loads the first comment page now that the header is filled.
                        onLoadMore(mListView, true);
                    }
                    // The report title falls back to the body text when the contribution has no
                    // title.
                    String newsTitle = Util.isEmpty(detailBean.getTitle()) ? detailBean.getText() : detailBean.getTitle();
                    HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getContributeParams(detailBean.getId(), newsTitle));

                    // On the view-model path, the fetched count replaces the comm_num count that
                    // setDataToView just showed.
                    if (Variable.USE_XY_MEMBER) {
                        getCommentCount();
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // Shows the error and switches the list to its failure state.
                ValidateHelper.showFailureError(mActivity, error);
                mListView.showFailure();
            }
        });
    }


    /**
     * Requests the comment count from the view model; the anonymous MutableLiveData acts as a
     * callback, and its setValue override receives the count string.
     */
    private void getCommentCount() {

        final String moduleId = XYCommentUtil.getXYModuleId("contribute");
        String requestSourceType = XYCommentUtil.getRequestSourceType(moduleId);

        XYCommentCountParam params = new XYCommentCountParam(requestSourceType, id_2, moduleId);

        mXYCommentViewModel.getCommentCount(params, new MutableLiveData<String>() {
            @Override
            public void setValue(String value) {
                // Converting to int and back to a string means setCommentCount receives a plain
                // numeric string.
                int count = ConvertUtils.toInt(value);
                setCommentCount(String.valueOf(count));
            }
        });
    }

    private void setCommentCount(String comNum) {
        // A positive count such as "12" is written to both the footer and header texts and shows
        // them with the icon; an empty string or "0" hides all three.
        if (!Util.isEmpty(comNum) && Integer.parseInt(comNum) > 0) {
            Util.setText(comment_num_tv, comNum);
            Util.setText(contribute_detail_commentnum, comNum);

            Util.setVisibility(comment_num_tv, View.VISIBLE);
            Util.setVisibility(img, View.VISIBLE);
            Util.setVisibility(contribute_detail_commentnum, View.VISIBLE);
        } else {
            Util.setVisibility(comment_num_tv, View.GONE);
            Util.setVisibility(img, View.GONE);
            Util.setVisibility(contribute_detail_commentnum, View.GONE);
        }
    }


    @Override
    public void left2Right() {
    }

    @Override
    public void right2Left() {
    }

    /**
     * Masks the middle of a phone number: "12345678901" becomes "123****8901". An empty input
     * returns ""; a value too short for either substring throws, and the catch returns "".
     */
    private String getTelText(String tel) {
        if (Util.isEmpty(tel)) {
            return "";
        }
        try {
            String str_start = tel.substring(0, 3);
            String str_end = tel.substring(tel.length() - 4, tel.length());
            return str_start + "****" + str_end;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Maps the two known client strings to their localized labels; any other value, including
     * null, gets the generic "other" label.
     */
    private String getNameText(String name) {
        if ("Android客户端".equals(name)) {
            return getString(R.string.user_android);
        } else if ("ios客户端".equals(name)) {
            return getString(R.string.user_ios);
        }
        return getString(R.string.user_other);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the first comment page after returning from a comment screen; starting the video
        // and sharing clear the flag, so those returns skip it.
        if (isRefreshComment) {
            onLoadMore(mListView, true);
        }
        // The pause, resume and stop lifecycle calls are passed on to the player only once it has
        // been created.
        if(listVideoPlayer != null){
            listVideoPlayer.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        /**
         * 视频暂停播放
         */
        if(listVideoPlayer != null){
            listVideoPlayer.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(listVideoPlayer != null){
            listVideoPlayer.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        /**
         * 广播播放
         */
        audio_layout.unregisterReceiver(false);
        EventUtil.getInstance().unregister(this);
        super.onDestroy();
        // The player is destroyed and then set to null after super.onDestroy, so any later player
        // check finds nothing to act on.
        if(listVideoPlayer != null){
            listVideoPlayer.onDestroy();
            listVideoPlayer = null;
        }
    }

    @Override
    public void onEventMainThread(EventBean eventMessage) {
        super.onEventMainThread(eventMessage);

        if (EventUtil.isEvent(eventMessage, sign, "comment_action_comment")) {
            if (eventMessage.object instanceof String) {
                if (TextUtils.equals((String) eventMessage.object, "success")) {
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The player gets the new configuration first. Landscape then hides the action bar, footer
        // and list, leaving the player; portrait restores them, and the footer only when
        // configuration allows it.
        if (listVideoPlayer != null && listVideoPlayer.getVideoPlayer() != null) {
            listVideoPlayer.onConfigurationChanged(newConfig);
        }

        //重新设置播放起大小
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            enabledActionBar(false);
            Util.setVisibility(note_footer_ll, View.GONE);
            Util.setVisibility(mListView, View.GONE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            enabledActionBar(true);
            if (!hideCommentLayout) {
                Util.setVisibility(note_footer_ll, View.VISIBLE);
            }
            Util.setVisibility(mListView, View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In the player's vertical full-screen mode, back only leaves that mode; otherwise it runs
        // goBack. Back is always consumed either way.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (listVideoPlayer != null &&listVideoPlayer.getVideoPlayer() != null
                    && listVideoPlayer.getVideoPlayer().isVerticalFull()) {
                listVideoPlayer.getVideoPlayer().updateOrientationPortraitFull();
            } else {
                goBack();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 列表请求数据
     */
    @Override
    public void onLoadMore(final RecyclerListener recyclerLayout, final boolean isRefresh) {
        if (Variable.USE_XY_MEMBER) {
            final String moduleId = XYCommentUtil.getXYModuleId("contribute");
            String requestSourceType = XYCommentUtil.getRequestSourceType(moduleId);

            // A refresh requests page 1. Load-more requests the page after the rows already shown.
            int page = isRefresh ? 1 : recyclerLayout.getAdapter().getAdapterItemCount() / Variable.DEFAULT_COUNT + 1;
            // For example, with a DEFAULT_COUNT of 20 and 40 rows shown, load-more asks for page
            // 40 / 20 + 1 = 3.
            XYCommentListParam params = new XYCommentListParam(requestSourceType, id_2, moduleId, page);

            mXYCommentViewModel.getCommentList(params, new MutableLiveData<XYCommentListResult>() {
                @Override
                public void setValue(XYCommentListResult value) {
                    // Copies the page's rows from getOldBeans into a new list.
                    ArrayList<CommentBean> lists = new ArrayList<>(value.getOldBeans());

                    // An empty page toasts "no more data" only on load-more and leaves the rows as
                    // they are; on refresh it keeps the old rows too.
                    if (lists.size() == 0) {
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                        }
                    } else {
                        if (isRefresh) {
                            adapter.clearData();
                        }

                        adapter.appendData(lists);
                    }

                    // Further loading stays enabled only when a full page came back, because a
                    // shorter page means the last one has been reached.
                    recyclerLayout.setPullLoadEnable(lists.size() >= Variable.DEFAULT_COUNT);
                    recyclerLayout.showData(true);
                }
            }, new MutableLiveData<String>() {
                @Override
                public void setValue(String value) {
                    // Comment-list errors show the list's failure state and the error message.
                    recyclerLayout.showFailure();
                    ValidateHelper.showFailureError(mActivity, value);
                }
            });
            // Returns so the URL-based path below does not also run.
            return;
        }

        // The URL-based path needs the list's adapter; without one it returns before building any
        // request.
        final BaseSimpleRecycleAdapter adapter = recyclerLayout.getAdapter();
        if (adapter == null) {
            return;
        }

        // This path pages by row offset rather than page number: with 15 rows shown, load-more
        // sends offset 15, and a refresh sends 0.
        int offset;
        if (!isRefresh) {
            offset = adapter.getAdapterItemCount();
        } else {
            offset = 0;
        }

        Map<String, String> param = new HashMap<>();
        param.put("cid", id_2);
        param.put("offset", offset + "");
        param.put("mod_uniqueid", "contribute");
        param.put("app_uniqueid", "contribute");

        // The offset is part of the request URL, which is also the cache key, so the refresh
        // request always hits the same cache entry.
        final String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/comment_url", param);
        //刷新时先加载缓存
        if (isRefresh && recyclerLayout.getAdapter().isEmpty()) {
            // A refresh into an empty list first shows the cached first page, without finishing
            // the loading state, and the network request then replaces it.
            DBListBean fdbBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
            if (fdbBean != null) {
                ArrayList<CommentBean> lists = JsonUtil.getCommentBeanList(fdbBean.getData());
                if (lists != null && lists.size() != 0) {
                    adapter.clearData();
                    adapter.appendData(lists);
                    recyclerLayout.showData(false);
                }
            }
        }

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                try {
                    // A valid result shows the comment header sections; only a refresh stores the
                    // response, so the cache holds the first page.
                    if (ValidateHelper.isValidData(mActivity, result, false)) {
                        Util.setVisibility(contribute_views_layout,View.VISIBLE);
                        Util.setVisibility(comment_new_view_layout, View.VISIBLE);
                        if (isRefresh) {
                            Util.save(fdb, DBListBean.class, result, url);
                        }
                        // Empty pages are handled as on the view-model path: a toast on load-more,
                        // and no change on refresh.
                        ArrayList<CommentBean> lists = JsonUtil.getCommentBeanList(result);
                        if (lists.size() == 0) {
                            if (!isRefresh) {
                                CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                            }
                        } else {
                            if (isRefresh) {
                                adapter.clearData();
                            }
                            adapter.appendData(lists);
                        }
                        // Same rule as the view-model path: pull-load stays on only after a full
                        // DEFAULT_COUNT page.
                        recyclerLayout.setPullLoadEnable(lists.size() >= Variable.DEFAULT_COUNT);
                    } else {
                        // An invalid or empty result hides the comment sections.
                        Util.setVisibility(contribute_views_layout, View.GONE);
                        Util.setVisibility(comment_new_view_layout, View.GONE);
                        // 刷新时返回空列表则清空缓存和列表
                        if (isRefresh && TextUtils.equals("[]", result)) {
                            // Caching the empty "[]" result means the next refresh into an empty
                            // list loads no stale rows, and the rows on screen are cleared.
                            Util.save(fdb, DBListBean.class, result, url);
                            adapter.clearData();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Whatever the outcome, including a parsing exception, the list leaves its
                    // loading state.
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

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // -2 and -1 are WRAP_CONTENT and MATCH_PARENT, with a 10dp right margin.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -1);
        params.setMargins(0, 0, SizeUtils.dp2px(10), 0);
        shareImg = new ImageView(mContext);
        shareImg.setLayoutParams(params);
        ThemeUtil.setImageResource(shareImg, R.drawable.contribute1_detail_more);

        // Hidden until setDataToView finds a loaded detail that allows sharing.
        Util.setVisibility(shareImg, View.GONE);

        // Menu id 3 is the value onMenuClick checks before opening the report and share menu.
        actionBar.addMenu(3, shareImg);
    }

    @Override
    public void onMenuClick(int menu_id, View view) {
        super.onMenuClick(menu_id, view);
        if (menu_id == 3) {
            showMenu();
        }
    }

    private void showMenu() {
        // The item order fixes the indices handled below: 0 is report and 1 is share.
        String[] items = {getString(R.string.contribute_report), getString(R.string.contribute_share)};

        MMAlert.showAlert(mContext, null, items, null, new MMAlert.OnAlertSelectId() {
            @Override
            public void onClick(int whichButton) {
                switch (whichButton) {
                    case 0:
                        // Report needs the loaded detail for its title, brief and user fields;
                        // without it the tap does nothing.
                        if (detailBean == null) {
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("id", id_2);
                        bundle.putString("content_title", detailBean.getTitle());
                        bundle.putString("content", detailBean.getBrief());
                        bundle.putString("userid", detailBean.getUser_id());
                        bundle.putString("username", detailBean.getUserName());
                        Go2Util.goTo(mContext, Go2Util.join(sign, "ModContributeBaseReport", null), "", "", bundle);
                        break;
                    case 1://分享
                        // An empty is_full means the share bundle gets no from_full_video flag.
                        clickOnShare("");
                        isRefreshComment = false;
                        break;
                }
            }
        });
    }

    /**
     * Builds the share bundle from the loaded detail and opens the share screen; with no detail it
     * returns without doing anything.
     */
    private void clickOnShare(String is_full) {
        if (detailBean == null) {
            return;
        }
        String desc = detailBean.getBrief();
        String url = "";
        String content_url = "";

        if (!Util.isEmpty(desc)) {
            // A brief longer than 25 characters is cut to its first 25, and the client name is
            // appended in every case, even when the brief is empty.
            desc = desc.length() > 25 ? desc.substring(0, 25) : desc;
        } else {
            desc = "";

        }
        desc += ShareCommonUtil.getShareClientName();

        content_url = detailBean.getContent_url();
        // The share URL comes from the first source that applies: a link from ShareUtils when a
        // share prefix is configured, then the default share link page, then content_url with the
        // out-link parameters, and finally SHARE_URL_DEFAULT.
        if (!Util.isEmpty(ShareVariable.share_url_prefix)) {
            url = ShareUtils.getShareLink("contribute", detailBean.getId(), null, null);
        }

        if (Util.isEmpty(url)) {
            if (Util.isEmpty(Variable.SHARE_Default_Link)) {
                if (!Util.isEmpty(content_url)) {
                    // The parameters join with "&" when content_url already has a query string,
                    // and with "?" otherwise.
                    if (content_url.contains("?")){
                        url = content_url + "&_hgOutLink=contribute/contributeDetail&id=" + id_2;
                    }else{
                        url = content_url + "?_hgOutLink=contribute/contributeDetail&id=" + id_2;
                    }
                } else {
                    url = Variable.SHARE_URL_DEFAULT;
                }

            } else {
                url = Variable.SHARE_Default_Link + "pages/contribute/index.html?id=" + id_2;
            }
        }

        Bundle bundle = new Bundle();
        bundle.putString("content", desc);
        bundle.putString("module", sign);
        bundle.putString("title", Util.isEmpty(detailBean.getTitle()) ? "" : detailBean.getTitle());
        bundle.putString("content_url", url);

        String picUrl = "";
        // The share picture is the cover image, or failing that the first picture; when
        // shareImageIsAppIcon is set, it is sent empty instead.
        if (!Util.isEmpty(detailBean.getIndexPic())) {
            picUrl = detailBean.getIndexPic();
        } else if (detailBean.getPicList() != null && detailBean.getPicList().size() > 0 && detailBean.getPicList().get(0) != null) {
            picUrl = detailBean.getPicImageDataLists().get(0).getUrl();
        }
        // from_full_video is added only when is_full is exactly "1".
        if (TextUtils.equals("1", is_full)) {
            bundle.putString("from_full_video", "1");
        }
        bundle.putString("pic_url", shareImageIsAppIcon ? "" : picUrl);

        bundle.putSerializable("CloudStatisticsbean", statisticsShareBean);
        Go2Util.goShareActivity(mContext, sign, bundle, null);
    }
}
