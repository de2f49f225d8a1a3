/*
 * Shows one spot post with its media, author, like and comment counts, and a paged comment list
 * below it, for a thread named by the launching bundle. onCreate reads the bundle and builds the
 * list header and bottom bar. getDetailData then fetches the post and falls back to the cached
 * copy on error. On success setData2View fills the header and onLoadMore(listView, true) loads the
 * first comment page into MyAdapter. The like, comment and manage buttons feed back into these
 * methods: a like bumps dingCount, a posted comment reloads the list, and a management action
 * either leaves the screen or refetches the detail.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.bean.SpotPraiseBean;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.constants.SpotManageCallBack;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modspotbase.R;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SpotJsonUtil;
import com.zenbefen.android.factory.util.SpotManageUtil;
import com.zenbefen.android.factory.util.SpotPraiseDataUtil;
import com.zenbefen.android.factory.util.SpotUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.CommunityAudioViewLayout;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own DataLoadListener: onCreate passes it to listView.setListLoadCall, so the
 * list layout calls onLoadMore for paging, and getDetailData calls it directly with isRefresh true
 * once the post has loaded.
 */
public class SpotCommentDetailActivity extends BaseSimpleActivity implements DataLoadListener {
    /**
     * Both ids come from the launching bundle; thread_id selects the post and its comments, while
     * topic_id is appended to the comment, like and video share-link requests.
     */
    private String thread_id;
    private String topic_id;

    private LinearLayout spot_head_content_layout;
    private CircleImageView spot_detail_head_img;
    private ImageView is_reporter;
    private TextView spot_detail_name_tv;
    private TextView spot_detail_time_tv;
    private TextView spot_detail_content_tv;
    private RelativeLayout spot_detail_video_layout;
    private ImageView spot_detail_video_img;
    private ImageView spot_detail_video_play_img;
    private LinearLayout spot_detail_img_layout;
    private LinearLayout spot_detail_audio_layout;
    private LinearLayout spot_bottom_layout;
    /**
     * parentBean is the serialized "extra" bean from the launcher and only feeds the title,
     * picture, link and brief given to the video player; spotBean is the first entry parsed from
     * the detail response and stays null until that response arrives.
     */
    private SpotBean parentBean;
    protected SpotBean spotBean;
    /**
     * Taken from the content of a "video" material entry; when several exist, the last one in the
     * list wins. Empty means a tap on the video cover shows a toast instead of opening the player.
     */
    private String videoUrl;

    //底部功能
    private View function_topview;
    private LinearLayout spot_funtion_1;
    private ImageView spot_function_zan_iv;
    private TextView spot_function_zan;
    private View function_view1;
    private LinearLayout spot_funtion_2;
    private TextView spot_function_commemnt;
    private View function_view2;
    private LinearLayout spot_funtion_3;
    private TextView spot_function_sets;
    /**
     * commentCount and dingCount mirror the numbers shown in the bottom bar, so they can be raised
     * locally after a posted comment or a successful like without refetching the post.
     */
    private int commentCount;
    private int dingCount;
    private MyAdapter adapter;
    private ListViewLayout listView;
    private ViewGroup comment_bottom;
    private CommunityAudioViewLayout audio_layout;
    /**
     * Each inflated audio panel is kept here so releaseAudioPanels can unregister its receiver and
     * detach it; audio_layout only points at the most recently built panel.
     */
    private List<View> audio_panels = new ArrayList<>();
    /**
     * These four sizes are computed once in initHeaderView from the screen width and reused for
     * every render of the post's media.
     */
    private int videoWidth;
    private int videoHeight;
    private int imgWidth;
    private int imgHeight;
    private View spot_comment_point;
    /**
     * Comes from the bundle; it reveals the manage button in the bottom bar and prefixes the post
     * body with its coloured review status.
     */
    private boolean isManage;
    private String share_display_host_name;
    /**
     * Single player for recorded audio, driven by record_handler; playRecord releases any previous
     * instance before it creates a new one.
     */
    private MediaPlayer player = null;
    /**
     * Optional fixed author label parsed by initConfiguration; when set it replaces the post's
     * username in the header.
     */
    private String fixedTitle;
    /**
     * Holds the last state label written by record_handler: "play", "playing" or "pause".
     */
    private String play;
    /**
     * Message codes; record_handler handles the first four.
     */
    public static final int STATE_PLAY = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSE = 2;
    public static final int STATE_STOP = 3;
    public static final int DETELE_COMMENT = 4;
    public static final int PLAY_VIDEO_LIST = 5;

    /**
     * Starts from the bundle but is overwritten in onCreate by isBottomViewHidden, so the bottom
     * bar's visibility follows the module configuration.
     */
    private boolean hide_comment = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root layout is inflated by hand so its background can be set from module data before
        // it becomes the content view.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(SpotCommentDetailActivity.this).inflate(R.layout.spot1_comment_detail_list, null);
        layout.setBackgroundColor(ModuleData.getListBgColor(module_data));
        actionBar.setTitle(mContext.getResources().getString(R.string.live_title_comment));

