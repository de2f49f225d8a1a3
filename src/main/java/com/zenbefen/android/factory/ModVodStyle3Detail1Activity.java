/*
 * Shows one column of on-demand programs as a player screen. onCreate fetches the column's title
 * record and its first page of programs; the first three programs are laid out inline, and the
 * full paged list sits in a pop-up episode picker. A chosen program goes either to the embedded
 * video player, after an ad lookup, or, when its audio flag is "1", to AudioService as a play
 * command sent through the Handler. The service answers with local broadcasts for progress,
 * completion and play state. The play word, nowPosition and progress are shared by the handler,
 * the receivers and the footer controls, and are saved in shared preferences so a later visit can
 * restore the audio button.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.AdBaseBean;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.bean.VodDataBean;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modvodstyle3.R;
import com.zenbefen.android.factory.parse.VodJsonParse;
import com.zenbefen.android.factory.player.VideoPlayListener;
import com.zenbefen.android.factory.player.VideoPlayer;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.player.util.ADJsonUtil;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.ui.views.NoScrollGridView;
import com.zenbefen.android.factory.ui.views.NoScrollListview;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.ui.views.imageview.RoundImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.VodShareUtil;
import com.zenbefen.android.factory.util.VodUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.SystemBarTintUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.views.MixFooterViewLayout;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the footer listener, the pop-up list's load-more callback and the player's listener,
 * so the footer, the episode list and the player all call back into the methods below. Several
 * network replies write fields declared here that other callbacks read later, so the order in
 * which responses arrive decides what the screen shows.
 */
