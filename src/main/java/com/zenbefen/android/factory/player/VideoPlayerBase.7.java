package com.zenbefen.android.factory.player;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.zenbefen.android.factory.adapter.VideoSpeedAdapter;
import com.zenbefen.android.factory.compplayerbase.R;
import com.zenbefen.android.factory.interfaces.OnItemClickListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.notification.RadioNotification;
import com.zenbefen.android.factory.player.ad.BaseVideoPlayerAdLayout;
import com.zenbefen.android.factory.player.adapter.VisualAngleAdapter;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.player.bean.SpeedBean;
import com.zenbefen.android.factory.ui.views.NoDragSeekBar;
import com.zenbefen.android.factory.util.GetVideoInfoListener;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.floatwindow.util.MediaOpenFloat;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.SizeUtils;
import com.zenbefen.android.util.file.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class VideoPlayerBase extends FrameLayout implements IVideoPlayerLifeCycle,GetVideoInfoListener {


    private ListView visual_angle_list;
    private int fixWidth;
    private int fixHeight;
    private boolean ignoredata;
    private boolean isBanSlide;
    private boolean interceptTouch;

    protected NoDragSeekBar seek_bar;
    protected RelativeLayout new_share;

    protected String videoUrl;
    protected IVideoPlayer video_view;

    /**
     * 播放层父布局
     */
    protected RelativeLayout video_player;
    protected RelativeLayout video_container;
    protected TextView channel_name;

    protected LinearLayout player_visual_angle_layout;
    protected TextView switch_speed;
    protected BaseVideoPlayerAdLayout adLayout;
    private PopupWindow picturePop;
    private PopupWindow mSpeedPop;
    private View mSpeedPopView;
    private ImageView shot_picture_tip;
    private RelativeLayout tip_layout;

    protected Context mContext;
    protected boolean isFull;
    protected boolean isLive;
    protected boolean isPause;
    protected boolean isComplete;
    protected long oldPosition;
    protected boolean playBackHidderSeekBar;
    protected boolean videoIsVertical;

    protected Map<String, String> module_data;
    protected String module_sign;

    private boolean hideAudioLogo;
    private int netTipTimeInterval;
    private long play_position;
    long position;
    private boolean showtip;
    private boolean playerBack;
    private int selectSpeedPositoon;
    protected List<PlayBean> playBeans;

    protected int playerWidth;
    protected int playerHeight;
    // 默认显示的宽度
    protected int videoWidth = 0;
    // 默认显示高度
    protected int videoHeight = 0;
    //传递进去的视频最大宽度小于屏幕宽度，为约束布局
    protected int maxWidth;
    //高度可以限定
    protected int maxHeight;
    /**
     * 是否竖屏全屏
     */
    protected boolean isVerticalFull;


    protected PlayBean mPlayBean;

    /*视频状态*/
    private enum VideoState {
        Idle, WaitingAd, PlayAd, WatingPlayVideo, PlayVideo, Error
    }

    // 网络连接状态
    private enum NetState {
        OffLine, Wifi, G4
    }

    private VideoState videoState;
    private RadioNotification mRadioNotification;

    private NetState netState;

    String lastVideoUrl;
    private boolean is_audio;

    public void showPictureSharePop(String path) {
        Util.setVisibility(shot_picture_tip, View.VISIBLE);
        // The popup is built only on the first call; later calls reuse it and the first image it
        // loaded. If the file does not exist, no popup is created and the next call tries again.
        if (picturePop == null) {
            show(5000);
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.video_typetwo_picture_pop, null);
            ImageView shot_picture = (ImageView) contentView.findViewById(R.id.video_share_picture);
            File file = new File(path);
            if (file.exists()) {
                ImageLoaderUtil.loadingImg(mContext, file, shot_picture, ImageLoaderUtil.loading_400);
                int top = new_share.getMeasuredWidth();
                picturePop = new PopupWindow(contentView, Util.toDip(180), Util.toDip(80), true);
                picturePop.setFocusable(true);
                picturePop.setOutsideTouchable(true);
                // 设置弹出窗体的背景
                picturePop.setBackgroundDrawable(new BitmapDrawable());

                contentView.setOnTouchListener(new OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (picturePop != null && picturePop.isShowing()) {
                            picturePop.dismiss();
                            goSharePicEdit();
                        }
                        return true;
                    }
                });
                picturePop.setAnimationStyle(R.style.popAnimationFade);
                // The x offset shifts left by half the popup width plus the share button width,
                // which is read from its measured width even though it is named top.
                picturePop.showAsDropDown(new_share, -Util.toDip(180) / 2 - top, 10, Gravity.BOTTOM);
            }
        } else {
            int top = new_share.getMeasuredWidth();
            picturePop.showAsDropDown(new_share, -Util.toDip(180) / 2 - top, 10, Gravity.BOTTOM);
        }
        // Hides the popup after 2 seconds, while the controller is kept visible for 5.
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (picturePop != null && picturePop.isShowing()) {
                    picturePop.dismiss();
                }
            }
        }, 2000);
    }

    public void showVideoSpeedPop(View view) {
        if (mSpeedPop == null) {
            mSpeedPopView = LayoutInflater.from(mContext).inflate(R.layout.video_speed_pop, null);
            // The popup is built once and keeps the speed list and the last selected position
            // across calls.
            mSpeedPop = new PopupWindow(mSpeedPopView, Util.dip2px(35), Util.dip2px(120), false);
            mSpeedPop.setFocusable(true);
            mSpeedPop.setOutsideTouchable(true);
            mSpeedPop.setBackgroundDrawable(new BitmapDrawable());
            RecyclerView rvSpeed = (RecyclerView) mSpeedPopView.findViewById(R.id.rv_speed);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            rvSpeed.setLayoutManager(mLayoutManager);
            final List<SpeedBean> speedList = new ArrayList<>();
            speedList.add(new SpeedBean("2.0x", 2.0f));
            speedList.add(new SpeedBean("1.5x", 1.5f));
            speedList.add(new SpeedBean("1.0x", 1.0f));
            speedList.add(new SpeedBean("0.5x", 0.5f));
            VideoSpeedAdapter videoSpeedAdapter = new VideoSpeedAdapter(mContext, speedList);
            videoSpeedAdapter.setSelectSpeed(selectSpeedPositoon);
            videoSpeedAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void setOnItemClickListener(int position) {
                    super.setOnItemClickListener(position);
                    // The position is stored so the highlight survives when a new adapter is
                    // created.
                    selectSpeedPositoon=position;
                    SpeedBean speedBean = speedList.get(position);
                    Util.setText(switch_speed, speedBean.getSpeedName());

                    video_view.setSpeed(speedBean.getSpeedValue());
                    if (mSpeedPop.isShowing()){
                        mSpeedPop.dismiss();
                    }
                }
            });
            rvSpeed.setAdapter(videoSpeedAdapter);
            mSpeedPopView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (mSpeedPop.isShowing()) mSpeedPop.dismiss();
                    return true;
                }
            });
        }
        // Measured with unspecified specs so its size is known before it is shown; it is placed
        // centred above the anchor with a 5 dp gap.
        mSpeedPopView.measure(0, 0);
        int popWidth = mSpeedPopView.getMeasuredWidth();
        int popHeight = mSpeedPopView.getMeasuredHeight();
        // 计算显示的位置
        int[] location = new int[2];
        view.getLocationOnScreen(location); // 获取锚点View在屏幕上的绝对坐标
        int x = location[0] + (view.getWidth() / 2) - (popWidth / 2); // 水平居中
        int y = location[1] - popHeight - Util.dip2px(5); // 显示在锚点View顶部上方
        mSpeedPop.showAtLocation(view, Gravity.NO_GRAVITY, x, y);
        show(5000);
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mSpeedPop != null && mSpeedPop.isShowing()) {
                    mSpeedPop.dismiss();
                }
            }
        }, 5000);

    }

    /**
     * 记录视频logo地址
     * @param url
     */
    public VideoPlayerBase displayLogo(String url) {

        LogUtil.log("视频logo",url);
        return this;
    }

    /**
     * 设置视频播放位置
     *
     * @param play_position
     */
    public VideoPlayerBase setPlay_position(long play_position) {
        this.play_position = play_position;
        return this;
    }

    /**
     * 设置视频类型
     *
     * @param is_audio 是否为音频文件
     */
    public VideoPlayerBase setIs_audio(String is_audio) {
        // The string is converted to a boolean, and the audio layout is added or removed to match.
        this.is_audio = ConvertUtils.toBoolean(is_audio);
        if (this.is_audio) {
            initAudioLayut();
        } else {
            removeAudioLayout();
        }
        return this;
    }

    /**
     * 添加菜单View到4G确认Dialog
     *
     * @param view
     */
    public boolean addMenuTo4GDialog(View view) {
        return addMenuTo4GDialog(view, null);
    }

    /**
     * 添加菜单View到4G确认Dialog
     *
     * @param view
     * @param layoutParams view布局参数
     * @return 添加返回true，失败返回false
     */
    public boolean addMenuTo4GDialog(View view, ViewGroup.LayoutParams layoutParams) {
        // Returns false when the 4G tip layout has no menu container; the default item height is
        // 45 dp.
        LinearLayout menuLayout = (LinearLayout) tip_layout.findViewById(R.id.tip_right_layout);// 添加按钮的布局
        if (menuLayout == null) {
            return false;
        }
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(45));
        }
        menuLayout.addView(view, layoutParams);
        return true;

    }

    /**
     * 是否隐藏首页流音频图标
     *
     * @param hideAudioLogo
     */
    public VideoPlayerBase setHideAudioLogo(boolean hideAudioLogo) {
        this.hideAudioLogo = hideAudioLogo;
        return this;
    }


    /**
     * 设置视频播放地址 only
     *
     * @param videoUrl
     */
    public VideoPlayerBase setVideoUrlOnly(String videoUrl) {
        this.videoUrl = videoUrl;
        LogUtil.d("视频播放url："+this.videoUrl);
        return this;
    }


    /**
     * 播放url视频
     *
     * @param videoUrl
     */
    public VideoPlayerBase setVideoUrl(String videoUrl) {
        seek_bar.setProgress(0);
        seek_bar.setSecondaryProgress(0);
        // The seek bar is reset even for an empty URL, but the current URL and state are kept.
        if (TextUtils.isEmpty(videoUrl)) {
            return this;
        }
        this.videoUrl = videoUrl;
        isPause = false;
        isComplete = false;
        oldPosition = -1;
        Util.setVisibility(shot_picture_tip, View.GONE);
        FileUtils.deleteFile(new File(Util.getScreenShotPath()));

        setVideoUrlOnly(videoUrl);

        long netTipShow = SharedPreferenceService.getInstance(mContext).get("NET_TIP_SHOW", 0L);
        // The 4G prompt is shown only on 4G, when data use is not ignored, and when the last
        // prompt time stored under NET_TIP_SHOW is older than netTipTimeInterval. A missing
        // timestamp defaults to 0, so the first playback on 4G always prompts if the interval is
        // not larger than the current time.
        if (netState == NetState.G4 && !ignoredata && System.currentTimeMillis() - netTipShow > netTipTimeInterval) {
            // 4G网络，显示弹框
            videoState = VideoState.WatingPlayVideo;
            showTip();
        } else {
            //防止播放的时候有浮窗进行播放
            MediaOpenFloat.closeFloatView(mContext);
            MediaOpenFloat.stopBaiDuSpeechService(mContext);
            video_view.setUrl(videoUrl);
            videoState = VideoState.PlayVideo;
        }
        return this;
    }

    private boolean isShowTitle ;

    /**
     * 设置视频title
     *
     * @param title
     */
    public VideoPlayerBase setVideoTitle(String title) {
        if (channel_name != null) {
            // With isShowTitle false, the title is cleared instead of being set.
            channel_name.setText(isShowTitle?title:"");
        }
        return this;
    }

    /**
     * 传递数据设置基本的信息
     * @param module_data
     * @param videoWidth
     * @param videoHeight
     * @return
     */
    public VideoPlayerBase setVideoLayoutBaseData(String module_sign, Map<String, String> module_data, int videoWidth, int videoHeight, int maxWidth) {
        this.module_data = module_data;
        this.module_sign = module_sign;
        // The config is read first so the seek bar setting it produces is applied before the size
        // fields are stored.
        getConfig();
        hidderSeekBarPlayBack(playBackHidderSeekBar);
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.maxWidth = maxWidth;
        return this;
    }
    /**
     * 传递数据设置基本的信息
     * @param module_data
     * @param videoWidth
     * @param videoHeight
     * @return
     */
    public VideoPlayerBase setVideoLayoutBaseData(String module_sign, Map<String, String> module_data, int videoWidth, int videoHeight, int maxWidth,int maxHeight) {
        // maxHeight is set after the other fields, so a call that leaves it out keeps the previous
        // value.
        setVideoLayoutBaseData(module_sign,module_data,videoWidth,videoHeight,maxWidth);
        this.maxHeight = maxHeight;
        return this;
    }

    public void setBanSlide(boolean isBanSlide) {
        this.isBanSlide = isBanSlide;
        addTouchView();
    }

    public void setInterceptTouch(boolean interceptTouch) {
        this.interceptTouch = interceptTouch;
    }

    protected void addTouchView() {
        // The tap view exists only when sliding is banned. It is created once and then only
        // resized on each call.
        if (!isBanSlide) {
            return;
        }
        if (tapView == null) {
            tapView = new View(mContext);
            tapView.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    // A tap while the network tip is shown only hides the tip and does not toggle
                    // the controller.
                    if (showtip) {
                        hideTip();
                        return;
                    }
                    showOrHideController();
                }
            });
            video_player.addView(tapView);
        }
        RelativeLayout.LayoutParams layoutParams;
        // In full screen the tap area covers the player less a 50 dp margin on every side; inline
        // it is a fixed 120 dp centred square.
        if (isFull) {
            int padding = Util.dip2px(50);
            layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(padding, padding, padding, padding);
        } else {
            layoutParams = new RelativeLayout.LayoutParams(Util.dip2px(120), Util.dip2px(120));
        }
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        tapView.setLayoutParams(layoutParams);
    }
    SmartRecyclerViewLayout listScrollBug;
    private void fixListScrollBug(View fixView) {
        // Posted so the parent hierarchy is attached before it is searched.
        fixView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The refresh list is looked for among the siblings of this view's parent, and
                    // only the first match is used.
                    if (getParent() == null || !(getParent().getParent() instanceof ViewGroup)) {
                        return;
                    }
                    ViewGroup viewParent = (ViewGroup) getParent().getParent();
                    for (int i = 0; i < viewParent.getChildCount(); i++) {
                        View child = viewParent.getChildAt(i);
                        if (child instanceof SmartRecyclerViewLayout) {
                            listScrollBug = (SmartRecyclerViewLayout) child;
                            break;
                        }
                    }
                    if (listScrollBug != null) {
                        final GestureDetector gestureFix = new GestureDetector(getContext(), new SimpleGestureHelper() {
                            @Override
                            public boolean onDown(MotionEvent e) {
                                return true;
                            }
                        });
                        // Every touch on the overlay is forwarded to the list so it keeps
                        // scrolling. onDown returns true so the overlay still receives the rest of
                        // the gesture.
                        fixView.setOnTouchListener(new OnTouchListener() {
                            @Override
                            public boolean onTouch(View view, MotionEvent motionEvent) {
                                listScrollBug.dispatchTouchEvent(motionEvent);
                                return gestureFix.onTouchEvent(motionEvent);
                            }
                        });
                        ViewGroup.LayoutParams layoutParams = fixView.getLayoutParams();
                        // -1 is MATCH_PARENT, so the overlay fills the grandparent it is moved
                        // into.
                        layoutParams.width = -1;
                        layoutParams.height = -1;
                        fixView.setBackgroundColor(Color.parseColor("#90888888"));
                        if (fixView.getParent() != null) {
                            video_player.removeView(fixView);
                        }
                        // The tag marks the overlay so an earlier copy is removed before this one
                        // is added, leaving at most one overlay in the grandparent.
                        fixView.setTag("1314");
                        viewParent.removeView(viewParent.findViewWithTag("1314"));
                        viewParent.addView(fixView);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private View tapView;
    public PlayBean getPlayBean() {
        return mPlayBean;
    }

    public VideoPlayerBase setPlayBean(PlayBean mPlayBean) {
        // A bean without an m3u8 address is ignored entirely and the current bean and state stay
        // in place.
        if (mPlayBean == null || TextUtils.isEmpty(mPlayBean.getM3u8())) {
            return this;
        }
        this.mPlayBean = mPlayBean;
        this.videoIsVertical = mPlayBean.isVertical();
        // The notification is created only once, and only when background playback is enabled.
        if (playerBack && mRadioNotification == null) {
            mRadioNotification = new RadioNotification(mContext);
        }
        this.isLive = mPlayBean.isLive();
        setSpeedViewVisibility();
        seek_bar.setProgress(0);
        hide();
        isComplete=false;
        videoUrl=mPlayBean.getM3u8();
        isPause = false;
        oldPosition = -1;
        Util.setVisibility(shot_picture_tip, View.GONE);
        FileUtils.deleteFile(new File(Util.getScreenShotPath()));
        setVideoUrlOnly(videoUrl);
        setVideoTitle(TextUtils.isEmpty(mPlayBean.getTitle())?"":mPlayBean.getTitle());
        long netTipShow = SharedPreferenceService.getInstance(mContext).get("NET_TIP_SHOW", 0l);
        if (netState == NetState.G4 && !ignoredata && System.currentTimeMillis() - netTipShow > netTipTimeInterval) {
// 4G网络，显示弹框
            videoState = VideoState.WatingPlayVideo;
            showTip();
        } else {
            /*有网或不使用4G网络*/

            hideTip();
            //防止播放的时候有浮窗进行播放
            MediaOpenFloat.closeFloatView(mContext);
            MediaOpenFloat.stopBaiDuSpeechService(mContext);

            video_view.setLive(isLive);
            video_view.setUrl(videoUrl);
            // lastVideoUrl is updated only when playback actually starts, not when the 4G prompt
            // holds it back.
            lastVideoUrl = videoUrl;
            videoState = VideoState.PlayVideo;

            reportPlay(false);
        }
        autoRoateSwitch(true);

        return this;
    }

    private List<PlayBean> visualangles;
    //机位列表适配器
    private VisualAngleAdapter visualAngleAdapter;
    protected int viewModleType;
    public void setVisualangle(List<PlayBean> visualangles) {

        // The list is copied into the field, so the caller's list is not kept. An empty list
        // clears the adapter and hides the angle layout.
        this.visualangles.clear();
        this.visualangles.addAll(visualangles);
        if (visualAngleAdapter== null){
            visualAngleAdapter=new VisualAngleAdapter(mContext,this,viewModleType);
            visual_angle_list.setAdapter(visualAngleAdapter);
        }

        visualAngleAdapter.clearData();

        if (visualangles.size()>0){
            // The cast requires callers to pass an ArrayList; any other List type throws here.
            visualAngleAdapter.appendData((ArrayList<PlayBean>) visualangles);
            visualAngleAdapter.setSelected(0);
            // View mode 101 keeps the angle layout hidden even when angles exist.
            if (viewModleType==101){
                player_visual_angle_layout.setVisibility(GONE);
            }else {
                player_visual_angle_layout.setVisibility(VISIBLE);

            }
        }else {
            player_visual_angle_layout.setVisibility(GONE);


        }
    }

    public void setFixSize(int videoWidth, int videoHeight) {
        this.fixWidth = videoWidth;
        this.fixHeight = videoHeight;
    }

    /**
     * 设置视频的宽高
     */
    public void setVideoLayout() {
        setVideoLayout(false);
    }

    /**
     * 设置视频的宽高
     *
     * @param needReset 为true时不按竖视频的实际比例计算播放view的尺寸
     */

    public void setVideoLayout(boolean needReset) {
        //未设置比例时默认4:3
        if (videoWidth==0||videoHeight==0){
            // A zero in either part would make the ratio divisions below fail, so a missing ratio
            // falls back to 4:3 before any size is computed.
            videoWidth=4;
            videoHeight=3;
        }

        int videoW;
        int videoH;
        if (isVerticalFull){

            //竖屏全屏
            videoW = Variable.WIDTH;
            videoH = Variable.HEIGHT;
        }else if (isFull) {
            // Width and height are swapped because the full-screen player is laid out for
            // landscape, where the long side of the stored screen size becomes the width.
            videoW = Variable.HEIGHT;
            videoH = Variable.WIDTH;
        } else {
            videoW = fixWidth == 0 ? Variable.WIDTH : fixWidth;
            // Inline default: full width when fixWidth is unset, height derived from the ratio.
            // With the default 4:3 and a 1080 px wide screen this gives 1080 * 3 / 4 = 810 px.
            videoH = fixHeight == 0 ? (Variable.WIDTH * videoHeight / videoWidth) : fixHeight;
        }
        playerWidth = videoW;
        playerHeight = videoH;
        if (adLayout != null) { // 设置广告层的宽高
            adLayout.setAdVideoSize(videoW, videoH);
        }

        video_container.getLayoutParams().width = videoW;
        video_container.getLayoutParams().height = videoH;
        //竖屏全屏
        if (isVerticalFull) {

            // The vertical full-screen path returns early, so it skips the inner sizing, the tap
            // view update and the maxHeight handling below.
            setVideoSize(4);
            video_container.setLayoutParams(new RelativeLayout.LayoutParams(videoW, videoH));
            video_player.setLayoutParams(new RelativeLayout.LayoutParams(videoW, videoH));
            return;
        }

        if (isFull) {
            int mVideoWidth = video_view.getVideoWidth();
            int mVideoHeight = video_view.getVideoHeight();
            // Only a video whose own size is already known and taller than wide gets mode 2; an
            // unknown size, reported as zero, falls through to mode 3.
            if (mVideoWidth > 0 && mVideoHeight > 0 && mVideoWidth < mVideoHeight) {
                setVideoSize(2);
            } else {
                setVideoSize(3);
            }
        } else if (!needReset && video_view.getVideoWidth() > 0 && video_view.getVideoHeight() > 0
                && video_view.getVideoWidth() < video_view.getVideoHeight()) {
            //视频竖着
            int maxHeight = this.maxWidth * this.videoHeight / this.videoWidth;
            // This local maxWidth shadows the field; the field is still used on the line above
            // through this.
            int maxWidth = video_view.getVideoWidth() * maxHeight / video_view.getVideoHeight();
            video_view.setParams(new RelativeLayout.LayoutParams(maxWidth, maxHeight));
        } else {
            int videoWidth = this.maxWidth;
            int videoHeight = this.maxWidth * this.videoHeight / this.videoWidth;
            //限定最大高度
            if (this.maxHeight>0&&videoHeight>this.maxHeight){
                videoWidth=this.videoWidth*this.maxHeight/this.videoHeight;
                videoHeight=this.maxHeight;
            }

            video_view.setParams(new RelativeLayout.LayoutParams(videoWidth, videoHeight));
        }

        // maxHeight here is the field, since the local of the same name exists only in the branch
        // above. The container takes it whenever it is positive, even if the derived height is
        // smaller.
        video_container.setLayoutParams(new RelativeLayout.LayoutParams(videoW, this.maxHeight>0?maxHeight:videoH));
        video_player.setLayoutParams(new RelativeLayout.LayoutParams(videoW, this.maxHeight>0?maxHeight:videoH));
        // Called last so the tap view gets its size for the current full-screen state after the
        // layout has changed.
        addTouchView();
    }
}