        // setContentView must run before initHeaderView, because initBottom inside it looks up the
        // bottom bar views on the activity itself.
        setContentView(layout);
        topic_id = bundle.getString("topic_id");
        thread_id = bundle.getString("thread_id");
        isManage = bundle.getBoolean("isManage");
        hide_comment = bundle.getBoolean("hide_comment");
        share_display_host_name = bundle.getString("share_display_host_name");
        parentBean = (SpotBean) bundle.getSerializable("extra");

        listView = (ListViewLayout) findViewById(R.id.listView);
        comment_bottom = (ViewGroup) layout.findViewById(R.id.include_spot1_comment_bottom_function);

        listView.setBackgroundColor(ModuleData.getListBgColor(module_data));
        listView.setListLoadCall(this);
        // Paging stays off until a comment page arrives; onLoadMore turns it on only when a full
        // page comes back.
        listView.setPullLoadEnable(false);

        initHeaderView();

        // initConfiguration runs before getDetailData so fixedTitle is already known when
        // setData2View sets the header name.
        initConfiguration();

        listView.setVisibility(View.VISIBLE);

        hide_comment = isBottomViewHidden();
        Util.setVisibility(comment_bottom, hide_comment ? View.GONE : View.VISIBLE);

        adapter = new MyAdapter();