public class ModVodStyle3Detail1Activity extends BaseSimpleActivity
        implements MixFooterViewLayout.MixFooterLayoutListener, DataLoadListener, VideoPlayListener {
    /**
     * Player created in init and added to container; it is null before init runs, which is why
     * onDestroy checks it.
     */
    private VideoPlayerBase vod_detail_video_layout;
    private RelativeLayout vod_detail_audio_layout_1, vod_detail_audio_video_layout;
    private ImageView vod_detail_audio_video_iv, vod_detail_audio_back_btn, vod_detail_audio_footer_left_btn, vod_detail_back;
    private RoundImageView vod_detail_audio_video_logo_iv;
    private TextView vod_detail_program_name, vod_detail_audio_play_progress;
    private SeekBar vod_detail_audio_footer_seekbar;
    private LinearLayout vod_detail_audio_layout, container;
    //click to choose episode
    private LinearLayout vod_detail_select_layout;
    // select number
    private TextView vod_detail_select_xuanji_tv, vod_detail_select_update_time_tv;

    // bottom list view
    private ScrollView vod_detail_bottom_scrollview;
    private LinearLayout vod_detail_list_ll;
    // allshare
    private NoScrollGridView vod_detail_share_gv;
    // recommend
    private View vod_detail_recommend_tv_divider, vod_detail_recommend_gv_divider;
    private LinearLayout vod_detail_recommend_layout;
    private TextView vod_detail_recommend_tv, vod_detail_recommend_count_tv;
    private NoScrollGridView vod_detail_recommend_gv;
    //comment
    private LinearLayout vod_detail_comment_layout;
    private TextView vod_detail_comment_tv, vod_detail_comment_count_tv;
    private View vod_detail_comment_divider;
    private NoScrollListview vod_detail_comment_list;

    //footer4
    private View vod_detail_footer4;
    private MixFooterViewLayout detail_footer4_layout;
    //popwindow
    private View mContentView, popView;
    private PopupWindow mPopupWindow;
    /**
     * Paged episode list inside the pop-up; its adapter's item count is the offset used for
     * load-more requests.
     */
    private ListViewLayout mPoplistView;

    /**
     * Configured button color, set as the line color of pop-up rows when they are first created;
     * each bind then recolors the line by selection.
     */
    private int mainColor;
    /**
     * Highlight color for the playing row and the section titles; changeStyle uses the same color
     * as a literal.
     */
    private int blueColor;
    private ProgramAdapter mProgramAdapter;
    private RecommendAdapter recommendAdapter;
    private CommentAdapter commentAdapter;

    /**
     * Aspect ratio of the player area, 4 wide by 3 high; with a screen width of 1080 the area is
     * 1080 * 3 / 4 = 810 pixels tall.
     */
    private int ratioWidth = 4, ratioHeight = 3;

    /**
     * Card margins, converted by Util.toDip in onCreate; when both are zero, rows keep the margins
     * from their layout.
     */
    private int card_Horizontal_Space = 0, card_Vertical_Space = 0;

    /**
     * column_id comes from the launch bundle key "id" and goes with every list, ad, recommend and
     * audio request. Is_audio stays empty until addProgramToView copies the flag of the first
     * program, and "1" then switches the screen to the audio layout.
     */
    private String column_id = "", Is_audio = "";
    /**
     * Inline rows built by addProgramToView, at most three, stored in the same order as their tags
     * so changeStyle can match a row by its index.
     */
    private List<View> itemViews = new ArrayList<>();
    private VodShareUtil vodShareUtil;
    private String isOpenShare = ""; //is or not AllShare

    /**
     * Statistics record for the first program of the latest loaded page, used by the
     * page-finished, watch-time and comment-list calls; it is null until the program list loads.
     */
    private CloudStatisticsShareBean statisticsShareBean;
    private VodBean mVodBean;
    private int videoState = 0;
    //audio
    private PlayCompletionBroadCastReceiver playreceiver;
    /**
     * Receivers for audio broadcasts: the completion, progress and state receivers are local and
     * recreated in onStart, while the telephone receiver is registered on the context in onCreate.
     */
    private TelephoneBroadcastReceiver telReceiver;
    private MyProgressBroadCastReceiver receiver;
    private MediaStateBroadcastReceiver stateReceiver;
    /**
     * Audio state word shared by the handler, the footer button and the receivers: "play" and
     * "playing" mean sound is going, "pause" means paused, and any other value, including empty,
     * makes the button show only a hint.
     */
    private String play;
    /**
     * Message codes for the handler; each one becomes the "state" extra sent to AudioService.
     */
    private final static int STATE_PLAY = 0;
    private final static int STATE_PLAYING = 1;
    private final static int STATE_PAUSE = 2;
    private final static int STATE_STOP = 3;
    private String content_update_time = "";
    private String name = "";
    private String logo = "";
    private boolean isLiked = false;
    /**
     * videoItems and playbeans grow with every loaded page and are never trimmed, so positions
     * stay stable across pages. currentPlayItem reads videoItems and playAudio reads playbeans
     * with the same index.
     */
    private ArrayList<VodBean> videoItems = new ArrayList<VodBean>();
    private ArrayList<PlayBean> playbeans = new ArrayList<PlayBean>();
    /**
     * True until isAudio first runs; onResume restores the saved audio state only after that.
     */
    private boolean isFirstLoad = true;
    /**
     * Index of the audio program now playing, or -1 when none; it is saved under
     * "vod_play_position", and the completion receiver moves on from it to the next item.
     */
    private int nowPosition = -1;
    /**
     * Runs on the main thread and turns each state code into a start command for AudioService,
     * then updates the footer icon and the play word. STATE_PLAY also saves the column id and name
     * in preferences and passes the url from msg.obj, the last known percent in progress as
     * current_pos, and a link built from the column id as outLink.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case STATE_PLAY:
                    mSharedPreferenceService.put("vod_play_id", column_id);
                    mSharedPreferenceService.put("vod_play_name", name);
                    AudioService.MODE = "vod";
                    Intent serviceIntent = new Intent(ModVodStyle3Detail1Activity.this, AudioService.class);
                    serviceIntent.putExtra("state", "play");
                    serviceIntent.putExtra("url", msg.obj + "");
                    serviceIntent.putExtra("vodid", column_id);
                    serviceIntent.putExtra("vodname", name);
                    serviceIntent.putExtra("current_pos", progress);
                    Map<String, String> map = new HashMap<>();
                    map.put("id", column_id);
                    serviceIntent.putExtra("outLink", Go2Util.join(sign, "ModVodStyle3Detail1", map));
                    startService(serviceIntent);
                    ThemeUtil.setImageResource(mContext, vod_detail_audio_footer_left_btn, R.drawable.player_icon_pause_2x);
                    play = "play";
                    break;
                case STATE_PLAYING:
                    Intent playingIntent = new Intent(ModVodStyle3Detail1Activity.this, AudioService.class);
                    playingIntent.putExtra("state", "playing");
                    playingIntent.putExtra("vodid", column_id);
                    playingIntent.putExtra("vodname", name);
                    startService(playingIntent);
                    ThemeUtil.setImageResource(mContext, vod_detail_audio_footer_left_btn, R.drawable.player_icon_pause_2x);
                    play = "playing";
                    break;
                case STATE_PAUSE:
                    Intent pauseIntent = new Intent(ModVodStyle3Detail1Activity.this, AudioService.class);
                    pauseIntent.putExtra("state", "pause");
                    pauseIntent.putExtra("vodid", column_id);
                    pauseIntent.putExtra("vodname", name);
                    startService(pauseIntent);
                    ThemeUtil.setImageResource(mContext, vod_detail_audio_footer_left_btn, R.drawable.player_icon_play_2x);
                    play = "pause";
                    break;
                case STATE_STOP:
                    Intent stopIntent = new Intent(ModVodStyle3Detail1Activity.this, AudioService.class);
                    stopIntent.putExtra("state", "stop");
                    stopIntent.putExtra("vodid", column_id);
                    stopIntent.putExtra("vodname", name);
                    startService(stopIntent);
                    ThemeUtil.setImageResource(mContext, vod_detail_audio_footer_left_btn, R.drawable.player_icon_play_2x);
                    // An empty play word makes the footer button show the select-a-program hint
                    // until something plays again.
                    play = "";
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Audio progress in percent, 0 to 100; the progress receiver writes it and the completion
     * receiver resets it to 0.
     */
    private int progress = 0;
    /**
     * Last comment request url, overwritten by each getCommmentFromNet call.
     */
    private String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mContentView = (RelativeLayout) mLayoutInflater.inflate(R.layout.vod3_detail_typethree_layout, null);
        setContentView(mContentView, false);
        mContentView.setBackgroundColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/globalBackground", ""));
        assignViews(mContentView);
        initBaseViews();
        isOpenShare = ConfigureUtils.getMultiValue(module_data, "attrs/isOpenShare", "0");
        card_Horizontal_Space = Util.toDip(ConfigureUtils.getMultiNum(module_data, "attrs/card_horizontal_space", Variable.Card_Horizontal_Space));
        card_Vertical_Space = Util.toDip(ConfigureUtils.getMultiNum(module_data, "attrs/card_vertical_space", Variable.Card_Vertical_Space));
        mainColor = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "");
        blueColor = Color.parseColor("#0296ff");
        column_id = bundle.getString("id");

        // The action is built from the package name; this receiver is registered on the context,
        // not the local manager, and onDestroy removes it the same way.
        telReceiver = new TelephoneBroadcastReceiver();
        IntentFilter filter = new IntentFilter(getPackageName() + ".telephone");
        registerReceiver(telReceiver, filter);

        EventUtil.getInstance().register(this);

        // init reads isOpenShare, blueColor and column_id, so those reads above must stay before
        // it. getTitleName and getProgramFromNet then run side by side, and isAudio reads logo
        // when the program reply arrives, so the logo shows only if the title reply came first.
        init();
        setListener();
        getTitleName();
        getProgramFromNet(true);
        // The share helper fills the share grid; its key list gives the meaning of each grid
        // position handled in setListener.
        vodShareUtil = new VodShareUtil(mActivity, mContext, sign, module_data, api_data, mLayoutInflater, fdb);
        vodShareUtil.initShare(vod_detail_share_gv);
    }

    /**
     * Looks up every view in the inflated layout; init looks up vod_detail_footer4 again.
     */
    private void assignViews(View mContentView) {
        vod_detail_audio_video_layout = (RelativeLayout)mContentView. findViewById(R.id.vod_detail_audio_video_layout);
        vod_detail_audio_layout_1 = (RelativeLayout) findViewById(R.id.vod_detail_audio_layout_1);
        vod_detail_audio_video_iv = (ImageView)mContentView. findViewById(R.id.vod_detail_audio_video_iv);
        vod_detail_audio_video_logo_iv = (RoundImageView) mContentView.findViewById(R.id.vod_detail_audio_video_logo_iv);
        vod_detail_program_name = (TextView) mContentView.findViewById(R.id.vod_detail_program_name);
        vod_detail_audio_back_btn = (ImageView) mContentView.findViewById(R.id.vod_detail_audio_back_btn);
        vod_detail_audio_layout = (LinearLayout) mContentView.findViewById(R.id.vod_detail_audio_layout);
        vod_detail_audio_footer_left_btn = (ImageView) mContentView.findViewById(R.id.vod_detail_audio_footer_left_btn);
        vod_detail_audio_footer_seekbar = (SeekBar) mContentView.findViewById(R.id.vod_detail_audio_footer_seekbar);
        vod_detail_audio_play_progress = (TextView) mContentView.findViewById(R.id.vod_detail_audio_play_progress);
        container = (LinearLayout) mContentView.findViewById(R.id.container);
        vod_detail_select_layout = (LinearLayout)mContentView. findViewById(R.id.vod_detail_select_layout);
        vod_detail_select_xuanji_tv = (TextView)mContentView. findViewById(R.id.vod_detail_select_xuanji_tv);
        vod_detail_select_update_time_tv = (TextView)mContentView. findViewById(R.id.vod_detail_select_update_time_tv);
        vod_detail_bottom_scrollview = (ScrollView) mContentView.findViewById(R.id.vod_detail_bottom_scrollview);
        vod_detail_list_ll = (LinearLayout) mContentView.findViewById(R.id.vod_detail_list_ll);
        vod_detail_share_gv = (NoScrollGridView) mContentView.findViewById(R.id.vod_detail_share_gv);
        vod_detail_recommend_tv_divider = mContentView. findViewById(R.id.vod_detail_recommend_tv_divider);
        vod_detail_recommend_layout = (LinearLayout)mContentView. findViewById(R.id.vod_detail_recommend_layout);
        vod_detail_recommend_tv = (TextView)mContentView. findViewById(R.id.vod_detail_recommend_tv);
        vod_detail_recommend_count_tv = (TextView)mContentView. findViewById(R.id.vod_detail_recommend_count_tv);
        vod_detail_recommend_gv_divider = mContentView.findViewById(R.id.vod_detail_recommend_gv_divider);
        vod_detail_recommend_gv = (NoScrollGridView)mContentView. findViewById(R.id.vod_detail_recommend_gv);
        vod_detail_comment_layout = (LinearLayout) mContentView.findViewById(R.id.vod_detail_comment_layout);
        vod_detail_comment_tv = (TextView) mContentView.findViewById(R.id.vod_detail_comment_tv);
        vod_detail_comment_count_tv = (TextView)mContentView. findViewById(R.id.vod_detail_comment_count_tv);
        vod_detail_comment_divider = mContentView.findViewById(R.id.vod_detail_comment_divider);
        vod_detail_comment_list = (NoScrollListview) mContentView.findViewById(R.id.vod_detail_comment_list);
        vod_detail_footer4 = (LinearLayout) mContentView.findViewById(R.id.vod_detail_footer4);
        detail_footer4_layout = (MixFooterViewLayout) mContentView.findViewById(R.id.detail_footer4_layout);
    }

    /**
     * Wires clicks for the share grid, the episode picker and its close title, the audio back,
     * play and seek controls, and the comment count.
     */
    private void setListener() {
        vod_detail_share_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid position 3 opens the full share screen with a bundle for the current
                // program; every other position maps to a share key with the same index. Position
                // 3 does nothing when no program is selected.
                if (position == 3) {
                    if (currentPlayItem() != null) {
                        Go2Util.goShareActivity(mContext, sign, vodShareUtil.getShareBundle(currentPlayItem()), null);
                    }
                } else {
                    vodShareUtil.goToShare(vodShareUtil.getKeys().get(position), currentPlayItem());
                }
            }
        });
        //click to choose episode
        vod_detail_select_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pop-up is sized once, from the picker's on-screen y at the first click: full
                // width, and tall enough to reach from that y to the bottom less 45 dp. For a
                // 1920-pixel screen, y 800 and 45 dp at 135 pixels, it is 1920 - 935 = 985 tall.
                // Later clicks reuse that size.
                int location[] = new int[2];
                vod_detail_select_layout.getLocationOnScreen(location);
                if (mPopupWindow == null) {
                    mPopupWindow = new PopupWindow(popView, Variable.WIDTH, Variable.HEIGHT - (location[1] + Util.dip2px(45)));
                    mPopupWindow.setAnimationStyle(R.style.AnimationRightFade);
                }
                if (!mPopupWindow.isShowing()) {
                    // The update-time label is hidden while the list is open; each close path
                    // shows it again.
                    Util.setVisibility(vod_detail_select_update_time_tv, View.INVISIBLE);
                    mPopupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, location[1]);
                }
            }
        });
        //close episode list
        vod_detail_select_xuanji_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing also resets the title to black 18 sp text with no icons, the same reset
                // that onConfigurationChanged does.
                if (mPopupWindow == null) {
                    return;
                }
                if (mPopupWindow.isShowing()) {
                    vod_detail_select_xuanji_tv.setTextColor(Color.parseColor("#000000"));
                    vod_detail_select_xuanji_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    vod_detail_select_xuanji_tv.setCompoundDrawables(null, null, null, null);
                    Util.setVisibility(vod_detail_select_update_time_tv, View.VISIBLE);
                    mPopupWindow.dismiss();
                }
            }
        });
        //back button
        vod_detail_audio_back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                back();
            }
        });
        //stop or play
        vod_detail_audio_footer_left_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles by the play word: any playing word sends pause, "pause" resumes with
                // STATE_PLAYING, and anything else, including empty or "stop", shows only a hint,
                // because no url is known here.
                if ("play".equals(play) || "playing".equals(play)) {                        //play to pause
                    handler.sendEmptyMessage(STATE_PAUSE);
                } else if ("pause".equals(play)) {                                          //pause to play
                    handler.sendEmptyMessage(STATE_PLAYING);
                } else {
                    showToast(getString(R.string.vod_select_program), 0);
                }
            }
        });
        //seekbar update progress of music
        vod_detail_audio_footer_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The final position is broadcast locally under the package-based seekBar action;
                // it is on the seek bar's scale, which the progress receiver fills with a percent.
                vod_detail_audio_footer_seekbar.setProgress(seekBar.getProgress());
                Intent intent = new Intent(getPackageName() + ".seekBar");
                intent.putExtra("seekBarPosition", seekBar.getProgress());
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
        });
        vod_detail_comment_count_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                goCommentList();
            }
        });
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // The action bar keeps an empty title; the name from getTitleName goes only to the audio
        // service and preferences.
        actionBar.setTitle("");
    }

    /**
     * Requests the column record and reads the first element of the reply array for its name,
     * update time and index picture. The logo is host, dir, filepath and filename joined, built
     * only when host and filename are neither empty nor the text "null". Any parse error is
     * swallowed: fields set before the failure keep their new values and the rest stay as they
     * were.
     */
    private void getTitleName() {
        String url = ConfigureUtils.getUrl(api_data, "ccolumn") + "&id=" + column_id;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                try {
                    JSONArray array = new JSONArray(json);
                    JSONObject object = array.getJSONObject(0);
                    content_update_time = JsonUtil.parseJsonBykey(object, "content_update_time");
                    name = JsonUtil.parseJsonBykey(object, "name");
                    JSONObject indexObject = object.getJSONObject("indexpic");
                    if(indexObject != null){
                        String host = JsonUtil.parseJsonBykey(indexObject, "host");
                        String dir = JsonUtil.parseJsonBykey(indexObject, "dir");
                        String filepath = JsonUtil.parseJsonBykey(indexObject, "filepath");
                        String filename = JsonUtil.parseJsonBykey(indexObject, "filename");
                        if (!TextUtils.isEmpty(host) && !"null".equals(host) && !TextUtils.isEmpty(filename) && !"null".equals(filename)) {
                            logo = host + dir + filepath + filename;
                        }
                    }

                    // The update time arrives in seconds; appending "000" turns it into
                    // milliseconds, so "1234567890" becomes 1234567890000 before it is formatted
                    // as yyyyMMdd.
                    String update_time = DataConvertUtil.timestampToString(Long.parseLong(content_update_time + "000"), "yyyyMMdd");
                    setUpdateTimeToView(update_time);
                } catch (Exception e) {

                }
            }
        }, null);
    }

    /**
     * Sets up the audio or video layout once Is_audio is known. On the first call for an audio
     * column, it restores the play word and position from preferences and picks the button icon. A
     * video column stops any audio still playing in the service and shows the logo in the player.
     * An audio column hides the player and shows the audio panel with the logo at 90 by 90.
     */
    private void isAudio() {
        if (isFirstLoad && TextUtils.equals("1", Is_audio)) {
            play = mSharedPreferenceService.get("audio_play_state", "");
            nowPosition = mSharedPreferenceService.get("vod_play_position", -1);
            if ("play".equals(play) || "playing".equals(play)) {
                ThemeUtil.setImageResource(mContext, vod_detail_audio_footer_left_btn, R.drawable.player_icon_pause_2x);
            } else if ("pause".equals(play)) {
                ThemeUtil.setImageResource(mContext, vod_detail_audio_footer_left_btn, R.drawable.player_icon_play_2x);
            } else {
                ThemeUtil.setImageResource(mContext, vod_detail_audio_footer_left_btn, R.drawable.player_icon_play_2x);
            }
        }

        if (!TextUtils.equals("1", Is_audio)) {    //video ui interface
            if (AudioService.playing) {
                Message msg = new Message();
                msg.what = STATE_STOP;
                handler.sendMessage(msg);
            }
            if(!TextUtils.isEmpty(logo)){
                vod_detail_video_layout.displayLogo(logo);
            }
        } else {            //audio interface
            Util.setVisibility(vod_detail_video_layout, View.GONE);
            Util.setVisibility(vod_detail_audio_layout, View.VISIBLE);
            Util.setVisibility(vod_detail_audio_video_iv, View.VISIBLE);
            Util.setVisibility(vod_detail_program_name, View.VISIBLE);
            Util.setVisibility(vod_detail_audio_layout_1, View.VISIBLE);
            //set logo_iv
            if (!Util.isEmpty(logo)) {
                try {
                    // An out-of-memory error while decoding the logo is caught, so the audio panel
                    // still shows without the picture.
                    ImageLoaderUtil.loadingImg(mContext, logo, vod_detail_audio_video_logo_iv, Util.toDip(90), Util.toDip(90));
                } catch (OutOfMemoryError error) {
                    error.printStackTrace();
                }
            }
        }
        isFirstLoad = false;
    }

    private void setUpdateTimeToView(String content) {
        Util.setText(vod_detail_select_update_time_tv, getString(R.string.vod_update_to) + content);
    }

    /**
     * Creates the player, styles the footer, sizes the audio views, builds the three adapters and
     * the pop-up episode list.
     */
    private void init() {
        vod_detail_video_layout = VideoPlayer.createVideoPlayer(mContext);
        container.addView(vod_detail_video_layout);
        //footer4
        vod_detail_footer4 = findViewById(R.id.vod_detail_footer4);
        vod_detail_footer4.setBackgroundColor(0xfff4f4f4);
        detail_footer4_layout.isShow("0");
        detail_footer4_layout.setFaverEnable(false);
        detail_footer4_layout.setMixFooterLayoutListener(this);
        // Unless isOpenShare is exactly "1", both the share grid and the footer share button are
        // turned off.
        if (!TextUtils.equals("1", isOpenShare)) {
            Util.setVisibility(vod_detail_share_gv, View.GONE);
            detail_footer4_layout.setShareEnable(false);
        }
        vod_detail_recommend_tv.setTextColor(blueColor);
        vod_detail_comment_tv.setTextColor(blueColor);

        // Gives the player the 4:3 ratio and the screen width, registers this screen as its play
        // listener, allows auto-rotation and starts in portrait.
        vod_detail_video_layout.setVideoLayoutBaseData(sign, module_data, ratioWidth, ratioHeight, Variable.WIDTH).setOnVideoPlayListener(this).showWithActionBar(actionBar)
                .setTopShareBtnVisible(false).setAutoRoate(true).onOrientationPortrait();
        // The audio container and its cover image take the same 4:3 size as the player, and the
        // inner panel is 50 units shorter: with width 1080 the outer views are 810 high and the
        // panel is 810 - Util.toDip(50).
        RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) vod_detail_audio_video_layout.getLayoutParams();
        para.width = Variable.WIDTH;
        para.height = para.width * ratioHeight / ratioWidth;
        vod_detail_audio_video_layout.setLayoutParams(para);

        RelativeLayout.LayoutParams para1 = (RelativeLayout.LayoutParams) vod_detail_audio_layout_1.getLayoutParams();
        para1.width = Variable.WIDTH;
        para1.height = para.width * ratioHeight / ratioWidth - Util.toDip(50);
        vod_detail_audio_layout_1.setLayoutParams(para1);
        RelativeLayout.LayoutParams para2 = (RelativeLayout.LayoutParams) vod_detail_audio_video_iv.getLayoutParams();
        para2.width = Variable.WIDTH;
        para2.height = para.width * ratioHeight / ratioWidth;
        vod_detail_audio_video_iv.setLayoutParams(para2);

        // The favorite icon shows whether column_id is in the saved program list; the favorite
        // button itself was disabled above.
        if (VodUtil.getAllPrograms().contains(column_id)) {
            isLiked = true;
            ThemeUtil.setImageResource(mContext, detail_footer4_layout.getFaver(), R.drawable.mix_footer_faver_active);
        } else {
            isLiked = false;
            ThemeUtil.setImageResource(mContext, detail_footer4_layout.getFaver(), R.drawable.mix_footer_faver);
        }

        // onCreate calls init before getProgramFromNet, so this adapter exists when the list reply
        // appends to it.
        mProgramAdapter = new ProgramAdapter();
        recommendAdapter = new RecommendAdapter();
        vod_detail_recommend_gv.setAdapter(recommendAdapter);
        commentAdapter = new CommentAdapter();
        vod_detail_comment_list.setAdapter(commentAdapter);

        // The pop-up list pages through programs: load-more is on, pull-refresh is off, and each
        // load-more calls onLoadMore on this screen.
        popView = mLayoutInflater.inflate(R.layout.vod3_detail_typethree_bottom_pop, null);
        mPoplistView = (ListViewLayout) popView.findViewById(R.id.vod_detail_typethree_pop_xlist);
        ImageView mPopBackImg = (ImageView) popView.findViewById(R.id.vod_back_img);
        mPoplistView.setPadding(0, 0, 0, 0);
        mPoplistView.setDividerPadding(0);
        mPoplistView.setDividerDrawable(null);
        mPoplistView.setListLoadCall(this);
        mPoplistView.setEmptyText(Util.getString(R.string.no_data));
        mPoplistView.setEmptyHeadImage(R.drawable.submit_icon_null_2x);
        mPoplistView.setAdapter(mProgramAdapter);
        mPoplistView.setPullLoadEnable(true);
        mPoplistView.setPullRefreshEnable(false);
        mPopBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    Util.setVisibility(vod_detail_select_update_time_tv, View.VISIBLE);
                }
            }
        });
    }

    /**
     * Asks for ad data for the program. A parsed ad goes to the player together with the program,
     * while no ad, a parse exception or a network error plays the program directly. An invalid
     * reply returns without touching the player.
     */
    private void loadAdData(final PlayBean playBean) {
        String url = ConfigureUtils.getUrl(api_data, "item") + "&id=" + playBean.getId() + "&column_id=" + column_id;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                if (!ValidateHelper.isHogeValidData(ModVodStyle3Detail1Activity.this, json)) {
                    return;
                }
                try {
                    AdBaseBean bean = ADJsonUtil.parseAdData(json);
                    if (bean != null) {
                        vod_detail_video_layout.initAdData(bean, playBean);
                    } else {
                        vod_detail_video_layout.setPlayBean(playBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    vod_detail_video_layout.setPlayBean(playBean);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                vod_detail_video_layout.setPlayBean(playBean);
            }
        });
    }

    /**
     * Loads 15 programs at a time for the column. A refresh asks from offset 0 and also rebuilds
     * the inline rows and starts the first program; a load-more asks from the adapter's current
     * count, so after 15 rows the next offset is 15. The no-connection toast does not stop the
     * request.
     */
    private void getProgramFromNet(final boolean isRefresh) {
        if (!Util.isConnected()) {
            showToast(R.string.error_connection, 100);
        }
        int offset = 0;
        if (mPoplistView != null) {
            DataListAdapter adapter = mPoplistView.getAdapter();
            offset = isRefresh ? 0 : adapter.getCount();
        }
        String url = ConfigureUtils.getUrl(api_data, "vod") + "&count=15&column_id=" + column_id + "&offset=" + offset;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                try {
                    if (ValidateHelper.isHogeValidData(mActivity, json, false)) {
                        Util.setVisibility(mRequestLayout, View.GONE);
                        // The reply is parsed twice: info only tests whether there is content, and
                        // vodItems is the list that gets stored.
                        ArrayList<VodBean> info = VodJsonParse.getVodDetailList(json);
                        if (info != null && info.size() > 0) {
                            ArrayList<VodBean> vodItems = VodJsonParse.getVodDetailList(json);
                            ArrayList<PlayBean> playBeans = new ArrayList<>();
                            videoItems.addAll(vodItems);
                            playbeans.addAll(VodUtil.getPlayList(vodItems));
                            // playBeans holds only this page, for the inline rows, while playbeans
                            // collects every page for the adapter.
                            playBeans.addAll(VodUtil.getPlayList(vodItems));
                            if (isRefresh) {
                                addProgramToView(playBeans);
                            }
                            // ProgramAdapter.appendData clears its items first, so passing the
                            // whole accumulated list replaces the rows instead of doubling them.
                            mProgramAdapter.appendData(playbeans);
                            vod_detail_video_layout.setDramaAdapter(mProgramAdapter);
                            if (mPoplistView != null) {
                                // Load-more stays on once at least 10 programs are held in total.
                                mPoplistView.setPullLoadEnable(videoItems.size() >= 10);
                            }
                            // Statistics follow the first program of the latest page, so each page
                            // load reports the page as finished again.
                            mVodBean = vodItems.get(0);
                            statisticsShareBean = VodUtil.getCloudBean(mVodBean);
                            VodUtil.vodPageFinished(mContext, statisticsShareBean);
                        } else {
                            // An empty page ends paging on load-more and empties the adapter on
                            // refresh.
                            if (!isRefresh) {
                                showToast(Util.getString(R.string.no_more_data), 0);
                                mPoplistView.setPullLoadEnable(false);
                            } else {
                                mProgramAdapter.clearData();
                            }
                        }
                    } else {
                        if (!isRefresh) {
                            showToast(getString(R.string.vod_no_more_data), 0);
                            mPoplistView.setPullLoadEnable(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (mPoplistView != null) {
                        // Ends the list's loading state after every reply, including one that
                        // threw a parse exception.
                        mPoplistView.showData(true);
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                ValidateHelper.showFailureError(mActivity, error);
            }
        });
    }

    /**
     * Returns the program at the adapter's selected index from videoItems, or null while nothing
     * is selected (index -1).
     */
    private VodBean currentPlayItem() {
        if (videoItems != null && mProgramAdapter.getSelected() != -1) {
            return videoItems.get(mProgramAdapter.getSelected());
        }
        return null;
    }

    /**
     * Fetches content related to the current program, excluding its own id and sending its
     * url-encoded title; it does nothing when no program is selected. A "success" reply with items
     * fills the grid and hides the count label. An empty list, an invalid reply or an error hides
     * the section.
     */
    private void getRecommendFromNet() {
        if (currentPlayItem() == null)
            return;
        String url = "";
        try {
            url = ConfigureUtils.getUrl(api_data, "related_content") + "&exclude_id=" + currentPlayItem().getId() + "&column_id=" + column_id + "&title="
                    + Util.enCodeUtf8(currentPlayItem().getTitle());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                if (TextUtils.equals("success", ValidateHelper.getHogeValidData(mContext, json))) {
                    try {
                        List<VodBean> list = VodJsonParse.getVodDetailList(json);
                        if (list != null && list.size() > 0) {
                            setRecommentView(true);
                            vod_detail_recommend_count_tv.setVisibility(View.GONE);
                            recommendAdapter.clearData();
                            recommendAdapter.appendData((ArrayList) list);
                        } else {
                            vod_detail_recommend_layout.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        setRecommentView(false);
                    }
                } else {
                    setRecommentView(false);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                vod_detail_recommend_layout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows or hides the recommend section together with both of its dividers and the grid.
     */
    private void setRecommentView(boolean isVisible) {
        if (isVisible) {
            vod_detail_recommend_layout.setVisibility(View.VISIBLE);
            vod_detail_recommend_tv_divider.setVisibility(View.VISIBLE);
            vod_detail_recommend_gv_divider.setVisibility(View.VISIBLE);
            vod_detail_recommend_gv.setVisibility(View.VISIBLE);
        } else {
            vod_detail_recommend_layout.setVisibility(View.GONE);
            vod_detail_recommend_tv_divider.setVisibility(View.GONE);
            vod_detail_recommend_gv_divider.setVisibility(View.GONE);
            vod_detail_recommend_gv.setVisibility(View.GONE);
        }
    }

    /**
     * Loads hot comments (hot_comment "2") for the current program, sending only the ids it has.
     * Items fill the list and show the section; no items, an invalid reply or an exception hide
     * it; a network error hides the header and divider but leaves the list as it was.
     */
    private void getCommmentFromNet() {
        if (currentPlayItem() == null) return;
        Map<String, String> map = new HashMap<String, String>();
        if (!TextUtils.isEmpty(currentPlayItem().getContent_fromid())) {
            map.put("contentid", currentPlayItem().getContent_fromid());
            map.put("content_id", currentPlayItem().getContent_fromid());
        }
        if (!TextUtils.isEmpty(currentPlayItem().getColumn_id())) {
            map.put("column_id", currentPlayItem().getColumn_id());
        }
        if (!TextUtils.isEmpty(currentPlayItem().getModule_id())) {
            map.put("mod_uniqueid", currentPlayItem().getModule_id());
        }
        if (!TextUtils.isEmpty(currentPlayItem().getBundle_id())) {
            map.put("app_uniqueid", currentPlayItem().getBundle_id());
        }
        map.put("hot_comment", "2");
        // Stores the url in the url field rather than a local variable.
        url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/comment_url", map);
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                try {
                    if (ValidateHelper.isHogeValidData(mActivity, json, false)) {
                        ArrayList<CommentBean> commentList = JsonUtil.getCommentBeanList(json);
                        if (commentList != null && commentList.size() > 0) {
                            commentAdapter.clearData();
                            commentAdapter.appendData(commentList);
                            Util.setVisibility(vod_detail_comment_list, View.VISIBLE);
                            Util.setVisibility(vod_detail_comment_layout, View.VISIBLE);
                            Util.setVisibility(vod_detail_comment_divider, View.VISIBLE);
                            Util.setVisibility(vod_detail_comment_list, View.VISIBLE);
                        } else {
                            Util.setVisibility(vod_detail_comment_layout, View.GONE);
                            Util.setVisibility(vod_detail_comment_divider, View.GONE);
                            Util.setVisibility(vod_detail_comment_list, View.GONE);
                        }
                    } else {
                        commentAdapter.clearData();
                        Util.setVisibility(vod_detail_comment_layout, View.GONE);
                        Util.setVisibility(vod_detail_comment_list, View.GONE);
                        Util.setVisibility(vod_detail_comment_divider, View.GONE);
                    }
                } catch (Exception e) {
                    Util.setVisibility(vod_detail_comment_list, View.GONE);
                    Util.setVisibility(vod_detail_comment_layout, View.GONE);
                    Util.setVisibility(vod_detail_comment_divider, View.GONE);
                    e.printStackTrace();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                Util.setVisibility(vod_detail_comment_layout, View.GONE);
                Util.setVisibility(vod_detail_comment_divider, View.GONE);
            }
        });
    }

    /**
     * Requests only the comment total, adding "&a=count" to the same ids the hot-comment request
     * uses. A total that is empty or "0" hides the footer count badge; any other value sets it.
     * The count label shows the total as text either way. An exception hides the badge, and a
     * network error changes nothing.
     */
    private void loadCommentList() {
        if (currentPlayItem() == null) return;
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(currentPlayItem().getContent_fromid())) {
            map.put("contentid", currentPlayItem().getContent_fromid());
            map.put("content_id", currentPlayItem().getContent_fromid());
        }
        if (!TextUtils.isEmpty(currentPlayItem().getColumn_id())) {
            map.put("column_id", currentPlayItem().getColumn_id());
        }
        if (!TextUtils.isEmpty(currentPlayItem().getModule_id())) {
            map.put("mod_uniqueid", currentPlayItem().getModule_id());
        }
        if (!TextUtils.isEmpty(currentPlayItem().getBundle_id())) {
            map.put("app_uniqueid", currentPlayItem().getBundle_id());
        }
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/comment_url", map) + "&a=count";
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                try {
                    if (TextUtils.equals("success", ValidateHelper.getHogeValidData(mActivity, json))) {
                        JSONObject object = new JSONObject(json);
                        String total = JsonUtil.parseJsonBykey(object, "total");
                        if (TextUtils.isEmpty(total) || TextUtils.equals("0", total)) {
                            detail_footer4_layout.getCommentNumView().setVisibility(View.GONE);
                        } else {
                            detail_footer4_layout.setCommentNum(ConvertUtils.toInt("" + total));
                        }
                        vod_detail_comment_count_tv.setText(total + getString(R.string.vod_tiao_comment));
                    }
                } catch (Exception e) {
                    detail_footer4_layout.getCommentNumView().setVisibility(View.GONE);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
            }
        });
    }

    /**
     * Rebuilds the inline program rows from one page. It removes old rows and shows at most the
     * first three items, so a page of 2 gives 2 rows. For the first item it copies Is_audio, sets
     * up the layout, selects the item and starts it: audio through playAudio, video through
     * loadAdData. It ends by loading comments, recommendations and the count for the selection.
     */
    private void addProgramToView(List<PlayBean> list) {
        itemViews.clear();
        int childCount = vod_detail_list_ll.getChildCount();
        if (childCount > 0) {
            vod_detail_list_ll.removeAllViews();
        }
        if (list == null || list.size() <= 0)
            return;
        int size = list.size() > 3 ? 3 : list.size();
        for (int j = 0; j < size; j++) {
            final PlayBean bean = list.get(j);
            // Is_audio is taken from the first program only; later pages and programs do not
            // change it.
            if (TextUtils.isEmpty(Is_audio)) {
                Is_audio = bean.getIs_audio();
                isAudio();
            }
            final int i = j;
            // Selecting row 0 already runs reLoadData through setSelected, before the row views
            // exist.
            if (i == 0) {
                mProgramAdapter.setSelected(0, bean.getId());
                if ("1".equals(bean.getIs_audio())) {
                    // When the first program is audio with no m3u8 url, the method returns here,
                    // so no rows are built and the loads at the end are skipped.
                    if (TextUtils.isEmpty(bean.getM3u8()))
                        return;
                    playAudio(i);
                } else {
                    loadAdData(bean);
                }
            }
            final View view = getLayoutInflater().inflate(R.layout.vod3_detail_typethree_list_item, null);
            TextView name = (TextView) view.findViewById(R.id.item_name);
            TextView publishtime = (TextView) view.findViewById(R.id.item_publishtime);
            ImageView mark = (ImageView) view.findViewById(R.id.item_video_mark);
            RelativeLayout mVodLayout = (RelativeLayout) view.findViewById(R.id.item_vod_layout);
            View itemlayoutline = view.findViewById(R.id.item_layout_line);

            // Margins apply only when a card space is configured; the top margin is the vertical
            // space and the bottom stays 0.
            if (card_Horizontal_Space > 0 || card_Vertical_Space > 0) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mVodLayout.getLayoutParams();
                params.setMargins(card_Horizontal_Space, card_Vertical_Space, card_Horizontal_Space, 0);
                mVodLayout.setLayoutParams(params);
            }

            mVodLayout.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/card_color", Variable.Card_Color));
            Util.setText(name, bean.getTitle());
            // Dashes are removed from the publish time, so "12-34" shows as "1234".
            Util.setText(publishtime, bean.getPublishtime().replace("-", ""));

            // The selected id, set for row 0 above, decides which row starts highlighted.
            if (TextUtils.equals(mProgramAdapter.getSelected_Id(), bean.getId())) {
                ThemeUtil.setImageResource(mContext, mark, R.drawable.vod_detail_icon_playing);
                name.setTextColor(blueColor);
                itemlayoutline.setBackgroundColor(blueColor);
            } else {
                ThemeUtil.setImageResource(mContext, mark, R.drawable.vod_detail_icon_play);
                name.setTextColor(Color.parseColor("#333333"));
                itemlayoutline.setBackgroundColor(Color.parseColor("#cbcbcb"));
            }
            // The tag holds the row index that changeStyle compares against on click.
            view.setTag(i);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // A row click plays the row the same way the first row was started, selects it
                    // together with its id, which reloads the related sections, and restyles the
                    // inline rows.
                    if ("1".equals(bean.getIs_audio())) {
                        if (TextUtils.isEmpty(bean.getM3u8()))
                            return;
                        playAudio(i);
                    } else {
                        loadAdData(bean);
                    }
                    mProgramAdapter.setSelected(i, bean.getId());
                    changeStyle(bean, (Integer) view.getTag());
                }
            });
            vod_detail_list_ll.addView(view);
            itemViews.add(view);
        }
        // If the selected id is still empty after the loop, the first item is selected, which
        // reloads the related sections once more.
        if (TextUtils.equals(mProgramAdapter.getSelected_Id(), "")) {
            mProgramAdapter.setSelected(0, list.get(0).getId());
        }
        //hot comments
        getCommmentFromNet();
        //recommend
        getRecommendFromNet();
        //comment count
        loadCommentList();
    }

    /**
     * Highlights the inline row whose position equals index and resets the others; only indexes 0
     * to 2 can match a row, so callers pass 1000 to clear every row.
     */
    private void changeStyle(PlayBean bean, int index) {
        for (int i = 0; i < itemViews.size(); i++) {
            View view = itemViews.get(i);
            TextView name = (TextView) view.findViewById(R.id.item_name);
            TextView publishtime = (TextView) view.findViewById(R.id.item_publishtime);
            ImageView mark = (ImageView) view.findViewById(R.id.item_video_mark);
            RelativeLayout mVodLayout = (RelativeLayout) view.findViewById(R.id.item_vod_layout);
            View itemlayoutline = view.findViewById(R.id.item_layout_line);
            if (index == i && i <= 2) {
                ThemeUtil.setImageResource(mContext, mark, R.drawable.vod_detail_icon_playing);
                name.setTextColor(Color.parseColor("#0296ff"));
                itemlayoutline.setBackgroundColor(Color.parseColor("#0296ff"));
            } else {
                ThemeUtil.setImageResource(mContext, mark, R.drawable.vod_detail_icon_play);
                name.setTextColor(Color.parseColor("#333333"));
                itemlayoutline.setBackgroundColor(Color.parseColor("#cbcbcb"));
            }
        }
    }

    //refresh dataSource
    private void reLoadData() {
        //recommend
        getRecommendFromNet();
        //hot comments
        getCommmentFromNet();
        //comment count
        loadCommentList();
    }

    /**
     * Sends a vote for a comment with its app, module, content, comment and cmid ids. An invalid
     * reply stops here, and a JSON error is logged with the count left unchanged.
     */
    private void goZanAction(final ImageView view, final int position, final CommentBean bean) {
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/comment_vote_url") + "&app_uniqueid=" + bean.getApp_uniqueid() + "&mod_uniqueid="
                + bean.getMod_uniqueid() + "&content_id=" + bean.getContentID() + "&id=" + bean.getId() + "&cmid=" + bean.getCmid();
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                if (!ValidateHelper.isHogeValidData(mActivity, json, false)) {
                    return;
                }
                try {
                    JSONObject object = (JSONObject) new JSONArray(json).get(0);
                    String status = JsonUtil.parseJsonBykey(object, "status");
                    String msg = JsonUtil.parseJsonBykey(object, "text");
                    // Status "1" records the vote locally and adds one to the shown count; an
                    // empty count counts as 0. Status "-2" shows the server message.
                    if (TextUtils.equals(status, "1")) {
                        VodUtil.saveSupportDate(fdb, sign, bean.getId(), Variable.SETTING_USER_ID);
                        bean.setUseful(((Util.isEmpty(bean.getUseful()) ? 0 : Integer.parseInt(bean.getUseful())) + 1) + "");
                        commentAdapter.notifyDataSetChanged();
                    } else if (TextUtils.equals(status, "-2")) {
                        CustomToast.showToast(mContext, msg, 100);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
            }
        });
    }

    /**
     * Adapter for the pop-up list that also holds the screen-wide selection: index is the position
     * that currentPlayItem and the highlight use, and selected_Id is the program id that the
     * inline rows compare against. index -1 means nothing is selected.
     */
    private class ProgramAdapter extends DataListAdapter {
        private int index = -1;
        private String selected_Id = "";

        public String getSelected_Id() {
            return selected_Id;
        }

        /**
         * Sets both the index and the id, then reloads recommendations, hot comments and the
         * comment count for the new selection before redrawing.
         */
        public void setSelected(int index, String id) {
            this.selected_Id = id;
            this.index = index;
            reLoadData();
            notifyDataSetChanged();
        }

        @Override
        public void appendData(ArrayList list) {
            this.items.clear();
            super.appendData(list);
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
            reLoadData();
            notifyDataSetChanged();
        }

        /**
         * Selection by position alone, used by list clicks: it restyles the inline rows, turning a
         * position of 3 or more into 1000 so no inline row stays highlighted, and redraws without
         * reloading the related sections.
         */
        @Override
        public void setSelected(int index) {
            this.index = index;
            if (index <= 2) {
                changeStyle((PlayBean) items.get(index), index);
            } else {
                changeStyle(null, 1000);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getSelected() {
            return getIndex();
        }

        public PlayBean getSelectedItem() {
            return (PlayBean) items.get(index);
        }

        /**
         * Builds a pop-up row with a view holder. Margins and card color are set once when the
         * view is created; title, time and highlight are set on every bind, because views are
         * reused.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.vod3_detail_typethree_list_item, null);
                holder.mName = (TextView) convertView.findViewById(R.id.item_name);
                holder.mPublishTime = (TextView) convertView.findViewById(R.id.item_publishtime);
                holder.mMark = (ImageView) convertView.findViewById(R.id.item_video_mark);
                holder.mVodLayout = (RelativeLayout) convertView.findViewById(R.id.item_vod_layout);
                holder.mLine = convertView.findViewById(R.id.item_layout_line);
                if (card_Horizontal_Space > 0 || card_Vertical_Space > 0) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.mVodLayout.getLayoutParams();
                    params.setMargins(card_Horizontal_Space, card_Vertical_Space, card_Horizontal_Space, 0);
                    holder.mVodLayout.setLayoutParams(params);
                }
                holder.mLine.setBackgroundColor(mainColor);
                holder.mVodLayout.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/card_color", Variable.Card_Color));
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final PlayBean bean = (PlayBean) items.get(position);
            holder.mName.setText(bean.getTitle());
            holder.mPublishTime.setText(bean.getPublishtime().replace("-", ""));
            // The row at index gets the playing icon and the highlight color; other rows reset to
            // grey, which also replaces the mainColor line set at creation.
            if (index == position) {
                ThemeUtil.setImageResource(mContext, holder.mMark, R.drawable.vod_detail_icon_playing);
                holder.mName.setTextColor(blueColor);
                holder.mLine.setBackgroundColor(blueColor);
            } else {
                ThemeUtil.setImageResource(mContext, holder.mMark, R.drawable.vod_detail_icon_play);
                holder.mName.setTextColor(Color.parseColor("#333333"));
                holder.mLine.setBackgroundColor(Color.parseColor("#cbcbcb"));
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click plays the row, audio by position through playAudio and video through
                    // loadAdData, then selects it by position, so the related sections are not
                    // reloaded; a video click also hands the adapter to the player again. An audio
                    // row without an m3u8 url ignores the click.
                    if ("1".equals(bean.getIs_audio())) {
                        if (TextUtils.isEmpty(bean.getM3u8()))
                            return;
                        playAudio(position);
                        mProgramAdapter.setSelected(position);
                    } else {
                        loadAdData(bean);
                        mProgramAdapter.setSelected(position);
                        vod_detail_video_layout.setDramaAdapter(mProgramAdapter);
                    }
                    // Rows beyond the first three pass 1000, so every inline row loses its
                    // highlight.
                    if (position <= 2) {
                        changeStyle(bean, position);
                    } else {
                        changeStyle(bean, 1000);
                    }
                }
            });
            return convertView;
        }
    }

    public static class ViewHolder {
        TextView mName, mPublishTime;
        ImageView mMark;
        RelativeLayout mVodLayout;
        LinearLayout mLayout01, mLayout02;
        FrameLayout mLayout03;
        View mLine;
    }

    static class ViewHolder0 {
        ImageView vod_detail_recommend_item_img;
        TextView vod_detail_recommend_name;
    }

    /**
     * Grid of related programs; each image is half the screen wide and 0.57 of that high, so a
     * width of 1080 gives 540 by 307 after the cast.
     */
    private class RecommendAdapter extends DataListAdapter {
        private int wid = Variable.WIDTH / 2, h = (int) (wid * 0.57);

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder0 holder = null;
            if (convertView == null) {
                holder = new ViewHolder0();
                convertView = getLayoutInflater().inflate(R.layout.vod3_detail_typethree_recommend_item, null);
                holder.vod_detail_recommend_item_img = (ImageView) convertView.findViewById(R.id.vod_detail_recommend_item_img);
                holder.vod_detail_recommend_name = (TextView) convertView.findViewById(R.id.vod_detail_recommend_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder0) convertView.getTag();
            }

            final VodBean bean = (VodBean) items.get(position);
            ImageData imageData = bean.getPic();
            holder.vod_detail_recommend_name.setText(bean.getTitle());
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.vod_detail_recommend_item_img.getLayoutParams();
            params.width = wid;
            params.height = h;
            holder.vod_detail_recommend_item_img.setLayoutParams(params);
            try {
                // Image errors, including out of memory, are logged, and the cell is left without
                // a picture.
                if (!TextUtils.isEmpty(imageData.getUrl())) {
                    ImageLoaderUtil.loadingImg(mContext, imageData.getUrl(), holder.vod_detail_recommend_item_img);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError error) {
                error.printStackTrace();
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // An audio item with a video url starts the service directly with that url,
                    // skipping playAudio, so nowPosition and the program label keep their last
                    // list values. A video item is turned into a play bean and goes through the ad
                    // lookup.
                    if ("1".equals(bean.getIs_audio())) {
                        if (TextUtils.isEmpty(bean.getVideo()))
                            return;
                        Message msg = new Message();
                        msg.what = STATE_PLAY;
                        msg.obj = bean.getVideo();
                        handler.sendMessage(msg);
                    } else {
                        loadAdData(VodUtil.getPlaybean(bean));
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * Lists hot comments, each with an optional quoted original and a vote button.
     */
    private class CommentAdapter extends DataListAdapter {
        private String showZan = "";

        public CommentAdapter() {

            // Vote controls show unless the app config sets comment_should_vote to "0".
            showZan = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/comment_should_vote", "1");
        }

        @Override
        public void appendData(ArrayList list) {
            super.appendData(list);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder1 holder = null;
            if (convertView == null) {
                holder = new ViewHolder1();
                convertView = getLayoutInflater().inflate(R.layout.vod3_detail_typethree_comment_item, null);
                holder.vod_detail_head_img = (CircleImageView) convertView.findViewById(R.id.vod_detail_head_img);
                holder.vod_detail_reporter_tv = (TextView) convertView.findViewById(R.id.vod_detail_reporter_tv);
                holder.vod_detail_zan_count_tv = (TextView) convertView.findViewById(R.id.vod_detail_zan_count_tv);
                holder.vod_detail_zan_iv = (ImageView) convertView.findViewById(R.id.vod_detail_zan_iv);
                holder.vod_detail_content_rl = (RelativeLayout) convertView.findViewById(R.id.vod_detail_content_rl);
                holder.vod_detail_ori_zan_count_tv = (TextView) convertView.findViewById(R.id.vod_detail_ori_zan_count_tv);
                holder.vod_detail_ori_zan_iv = (ImageView) convertView.findViewById(R.id.vod_detail_ori_zan_iv);
                holder.vod_detail_other_reporter_tv = (TextView) convertView.findViewById(R.id.vod_detail_other_reporter_tv);
                holder.vod_detail_content_tv = (TextView) convertView.findViewById(R.id.vod_detail_content_tv);
                holder.vod_detail_ori_content_tv = (TextView) convertView.findViewById(R.id.vod_detail_ori_content_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder1) convertView.getTag();
            }

            // The quoted block shows only when the original text is present and is not the text
            // "null"; its vote mark comes from the local vote store, keyed by the original's fid
            // and the user id.
            final CommentBean bean = (CommentBean) items.get(position);
            //ori_content
            if (!TextUtils.isEmpty(bean.getOri_content()) && !TextUtils.equals(bean.getOri_content(), "null")) {
                Util.setText(holder.vod_detail_ori_content_tv, bean.getOri_content());
                Util.setText(holder.vod_detail_ori_zan_count_tv, bean.getOri_useful());
                if (!TextUtils.isEmpty(bean.getOri_username())) {
                    Util.setText(holder.vod_detail_other_reporter_tv, bean.getOri_username());
                }
                ArrayList<VodDataBean> datebase = VodUtil.getSupportDate(fdb, sign, bean.getFid(), Variable.SETTING_USER_ID);
                if (datebase != null && datebase.size() > 0) {
                    ThemeUtil.setImageResource(mContext, holder.vod_detail_ori_zan_iv, R.drawable.vod_detail_zan_on);
                } else {
                    ThemeUtil.setImageResource(mContext, holder.vod_detail_ori_zan_iv, R.drawable.vod_detail_zan);
                }
                Util.setVisibility(holder.vod_detail_content_rl, View.VISIBLE);
            } else {
                Util.setVisibility(holder.vod_detail_content_rl, View.GONE);
            }
            //content
            Util.setText(holder.vod_detail_content_tv, bean.getContent());
            // A comment counts as voted when the local store has a record for its id and the
            // current user, which is the record goZanAction writes on success.
            ArrayList<VodDataBean> datebase = VodUtil.getSupportDate(fdb, sign, bean.getId(), Variable.SETTING_USER_ID);
            if (datebase != null && datebase.size() > 0) {
                ThemeUtil.setImageResource(mContext, holder.vod_detail_zan_iv, R.drawable.vod_detail_zan_on);
            } else {
                ThemeUtil.setImageResource(mContext, holder.vod_detail_zan_iv, R.drawable.vod_detail_zan);
            }
            // The nickname is used when present; otherwise the user name fills in.
            if (!TextUtils.isEmpty(bean.getNickName())) {
                Util.setText(holder.vod_detail_reporter_tv, bean.getNickName());
            } else {
                Util.setText(holder.vod_detail_reporter_tv, bean.getUserName());
            }
            Util.setText(holder.vod_detail_zan_count_tv, bean.getUseful());
            try {
                // The default head image is used only when the avatar is null; any other value,
                // even an empty one, goes to the image loader.
                if (bean.getAvatar() == null && TextUtils.isEmpty(bean.getAvatar())) {
                    ThemeUtil.setImageResource(mContext, holder.vod_detail_head_img, R.drawable.vod_touxiang);
                } else {
                    ImageLoaderUtil.loadingImg(mContext, bean.getAvatar(), holder.vod_detail_head_img);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if ("0".equals(showZan)) {
                Util.setVisibility(holder.vod_detail_zan_iv, View.GONE);
                Util.setVisibility(holder.vod_detail_zan_count_tv, View.GONE);
            } else {
                Util.setVisibility(holder.vod_detail_zan_iv, View.VISIBLE);
                Util.setVisibility(holder.vod_detail_zan_count_tv, View.VISIBLE);
            }

            final ViewHolder1 finalHolder = holder;
            holder.vod_detail_zan_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Voting needs a login token; without one the login flow runs first and the
                    // vote is sent after a successful login.
                    if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                        LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                            @Override
                            public void onLoginSuccess(Context context) {
                                goZanAction(finalHolder.vod_detail_zan_iv, position, bean);
                            }
                        });
                    } else {
                        goZanAction(finalHolder.vod_detail_zan_iv, position, bean);
                    }
                }
            });
            return convertView;
        }

        class ViewHolder1 {
            ImageView vod_detail_zan_iv, vod_detail_ori_zan_iv;
            CircleImageView vod_detail_head_img;
            RelativeLayout vod_detail_content_rl;
            TextView vod_detail_reporter_tv, vod_detail_zan_count_tv, vod_detail_ori_zan_count_tv, vod_detail_other_reporter_tv, vod_detail_content_tv, vod_detail_ori_content_tv;
        }
    }

    /**
     * Registers the three local receivers again on every start, unregistering the previous ones
     * first so each broadcast is handled once. When the screen returns after onStop (videoState
     * -1) and statistics are loaded, the page view is reported again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (playreceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(playreceiver);
        }
        if (receiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
        }
        if (stateReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(stateReceiver);
        }
        playreceiver = new PlayCompletionBroadCastReceiver();
        IntentFilter completeFilter = new IntentFilter(getPackageName() + ".complete");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(playreceiver, completeFilter);
        receiver = new MyProgressBroadCastReceiver();
        IntentFilter progressFilter = new IntentFilter(getPackageName() + ".progress");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(receiver, progressFilter);
        stateReceiver = new MediaStateBroadcastReceiver();
        IntentFilter stateFilter = new IntentFilter(getPackageName() + ".media.state");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(stateReceiver, stateFilter);
        if (videoState == -1 && statisticsShareBean != null) {
            VodUtil.vodPageFinished(mContext, statisticsShareBean);
        }
    }

    /**
     * Plays the audio program at num from playbeans: posts its m3u8 url to the handler, shows its
     * title, and saves the label and position in preferences for later visits. nowPosition and the
     * saved position change even when loadVideoHandler returns early because there is no
     * connection or no url.
     */
    protected void playAudio(int num) {
        PlayBean playbean = playbeans.get(num);
        loadVideoHandler(playbean.getM3u8());
        vod_detail_program_name.setText(getString(R.string.vod_isplaying) + "：" + playbean.getTitle());
        mSharedPreferenceService.put("vod_play_program", getString(R.string.vod_isplaying) + "：" + playbean.getTitle() + " " + playbean.getPublishtime());
        this.nowPosition = num;
        mSharedPreferenceService.put("vod_play_position", nowPosition);
    }

    /**
     * Posts STATE_PLAY with the url; nothing is sent when offline, and an empty url is dropped
     * without a message.
     */
    private void loadVideoHandler(String urlStr) {
        if (!Util.isConnected()) {
            showToast(R.string.no_connection, 100);
            return;
        }
        if (TextUtils.isEmpty(urlStr)) {
            return;
        }
        Message msg = new Message();
        msg.what = STATE_PLAY;
        msg.obj = urlStr;
        handler.sendMessage(msg);
    }

    /**
     * After the first load, an audio screen reads the play word and position from preferences
     * again and sets the button to match the saved state.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isFirstLoad) {
            if (TextUtils.equals("1", Is_audio)) {
                play = mSharedPreferenceService.get("audio_play_state", "");
                nowPosition = mSharedPreferenceService.get("vod_play_position", -1);
                if ("play".equals(play) || "playing".equals(play)) {
                    ThemeUtil.setImageResource(mContext, vod_detail_audio_footer_left_btn, R.drawable.player_icon_pause_2x);
                } else if ("pause".equals(play)) {
                    ThemeUtil.setImageResource(mContext, vod_detail_audio_footer_left_btn, R.drawable.player_icon_play_2x);
                } else {
                    ThemeUtil.setImageResource(mContext, vod_detail_audio_footer_left_btn, R.drawable.player_icon_play_2x);
                }
            }
        }
        vod_detail_video_layout.onResume();
        SystemBarTintUtil.StatusBarDarkMode(mActivity);
    }

    /**
     * Reports the watched time as the current duration divided by 1000 with integer division, so
     * 65432 is sent as "65"; videoState -1 tells onStart that the screen was stopped.
     */
    @Override
    public void onStop() {
        super.onStop();
        vod_detail_video_layout.onStop();
        videoState = -1;
        VodUtil.onVodStatisticAction(mContext, statisticsShareBean, String.valueOf(vod_detail_video_layout.getCurrentDuration() / 1000));
    }

    @Override
    protected void onPause() {
        super.onPause();
        vod_detail_video_layout.onPause();
    }

    /**
     * Removes every receiver registered in onCreate and onStart and releases the player. When
     * audio keeps playing without Wi-Fi, a tip is shown as the screen closes.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (playreceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(playreceiver);
        }
        if (receiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
        }
        if (telReceiver != null) {
            // registered with the context in onCreate, not with LocalBroadcastManager
            unregisterReceiver(telReceiver);
        }
        if (stateReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(stateReceiver);
        }
        if (!Util.isWifiActive(mContext) && AudioService.playing) {
            showToast(mContext.getString(R.string.audio_playing_tip), 100);
        }
        if (vod_detail_video_layout != null) {
            vod_detail_video_layout.onDestroy();
        }

        EventUtil.getInstance().unregister(this);
    }

    /**
     * Closes an open episode list first. In landscape, back only returns the screen to portrait;
     * only a back press in portrait leaves the screen.
     */
    @Override
    public void back() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            goBack();
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Audio columns are locked to portrait. For video, an open episode list closes with the title
     * style reset. Landscape hides the footer, the picker and the bottom scroll view and sizes the
     * container to height by width; portrait restores them and the 4:3 size.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (TextUtils.equals("1", Is_audio)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            if (mPopupWindow != null && mPopupWindow.isShowing()) {
                vod_detail_select_xuanji_tv.setTextColor(Color.parseColor("#000000"));
                vod_detail_select_xuanji_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                vod_detail_select_xuanji_tv.setCompoundDrawables(null, null, null, null);
                Util.setVisibility(vod_detail_select_update_time_tv, View.VISIBLE);
                mPopupWindow.dismiss();
            }

            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                vod_detail_video_layout.onOrientationLandscape();
                vod_detail_footer4.setVisibility(View.GONE);
                vod_detail_select_layout.setVisibility(View.GONE);
                vod_detail_bottom_scrollview.setVisibility(View.GONE);
                RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) vod_detail_audio_video_layout.getLayoutParams();
                para.width = Variable.HEIGHT;
                para.height = Variable.WIDTH;
                vod_detail_audio_video_layout.setLayoutParams(para);
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                vod_detail_video_layout.onOrientationPortrait();
                vod_detail_footer4.setVisibility(View.VISIBLE);
                vod_detail_select_layout.setVisibility(View.VISIBLE);
                vod_detail_bottom_scrollview.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) vod_detail_audio_video_layout.getLayoutParams();
                para.width = Variable.WIDTH;
                para.height = para.width * ratioHeight / ratioWidth;
                vod_detail_audio_video_layout.setLayoutParams(para);
            }
        }
    }

    /**
     * Ignored until a program has set Is_audio; audio columns never go landscape, and video
     * columns turn the screen to landscape.
     */
    @Override
    public void fullScreen() {
        if (TextUtils.isEmpty(Is_audio)) {
            return;
        }
        if (TextUtils.equals("1", Is_audio)) {
            // audio disabled full screen
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    protected void left2Right() {

    }

    @Override
    public void goFaver() {
    }

    /**
     * Shares the current program, passing "1" when the player is in full screen.
     */
    @Override
    public void share() {
        vodShareUtil.goShare(currentPlayItem(), vod_detail_video_layout.isFull() ? "1" : "");
    }

    @Override
    public void downloadPic() {

    }

    @Override
    public void comment() {
        goComment(true);

    }

    @Override
    public void goCommentList() {
        goComment(false);
    }

    /**
     * Opens comments for the current program with its ids and title; the list view (isInput false)
     * also gets the statistics record. Nothing happens when no program is selected.
     */
    private void goComment(boolean isInput) {
        VodBean bean = currentPlayItem();
        if (currentPlayItem() == null) return;
        Bundle bundleComment = new Bundle();
        bundleComment.putString("cmid", bean.getId());
        bundleComment.putString("app_uniqueid", bean.getBundle_id());
        bundleComment.putString("mod_uniqueid", bean.getModule_id());
        bundleComment.putString("content_id", bean.getContent_fromid());
        bundleComment.putString("column_id", bean.getColumn_id());
        bundleComment.putString("content_title", bean.getTitle());
        if (!isInput) {
            bundleComment.putSerializable("CloudStatisticsbean", statisticsShareBean);
        }
        Go2Util.goToComment(mContext, sign, isInput, bundleComment);
    }

    /**
     * Paging callback from the pop-up list; isReload chooses between offset 0 and appending after
     * the loaded items.
     */
    @Override
    public void onLoadMore(DataListView listview, boolean isReload) {
        getProgramFromNet(isReload);
    }

    /**
     * After a successful comment event for this screen's sign, hot comments and the total are
     * fetched again; recommendations stay as they are.
     */
    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);
        if (EventUtil.isEvent(eventBean, sign, "comment_action_comment")) {
            if (eventBean.object instanceof String && TextUtils.equals((String) eventBean.object, "success")) {
                getCommmentFromNet();
                loadCommentList();
            }
        }
    }

    @Override
    public void loadVideoUrl(String videoUrl) {

    }

    /**
     * On completion, resets progress and plays the next audio program, wrapping to 0 past the end:
     * with 5 items and nowPosition 4, it plays item 0.
     */
    private class PlayCompletionBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            progress = 0;
            if (nowPosition + 1 >= videoItems.size()) {
                playAudio(0);
            } else {
                playAudio(nowPosition + 1);
            }
        }
    }

    /**
     * A telephone broadcast marks the audio as paused and shows the play icon without sending
     * anything to the service.
     */
    private class TelephoneBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            ThemeUtil.setImageResource(mContext, vod_detail_audio_footer_left_btn, R.drawable.player_icon_play_2x);
            play = "pause";
        }
    }

    /**
     * Turns the service's position and total into a percent for the seek bar: position 30000 of
     * total 120000 gives 25. A total of 0 is skipped, which also avoids dividing by zero.
     */
    private class MyProgressBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            long position = intent.getLongExtra("position", 0);
            long total = intent.getLongExtra("total", 0);
            if (total > 0) {
                progress = (int) ((position * 100) / total);
                //audio play progress
                vod_detail_audio_footer_seekbar.setProgress(progress);
                vod_detail_audio_footer_seekbar.invalidate();
            }
        }
    }

    /**
     * Takes the play word from the service's "state" extra and sets the icon for "pause",
     * "playing" and "stop"; any other word still replaces play but leaves the icon as it is.
     */
    private class MediaStateBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            play = intent.getStringExtra("state");
            if (play.equals("pause")) {
                ThemeUtil.setImageResource(mContext, vod_detail_audio_footer_left_btn, R.drawable.player_icon_play_2x);
            }
            if (play.equals("playing")) {
                ThemeUtil.setImageResource(mContext, vod_detail_audio_footer_left_btn, R.drawable.player_icon_pause_2x);
            }
            if (play.equals("stop")) {
                ThemeUtil.setImageResource(mContext, vod_detail_audio_footer_left_btn, R.drawable.player_icon_play_2x);
            }
        }
    }
}