        listView.setAdapter(adapter);
        // Listeners are attached before any data exists; the comment and manage handlers check
        // spotBean for null because it is still empty at this point.
        setListener();
        getDetailData();
        // Registers with the login and event singletons; onDestroy unregisters from both.
        LoginUtil.getInstance(mContext).register(this);
        EventUtil.getInstance().register(this);
    }

    @Override
    public void onMenuClick(int mid, View view) {
        super.onMenuClick(mid, view);
        // Menu id 3 opens sharing with the post title as both title and content, plus the post's
        // share map; it reads spotBean, which is set only after the detail response arrives.
        if (mid == 3) {
            Bundle bundle1 = new Bundle();
            bundle1.putString("content", spotBean.getTitle());
            bundle1.putString("module", sign);
            bundle1.putString("title", spotBean.getTitle());
            Go2Util.goShareActivity(mContext, sign, bundle1, spotBean.getShareMap());
        }
    }

    @Override
    protected void onDestroy() {
        // Audio panels are released and the record player stopped before the base teardown, so no
        // receiver or playback outlives the screen.
        releaseAudioPanels();
        if (player != null) {
            player.stop();
            player = null;
        }
        super.onDestroy();
        LoginUtil.getInstance(mContext).unregister(this);
        EventUtil.getInstance().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing both the most recent audio panel and the record player stops sound from
        // continuing while the screen is in the background.
        if (audio_layout != null)
            audio_layout.pausePlayer();
        if (null != player)
            player.pause();
    }

    /**
     * Handles playback commands where msg.obj carries the audio URL as text and arg1 a position.
     * PLAY always rebuilds the player. PLAYING resumes an existing player, or builds one if there
     * is none. PAUSE pauses. STOP pauses and seeks to the start, so a later PLAYING plays from the
     * beginning.
     */
    private Handler record_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String url;
            int play_position;
            switch (msg.what) {
                case STATE_PLAY:
                    // Exceptions thrown by playRecord are swallowed here, so play is set to "play"
                    // only when setup returned normally.
                    url = msg.obj + "";
                    play_position = msg.arg1;
                    try {
                        playRecord(url, play_position);
                        play = "play";
                    } catch (Exception e) {
                    }
                    break;
                case STATE_PLAYING:
                    if (player != null) {
                        player.start();
                        play = "playing";
                    } else {
                        url = msg.obj + "";
                        play_position = msg.arg1;
                        try {
                            playRecord(url, play_position);
                            play = "play";
                        } catch (Exception e) {
                        }
                    }
                    break;
                case STATE_PAUSE:
                    if (player != null) {
                        player.pause();
                        play = "pause";
                    }
                    break;
                case STATE_STOP:
                    if (player != null) {
                        player.pause();
                        player.seekTo(0);// 重回最开始位置
                        play = "pause";
                    }
                    break;
            }

            super.handleMessage(msg);
        }
    };

    /**
     * Builds a fresh MediaPlayer for url on the music stream and prepares it synchronously. Errors
     * from setDataSource or prepare are printed and setup carries on. An empty url returns at once
     * and leaves any existing player untouched.
     */
    private void playRecord(final String url, final int play_position) throws Exception {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Releasing the old player first keeps at most one native player alive at a time.
        if (player != null) {
            player.release();
            player = null;
        }
        player = new MediaPlayer();

        player.reset();
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(url);
            player.prepare();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The prepared listener starts playback only if mp is still the current player, so a
        // player replaced in the meantime never starts; the completion listener stops the current
        // player when the track ends.
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mp == player) {
                    player.start();
                }

            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                player.stop();

            }
        });


    }

    /**
     * Views are looked up on the inflated header rather than on the activity, because the header
     * is handed to the list only after this method returns.
     */
    private void initHeaderView(View layout) {
        spot_head_content_layout = (LinearLayout) layout.findViewById(R.id.spot_head_content_layout);

        spot_detail_head_img = (CircleImageView) layout.findViewById(R.id.spot_detail_head_img);
        is_reporter = (ImageView) layout.findViewById(R.id.is_reporter);

        spot_detail_name_tv = (TextView) layout.findViewById(R.id.spot_detail_name_tv);
        spot_detail_time_tv = (TextView) layout.findViewById(R.id.spot_detail_time_tv);
        spot_detail_content_tv = (TextView) layout.findViewById(R.id.spot_detail_content_tv);
        spot_detail_video_layout = (RelativeLayout) layout.findViewById(R.id.spot_detail_video_layout);
        spot_detail_video_img = (ImageView) layout.findViewById(R.id.spot_detail_video_img);
        spot_detail_video_play_img = (ImageView) layout.findViewById(R.id.spot_detail_video_play_img);
        spot_detail_audio_layout = (LinearLayout) layout.findViewById(R.id.spot_detail_audio_layout);
        spot_detail_img_layout = (LinearLayout) layout.findViewById(R.id.spot_detail_img_layout);

        spot_bottom_layout = (LinearLayout) layout.findViewById(R.id.spot_bottom_layout);
        spot_comment_point = layout.findViewById(R.id.spot_comment_point);

        // With Variable.WIDTH 1080 and dip2px(26) giving 78, both widths are 1002; the video
        // height is (int)(1002 × 0.56) = 561 and the picture height is (int)(1002 × 0.75) = 751.
        videoWidth = Variable.WIDTH - Util.dip2px(26);
        videoHeight = (int) (videoWidth * 0.56);
        imgWidth = Variable.WIDTH - Util.dip2px(26);
        imgHeight = (int) (imgWidth * 0.75);
    }

    /**
     * Inflates the header, hands it to the list, colours the author name and the small marker with
     * the theme colour (default #333333), and binds the bottom bar. After 200 ms it sets the like
     * icon from locally stored praise records.
     */
    private void initHeaderView() {
        View layout = LayoutInflater.from(SpotCommentDetailActivity.this).inflate(R.layout.spot1_comment_detail_header, null);

        initHeaderView(layout);

        listView.setHeaderView(layout);

        int topictitleColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#333333");
        spot_detail_name_tv.setTextColor(topictitleColor);
        // The marker is a rectangle with 1dp rounded corners, filled with the same colour as the
        // author name.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(topictitleColor);// 设置背景颜色
        gradientDrawable.setGradientType(GradientDrawable.RECTANGLE);// 设置矩形
        gradientDrawable.setCornerRadius(Util.dip2px(1f));  // 设置圆角弧度
        spot_comment_point.setBackgroundDrawable(gradientDrawable);

        initBottom();

        // The praise lookup reads fdb for this thread and the current user id; any matching record
        // shows the "on" icon, and the same lookup is what stops a second like in the like
        // handler.
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                ArrayList<SpotPraiseBean> supportList = SpotPraiseDataUtil.getSupportDate(fdb, sign, thread_id, Variable.SETTING_USER_ID);
                if (null != supportList && supportList.size() > 0) {
                    ThemeUtil.setImageResource(mContext, spot_function_zan_iv, R.drawable.spot_detail_zan_on);
                } else {
                    ThemeUtil.setImageResource(mContext, spot_function_zan_iv, R.drawable.spot_detail_zan);
                }
            }
        }, 200);
    }

    /**
     * Reads "attrs/itemTitleContentColors" as semicolon-separated key:value pairs and uses only
     * the key fixedTitle. For "a:b;fixedTitle:Desk" fixedTitle becomes "Desk". Entries without a
     * colon are skipped, a repeated key keeps the last value, and an empty setting gives one empty
     * entry, which is skipped.
     */
    private void initConfiguration() {
        String configuration = ConfigureUtils.getMultiValue(module_data,"attrs/itemTitleContentColors", "");
        String[] configuration_sign = configuration.split(";");
        for(String item : configuration_sign){
            String[] items = item.split(":");
            if(items.length < 2){
                continue;
            }
            if(TextUtils.equals(items[0],"fixedTitle")){
                fixedTitle = items[1];
            }
        }
    }

    /**
     * The bottom bar belongs to the activity layout, not the header, so it is looked up on the
     * activity. The third button and its divider are shown only in manage mode.
     */
    private void initBottom() {
        function_topview = findViewById(R.id.function_topview);
        spot_funtion_1 = (LinearLayout) findViewById(R.id.spot_funtion_1);
        spot_function_zan_iv = (ImageView) findViewById(R.id.spot_function_zan_iv);
        spot_function_zan = (TextView) findViewById(R.id.spot_function_zan);
        function_view1 = findViewById(R.id.function_view1);
        spot_funtion_2 = (LinearLayout) findViewById(R.id.spot_funtion_2);
        spot_function_commemnt = (TextView) findViewById(R.id.spot_function_commemnt);
        function_view2 = findViewById(R.id.function_view2);
        spot_funtion_3 = (LinearLayout) findViewById(R.id.spot_funtion_3);
        spot_function_sets = (TextView) findViewById(R.id.spot_function_sets);
        if (isManage) {
            Util.setVisibility(function_view2, View.VISIBLE);
            Util.setVisibility(spot_funtion_3, View.VISIBLE);
        } else {
            Util.setVisibility(function_view2, View.GONE);
            Util.setVisibility(spot_funtion_3, View.GONE);
        }

    }

    /**
     * The cached copy is read before the request so the error path can still render the post. On
     * success the response is cached under the same URL, rendered, and the first comment page is
     * requested. On error with a cached copy, only the header is filled and no comment request is
     * made. With no cached copy, the failure view appears, and tapping it shows the loading view
     * and retries.
     */
    private void getDetailData() {
        // The detail URL with the thread id appended is also the cache key, so each thread has its
        // own cached detail.
        String url = ConfigureUtils.getUrl(api_data, "thread_detail") + "&id=" + thread_id;
        final DBDetailBean detailBean = (DBDetailBean) Util.find(fdb, DBDetailBean.class, url);

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (ValidateHelper.isValidData(mContext, response)) {
                    Util.save(fdb, DBDetailBean.class, response, url);
                    setData2View(response);
                    onLoadMore(listView, true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorResponse) {
                if (detailBean != null) {
                    setData2View(detailBean.getData());
                } else {
                    listView.showFailure();
                    listView.getmFailureLayout().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listView.getmFailureLayout().setVisibility(View.GONE);
                            listView.getmRequestLayout().setVisibility(View.VISIBLE);
                            getDetailData();
                        }
                    });
                }
            }
        });
    }

    /**
     * Renders the first post in the detail response into the header; an empty or unparsable list
     * leaves the header unchanged. It can run again after a management action, so earlier pictures
     * and audio panels are removed before the media is rebuilt.
     */
    private void setData2View(String response) {
        ArrayList<SpotBean> list = SpotJsonUtil.getReportDetailList(response);
        if (list == null || list.size() == 0) {
            return;
        }
        spotBean = list.get(0);
        // Subclasses can override onDetailDataSet; it runs after spotBean is assigned and before
        // any view is filled.
        onDetailDataSet();
        if (spotBean == null)
            return;
        ArrayList<ImageData> picList_video = spotBean.getMaterial();
        // Media and pictures are rebuilt only when the material list has entries.
        if (picList_video != null && spotBean.getMaterial().size() > 0) {
            if (spot_detail_img_layout.getChildCount() > 0) {
                spot_detail_img_layout.removeAllViews();
            }
            releaseAudioPanels();

            int size = spotBean.getMaterial().size();
            for (int i = 0; i < size; i++) {
                ImageData imageData = spotBean.getMaterial().get(i);
                // Each material entry is matched by its title. "video" sizes and loads the cover
                // image and records the playback URL. "audio" with non-empty content inflates a
                // player panel. Other titles are ignored.
                if (TextUtils.equals("video", imageData.getTitle())) {
                    spot_detail_video_layout.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) spot_detail_video_img.getLayoutParams();
                    layoutParams.width = videoWidth;
                    layoutParams.height = videoHeight;
                    spot_detail_video_img.setLayoutParams(layoutParams);
                    SpotUtil.loadImage(mContext, imageData, spot_detail_video_img, videoWidth, videoHeight, 0);
                    videoUrl = imageData.getContent();
                } else if (TextUtils.equals("audio", imageData.getTitle()) && !TextUtils.isEmpty(imageData.getContent())) {
                    Util.setVisibility(spot_detail_audio_layout, View.VISIBLE);
                    // 添加面板
                    if (!TextUtils.isEmpty(imageData.getContent())) {
                        View layout = LayoutInflater.from(mContext).inflate(R.layout.spot1_audio_detail_layout,
                                null);
                        audio_layout = (CommunityAudioViewLayout) layout.findViewById(R.id.community_audio_layout);
                        Util.setVisibility(audio_layout, View.VISIBLE);
                        String url = imageData.getContent();
                        audio_layout.setAudioUrl(url);
                        // The duration text is parsed as seconds and rounded, so "61.6" becomes 62
                        // before formatting; text that fails to parse shows an empty play time.
                        if (!TextUtils.isEmpty(imageData.getDuration())) {
                            try {
                                long seconds = Math.round(Double.parseDouble(imageData.getDuration()));
                                String duration = DataConvertUtil.getAudioTime(seconds);
                                audio_layout.showPlayTime(duration);
                            } catch (Exception e) {
                                e.printStackTrace();
                                audio_layout.showPlayTime("");
                            }
                        }
                        // The panel is tracked in audio_panels and its receiver registered;
                        // releaseAudioPanels later undoes both.
                        spot_detail_audio_layout.addView(layout);
                        audio_panels.add(layout);
                        audio_layout.registerReceiver();
                    } else {
                        Util.setVisibility(spot_detail_audio_layout, View.GONE);
                    }
                    audio_layout.setVisibility(View.VISIBLE);
                    audio_layout.setAudioUrl(imageData.getContent());
                }
            }

            final ArrayList<ImageData> picList = spotBean.getPicList();
            final ArrayList<String> picsList = spotBean.getPicsUrlList();
            // Each picture gets the full image width and wrap-content height with bounds adjusted,
            // up to three screen heights tall, and a 5dp gap below it.
            if (picList != null && picList.size() > 0) {
                for (int p = 0, m = picList.size(); p < m; p++) {
                    final ImageData mImage = picList.get(p);
                    ImageView imageView = new ImageView(mContext);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imgWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.bottomMargin = SizeUtils.dp2px(5);
                    imageView.setLayoutParams(layoutParams);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setAdjustViewBounds(true);
                    imageView.setMaxWidth(imgWidth);
                    imageView.setMaxHeight(Variable.HEIGHT * 3);
                    SpotUtil.loadImage(mContext, picList.get(p), imageView, imgWidth, imgHeight, R.drawable.default_logo_50);
                    final int pos = p;
                    // A tap follows the picture's aid link when it has one. Otherwise the image
                    // viewer opens on the full URL list at this picture's index, so the third
                    // picture opens the viewer at position 2.
                    imageView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            if (!Util.isEmpty(mImage.getAid_link())) {
                                Go2Util.goTo(mContext, "", mImage.getAid_link(), "", null);
                            } else {
                                String[] urls = new String[picsList.size()];
                                picsList.toArray(urls);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("urls", urls);
                                bundle.putInt("position", pos);
                                Go2Util.goTo(mContext, Go2Util.join(sign, "ImageViewer", null), "", "", bundle);
                            }
                        }
                    });
                    spot_detail_img_layout.addView(imageView);
                }
                spot_detail_img_layout.setVisibility(View.VISIBLE);
            } else {
                spot_detail_img_layout.setVisibility(View.GONE);
            }
        }
        if (!TextUtils.isEmpty(spotBean.getContent())) {
            // In manage mode the body is bold HTML: the status text in brackets, coloured by
            // status_colour (white when that is empty), then the content in black. A status text
            // of "Pending" renders as "[ Pending ]" before the body.
            if (isManage) {
                String status = "[ " + spotBean.getStatus_text() + " ]";
                String status_color = "#ffffff";
                if (!TextUtils.isEmpty(spotBean.getStatus_colour())) {
                    status_color = spotBean.getStatus_colour();
                }

                String source = "<strong><font color='" + status_color + "'>" + status
                        + "</font><font color='#000000'>"
                        + (TextUtils.isEmpty(spotBean.getContent()) ? "" : spotBean.getContent())
                        + "</font></strong>";

                spot_detail_content_tv.setText(Html.fromHtml(source));
            } else {
                spot_detail_content_tv.setText(spotBean.getContent());
            }
        }
        // create_time is in seconds; appending "000" turns "123" into 123000 ms before it is
        // formatted as yyyy-MM-dd HH:mm.
        if (!TextUtils.isEmpty(spotBean.getCreate_time())) {
            spot_detail_time_tv.setText(
                    DataConvertUtil.getRefrshTime(Long.parseLong(spotBean.getCreate_time() + "000"), "yyyy-MM-dd HH:mm"));
        }

        // The avatar view is forced to 27dp square to match the size setImage loads.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) spot_detail_head_img.getLayoutParams();
        layoutParams.height = Util.dip2px(27);
        layoutParams.width = Util.dip2px(27);
        spot_detail_head_img.setLayoutParams(layoutParams);
        setImage(spotBean.getAvatar(), spot_detail_head_img);

        if (TextUtils.equals(spotBean.getIs_reporter(), "1")) {
            Util.setVisibility(is_reporter, View.VISIBLE);
        } else {
            Util.setVisibility(is_reporter, View.GONE);
        }
        // The fixed title replaces the username when one is configured.
        // ConvertUtils.outFirstNotEmpty then receives share_display_host_name before that title.
        // An empty result leaves the name view's existing text.
        String title = TextUtils.isEmpty(fixedTitle) ? spotBean.getUsername() : fixedTitle;
        String name = ConvertUtils.outFirstNotEmpty(share_display_host_name, title);

        if (!TextUtils.isEmpty(name))
            spot_detail_name_tv.setText(name);

        // Counts arrive as text. The comment count is parsed so later local increments start from
        // it. The like count parse is guarded, so bad text keeps the previous dingCount.
        if (!TextUtils.isEmpty(spotBean.getCommentCount())) {
            spot_function_commemnt.setText(spotBean.getCommentCount());
            commentCount = Integer.parseInt(spotBean.getCommentCount());
        }

        if (!TextUtils.isEmpty(spotBean.getDingCount())) {
            spot_function_zan.setText(spotBean.getDingCount());
            try {
                dingCount = Integer.parseInt(spotBean.getDingCount());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the video player bundle: the URL always, and the title, a 640×480 picture, the share
     * link and the brief when parentBean is present.
     */
    private void goVideoPlayer() {
        Bundle bundle = new Bundle();
        bundle.putString("url", videoUrl);
        if (parentBean != null) {
            String content_url = "";
            if (!TextUtils.isEmpty(parentBean.getContent_url())) {
                content_url = parentBean.getContent_url();
            } else {
                content_url = parentBean.getShare_url();
            }
            // The tracking parameters join with & when the link already has a query, otherwise
            // with ?; "a.html?x=1" becomes "a.html?x=1&_hgOutLink=tuwenol/tuwenol&id=" followed by
            // topic_id.
            String logParam = "";
            if (content_url.contains("?")) {
                logParam = "&_hgOutLink=tuwenol/tuwenol&id=" + topic_id;
            } else {
                logParam = "?_hgOutLink=tuwenol/tuwenol&id=" + topic_id;
            }
            String imageUrl = "";
            try {
                if (parentBean.getIndexPic() != null && !TextUtils.isEmpty(parentBean.getIndexPic().getUrl())) {
                    imageUrl = parentBean.getIndexPic().url;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


            bundle.putString("title", parentBean.getTitle());
            bundle.putString("pic_url", Util.getImageUrlByWidthHeight(imageUrl, Util.toDip(640), Util.toDip(480)));
            bundle.putString("content_url", content_url + logParam);
            bundle.putString("content", ShareUtils.getShareContent(parentBean.getBrief()));
        }
        Go2Util.goTo(mContext, Go2Util.join(sign, "VideoPlayer", null), "", "", bundle);
    }

    private void setListener() {
        spot_detail_video_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (!TextUtils.isEmpty(videoUrl)) {
                    // The audio service is stopped before the player opens, so background audio
                    // does not overlap the video.
                    stopService(new Intent(mContext, AudioService.class));
                    goVideoPlayer();
                } else {
                    showToast("视频播放地址为空", 100);
                }
            }
        });


        // Without a user token, a reminder toast and the login screen are shown and nothing is
        // sent. Otherwise a background task runs 200 ms later, checks the local praise records,
        // and sends the like request only if none exist for this thread and user.
        spot_funtion_1.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    CustomToast.showToast(mContext, ResourceUtils.getString(R.string.spot_zan_action_remind), 100);
                    LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context context) {

                        }
                    });
                    return;
                }
                ThreadPoolUtil.executeScheduledThread(new Runnable() {
                    @Override
                    public void run() {
                        String final_thread_id = thread_id;
                        ArrayList<SpotPraiseBean> supportList = SpotPraiseDataUtil.getSupportDate(fdb, sign, final_thread_id, Variable.SETTING_USER_ID);
                        if (null != supportList && supportList.size() > 0) {
                            return;
                        }
                        clickZanAction(final_thread_id);
                    }
                }, 200L);
            }
        });

        // Posting a comment also needs a login. When logged in, the create-comment screen opens
        // for the loaded post with request code 111, and onActivityResult refreshes when the
        // result code is 111.
        spot_funtion_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    CustomToast.showToast(mContext, ResourceUtils.getString(R.string.spot_comment_action_remind), 100);
                    LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context context) {

                        }
                    });
                    return;
                }

                Bundle bundle = new Bundle();
                if (spotBean != null) {
                    bundle.putString("thread_id", spotBean.getId());
                    bundle.putString("topic_id", topic_id);
                    bundle.putBoolean("sendComment", true);
                    Go2Util.startDetailActivityForResult(mContext, sign, "SpotCreateComment", null, bundle, 111);
                }
            }
        });

        // The dialog options depend on the review status: "0", "2" and "1" each get a
        // status-change button and a delete button, and any other status shows no dialog.
        spot_funtion_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (spotBean == null) {
                    return;
                }
                final String status = spotBean.getStatus();
                final String id = spotBean.getId();
                String[] btns = null;
                if (TextUtils.equals("0", status) || TextUtils.equals("2", status)) {
                    btns = new String[]{"审核", "删除"};
                } else if (TextUtils.equals("1", status)) {
                    btns = new String[]{"打回", "删除"};
                } else {
                    return;
                }
                MMAlert.showAlert(mContext, null, btns, null, new MMAlert.OnAlertSelectId() {
                    @Override
                    public void onClick(int whichButton) {
                        // The static callback is set before the request is made so SpotManageUtil
                        // can report back, and both outcomes clear it afterwards. A "delete"
                        // result leaves the screen; any other success refetches the detail.
                        SpotManageUtil.MANAGE_CALLBACK = new SpotManageCallBack() {
                            @Override
                            public void manageSuccess(String status) {
                                super.manageSuccess(status);
                                if (TextUtils.equals("delete", status)) {
                                    goBackFI_SR();
                                } else {
                                    getDetailData();
                                }
                                clearManageCallBack();
                            }

                            @Override
                            public void manageFailed() {
                                super.manageFailed();
                                clearManageCallBack();
                            }
                        };
                        switch (whichButton) {
                            case 0:
                                String url = ConfigureUtils.getUrl(api_data, "tuwenol_thread_audit") + "&id=" + id;
                                // The first button flips the status: from "0" or "2" it sends
                                // status=1, and from "1" it sends status=2.
                                if (TextUtils.equals("0", status) || TextUtils.equals("2", status)) {
                                    url += "&status=1";
                                } else {
                                    url += "&status=2";
                                }
                                SpotManageUtil.doPassOrBack(mContext, url);
                                break;
                            case 1:
                                // Deletion sends the same post id with type=2.
                                String url_delete = ConfigureUtils.getUrl(api_data, "tuwenol_delete") + "&id=" + id + "&type=2";
                                SpotManageUtil.doDelete(mContext, url_delete);
                                break;
                        }
                    }
                });
            }
        });
    }

    // 点赞
    private void clickZanAction(final String final_thread_id) {

        // Sends a ding request for the topic and thread. On a valid response the shown count is
        // raised from dingCount, the like is saved to fdb by a background task after 200 ms, and
        // the icon switches on. Errors change nothing, so another tap can retry.
        String url = ConfigureUtils.getUrl(api_data, "tuwenol_interact") + "&type=ding&topic_id=" + topic_id
                + "&thread_id=" + final_thread_id;

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String response) {
                        if (ValidateHelper.isValidData(mContext, response)) {
                            spot_function_zan.setText(++dingCount + "");
                            ThreadPoolUtil.executeScheduledThread(new Runnable() {
                                @Override
                                public void run() {
                                    SpotPraiseDataUtil.saveSupportDate(fdb, sign, final_thread_id, Variable.SETTING_USER_ID);
                                }
                            }, 200L);
                            ThemeUtil.setImageResource(mContext, spot_function_zan_iv, R.drawable.spot_detail_zan_on);
                        }
                    }
                },
                new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String errorResponse) {

                    }
                });
    }

    /**
     * Loads one comment page. A refresh starts at offset 0 and caches the response. A load-more
     * starts after the rows already shown, so with 20 rows the request uses offset=20.
     */
    @Override
    public void onLoadMore(final DataListView xListLayout, final boolean isRefresh) {
        final DataListAdapter adapter = xListLayout.getAdapter();
        if (adapter == null) {
            return;
        }
        int offset = isRefresh ? 0 : adapter.getCount();
        String url = ConfigureUtils.getUrl(api_data, "tuwenol_comment")
                + "&topic_id=" + topic_id
                + "&thread_id=" + thread_id
                + "&offset=" + offset;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String response) {
                        try {
                            if (ValidateHelper.isValidData(mActivity, response, false)) {
                                if (isRefresh) {
                                    Util.save(fdb, DBListBean.class, response, url);
                                }
                                ArrayList<SpotBean> list = SpotJsonUtil.getSpotDetailList(response);
                                // An empty page on refresh only turns paging off and keeps the
                                // existing rows; on load-more it shows a no-more-data toast.
                                if (list.size() == 0) {
                                    if (isRefresh) {
                                        xListLayout.setPullLoadEnable(false);
                                    } else {
                                        CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                                    }
                                    return;
                                }
                                // On refresh the rows are cleared only once a non-empty page
                                // arrives, and the notify inside appendData redraws both changes
                                // together.
                                if (isRefresh) {
                                    adapter.clearData();
                                    xListLayout.updateRefreshTime();
                                }
                                spot_bottom_layout.setVisibility(View.VISIBLE);
                                adapter.appendData(list);
                                // Paging stays on only when a full page arrived: with
                                // DEFAULT_COUNT 20, 20 rows keep it on and 19 turn it off.
                                xListLayout.setPullLoadEnable((list.size() >= Variable.DEFAULT_COUNT) ? true : false, true);
                            } else {
                                if (!isRefresh) {
                                    CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                                }
                                xListLayout.setPullLoadEnable(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // showData runs in finally, so the loading state ends even when
                            // parsing throws.
                            xListLayout.showData(true);
                        }
                    }
                },
                new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String errorResponse) {
                        // A failed request shows the failure view; paging is turned off only for
                        // load-more.
                        xListLayout.showFailure();
                        ValidateHelper.showFailureError(mActivity, errorResponse);
                        if (!isRefresh) {
                            xListLayout.setPullLoadEnable(false);
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 111 means a comment was posted: the list reloads from offset 0 and the shown
        // count rises by one locally.
        if (resultCode == 111) {
            onLoadMore(listView, true);
            commentCount++;
            spot_function_commemnt.setText(commentCount + "");
        }
    }


    /**
     * Adapter for the comment rows; getView reads each SpotBean from data_list by position.
     */
    private class MyAdapter extends DataListAdapter {
        private List<SpotBean> data_list;

        public MyAdapter() {
            data_list = new ArrayList<>();
        }

        @Override
        public int getCount() {
            return data_list.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public void appendData(ArrayList data) {
            // onLoadMore passes the SpotBean lists that SpotJsonUtil parses.
            data_list.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public void clearData() {
            // clearData does not notify; onLoadMore always appends after clearing, and that append
            // triggers the redraw.
            data_list.clear();
        }

        /**
         * Recycled rows keep their ViewHolder in the tag, so view lookups and avatar sizing happen
         * only for new rows. Colours, text, time, avatar and the reporter badge are set again on
         * every bind.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHodler;
            if (convertView == null) {
                viewHodler = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.spot1_comment_detail_list_item,
                        null);
                viewHodler.mSpotDetailHeadImg = (CircleImageView) convertView
                        .findViewById(R.id.spot_detail_head_img);
                viewHodler.is_reporter = (ImageView) convertView.findViewById(R.id.is_reporter);
                viewHodler.is_reporter.setVisibility(View.GONE);
                viewHodler.mSpotDetailNameTv = (TextView) convertView.findViewById(R.id.spot_detail_name_tv);
                viewHodler.mSpotDetailTimeTv = (TextView) convertView.findViewById(R.id.spot_detail_time_tv);
                viewHodler.mSpotDetailContentTv = (TextView) convertView
                        .findViewById(R.id.spot_detail_content_tv);

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHodler.mSpotDetailHeadImg
                        .getLayoutParams();
                layoutParams.height = Util.dip2px(27);
                layoutParams.width = Util.dip2px(27);
                viewHodler.mSpotDetailHeadImg.setLayoutParams(layoutParams);

                convertView.setTag(viewHodler);
            } else {
                viewHodler = (ViewHolder) convertView.getTag();
            }

            int nameColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#333333");
            viewHodler.mSpotDetailNameTv.setTextColor(nameColor);

            convertView.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/card_color", "#ffffff"));

            SpotBean mBean = data_list.get(position);
            viewHodler.mSpotDetailContentTv.setText(mBean.getContent());
            viewHodler.mSpotDetailNameTv.setText(ConvertUtils.outFirstNotEmpty(share_display_host_name, mBean.getUsername()));
            try {
                // Comment times are seconds multiplied by 1000L to get milliseconds; a non-numeric
                // time is printed and the text is left as it was.
                viewHodler.mSpotDetailTimeTv.setText(
                        DataConvertUtil.getRefrshTime(Long.parseLong(mBean.getCreate_time()) * 1000L));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            setImage(mBean.getAvatar(), viewHodler.mSpotDetailHeadImg);

            if (TextUtils.equals(mBean.getIs_reporter(), "1")) {
                Util.setVisibility(viewHodler.is_reporter, View.VISIBLE);
            } else {
                Util.setVisibility(viewHodler.is_reporter, View.GONE);
            }

            return convertView;
        }

        class ViewHolder {
            CircleImageView mSpotDetailHeadImg; // 头像
            ImageView is_reporter;
            TextView mSpotDetailNameTv; // 姓名
            TextView mSpotDetailTimeTv; // 时间
            TextView mSpotDetailContentTv; // 内容
        }

    }

    /**
     * Avatars load at 27dp square for both the header and the comment rows.
     */
    public void setImage(ImageData imageData, ImageView imageView) {
        SpotUtil.loadImage(mContext, imageData, imageView, Util.dip2px(27), Util.dip2px(27), 0);
    }

    /**
     * Empty hook for subclasses, called from setData2View once spotBean is set.
     */
    protected void onDetailDataSet() {
    }

    /**
     * Unregisters the audio view receiver of each panel and removes the panel from the audio
     * container. It then empties the list, so a panel is never released twice.
     */
    private void releaseAudioPanels() {
        for (View panel : audio_panels) {
            ((CommunityAudioViewLayout) panel.findViewById(R.id.community_audio_layout)).unregisterReceiver(false);
            spot_detail_audio_layout.removeView(panel);
        }
        audio_panels.clear();
    }

    /**
     * Reads "attrs/spot_detail_foot_type" with default "0"; "0" hides the bottom bar and any other
     * value shows it.
     */
    public boolean isBottomViewHidden() {
        String spot_detail_foot_type = ConfigureUtils.getMultiValue(module_data,"attrs/spot_detail_foot_type", "0");
        //0默认关闭,1开启,自定义评论框显示与否
        if(spot_detail_foot_type.equals("0")){
            return true;
        }
        return false;
    }
}
