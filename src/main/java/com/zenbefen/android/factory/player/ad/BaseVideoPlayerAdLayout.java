/*
 * Overlays advertising on a video player: corner logos, floating corner images that blink on and
 * off, a scrolling text banner, a centred pause image, and full-screen insert ads (video or image)
 * with a countdown. initAdLayout binds the ad data and the host player and shows the logos, and
 * onMergeAdData then groups the insert, roll and float ads by start time into adMap. setAdShow,
 * fed the playback position, fires each group whose start time equals the current whole second,
 * and every ad kind goes through loadAd. Floating ads and the banner repeat through mHandler
 * messages that count down each AdBean's num field. Insert ads run an AdInsertCountDownTimer whose
 * finish path, onVideoFinish, restores seeking, volume and the host player. initAdLayout must run
 * before any method that uses videoViewLayout, adbasebean or mAM.
 */
package com.zenbefen.android.factory.player.ad;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.AdBaseBean;
import com.zenbefen.android.factory.bean.AdBean;
import com.zenbefen.android.factory.bean.AdTypeBean;
import com.zenbefen.android.factory.compplayerbase.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.player.IVideoPlayerLifeCycle;
import com.zenbefen.android.factory.player.VideoPlayListener;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.player.util.DownTimer;
import com.zenbefen.android.factory.ui.views.MyVideoView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.views.ScrollTextView;
import com.zenbefen.android.inter.LoadingImageListener;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * A FrameLayout that inflates one layout holding every ad view, and implements the player life
 * cycle so the host can pause and resume a running insert ad together with the main video.
 */
public class BaseVideoPlayerAdLayout extends FrameLayout implements IVideoPlayerLifeCycle {

	public static final String AD_TYPE_VIDEO = "video";
	public static final String AD_TYPE_IMAGE = "image";

	/**
	 * Floating-ad messages come in SHOW/INTERVAL pairs per corner: a SHOW message ends a visible
	 * period and hides the corner, and an INTERVAL message ends a hidden period and shows it
	 * again.
	 */
	public static final int HANDLER_AD_FLOAT_LT_SHOW = 110;//悬浮广告左上角的显示
	public static final int HANDLER_AD_FLOAT_LT_INTERVAL = 111;//悬浮广告左上角的间隔

	public static final int HANDLER_AD_FLOAT_RT_SHOW = 112;//悬浮广告右上角的显示
	public static final int HANDLER_AD_FLOAT_RT_INTERVAL = 113;//悬浮广告右上角的间隔

	public static final int HANDLER_AD_FLOAT_LB_SHOW = 114;//悬浮广告左下角的显示
	public static final int HANDLER_AD_FLOAT_LB_INTERVAL = 115;//悬浮广告左下角的间隔

	public static final int HANDLER_AD_FLOAT_RB_SHOW = 116;//悬浮广告右下角的显示
	public static final int HANDLER_AD_FLOAT_RB_INTERVAL = 117;//悬浮广告右下角的间隔

	public static final int HANDLER_AD_ROLL = 118;//滚动条广告的间隔 间隔时间为一遍循环到下一遍之间的时间间隔
	/**
	 * Posted every 500 ms while an insert video plays; if the position has not moved between two
	 * polls, the loading spinner is shown.
	 */
	public static final int HANDLER_AD_VIDEO = 119;//视频广告缓冲检测
	private static final int ENDAD_STARTTIME_AHEAD = 500;

	/**
	 * These kinds select the branch in loadAd and are the adType stored on each AdTypeBean.
	 */
	public static final int AD_PAUSE = 0;//播放器暂停时候的广告
	public static final int AD_LOGO = 1;//播放器播放时对应的角广告（四个角）
	public static final int AD_ROLL = 2;//滚动条广告
	public static final int AD_FLOAT = 3;//浮动广告
	public static final int AD_INSERT = 4;//插播广告,视频，文本，图片广告

	/**
	 * setAdInsertShow stores one of these in adVodAction, and the error callback and the
	 * countdown's finish path use it to decide where control goes when an insert ad ends.
	 */
	public static final int START = 100;//视频的CLIP开始时候的广告 但在插播广告里面starttime == 0 的广告
	public static final int PAUSE = 101;//暂停时候显示的广告 但在插播广告里面 除了starttime == 0 和 starttime == clipEnd 的广告
	public static final int END = 102;//在插播广告里面 starttime == clipEnd 的广告

	private RelativeLayout mVideo_player_ad;
	private RelativeLayout mVideo_player_ad_left_top_view;//播放器左上角广告容器
	private RelativeLayout mVideo_player_ad_right_top_view;//播放器右上角广告容器
	private RelativeLayout mVideo_player_ad_left_bottom_view;//播放器左下角广告容器
	private RelativeLayout mVideo_player_ad_right_bottom_view;//播放器右下角广告容器
	private RelativeLayout mVideo_player_ad_center_view;//播放器中间广告容器
	private ImageView mVideo_player_ad_left_top_img;//播放器左上角广告图片
	private ImageView mVideo_player_ad_left_top_close;//播放器左上角广告关闭按钮
	private ImageView mVideo_player_ad_right_top_img;//播放器右上角广告图片
	private ImageView mVideo_player_ad_right_top_close;//播放器右上角广告关闭按钮
	private ImageView mVideo_player_ad_left_bottom_img;//播放器左下角广告图片
	private ImageView mVideo_player_ad_left_bottom_close;//播放器左下角广告关闭按钮
	private ImageView mVideo_player_ad_right_bottom_img;//播放器右下角广告图片
	private ImageView mVideo_player_ad_right_bottom_close;//播放器右下角广告关闭按钮
	private ImageView mVideo_player_ad_center_img;//播放器中间广告图片
	private ImageView mVideo_player_ad_center_close;//播放器中间广告关闭按钮
	private RelativeLayout mVideo_player_ad_bottom_control_view;//广告底部控制区容器
	private ImageView mVideo_player_ad_bottom_start_or_pause;//广告底部控制区播放或暂停按钮
	private ImageView mVideo_player_ad_bottom_mute;//广告底部控制区静音按钮
	private ImageView mVideo_player_ad_bottom_change_screen;//广告底部控制区放大缩小按钮
	private LinearLayout mVideo_player_ad_more_info;//查看详情点击区域
	private LinearLayout mVideo_player_ad_center_pause_view;//视频暂停时的提示容器
	private MyVideoView mVideo_player_ad_video;//播放插播广告的视频播放器
	private ImageView mVideo_player_ad_image;//显示图片广告
	private ImageView mVideo_player_ad_loading;//显示广告加载的loading
	private ImageView mVideo_player_ad_back;//返回键
	private TextView mVideo_player_ad_times;//广告时间显示
	private ScrollTextView mVideo_player_ad_scroll_text;//广告滚动条

	/**
	 * Taken from adbasebean in initAdLayout; the start and end beans are played through
	 * startAdShow and endAdShow rather than through adMap.
	 */
	private AdBean adStartBean;//视频开始的广告
	private AdBean adPauseBean;//视频暂停待的广告
	private AdBean adEndBean;//视频播放完成待的广告
	/**
	 * Only onMergeAdData fills this, with a null source replaced by an empty list, so
	 * getInsertAdData returns null before that call.
	 */
	private ArrayList<AdBean> insertList;
	private AudioManager mAM;
	/**
	 * Read in initAdLayout and again just before muting; restored when an ad ends, fails or the
	 * layout is destroyed, but only when it is non-zero.
	 */
	private int currentVolume = 0;//存储当前音量
	/**
	 * In milliseconds: it is divided by 1000 for the "s" label, so 15500 shows as "15s".
	 */
	private int totalTime = 0;//广告的总时间
	/**
	 * Computed in onViewChanged as 24% of the player width, and the height as 56% of that; a 1080
	 * px player gives 259 x 145.
	 */
	private int adWidth;//广告的宽
	private int adHeight;//广告的高
	/**
	 * Set by setPauseViewSize as 54% of the player width, and the height as 51% of that; 1080 px
	 * gives 583 x 297.
	 */
	private int pasueImgWidth;
	private int pasueImgHeight;
	/**
	 * Filled in onPrepared; while either is 0, setVideoSize leaves the ad video's size alone.
	 */
	private int videoSourceWidth = 0;
	private int videoSourceHeight = 0;
	private int videoWidth;//视频的宽
	private int videoHeight;//视频的高
	/**
	 * Because setAdShow ignores any time at or below this value, a seek backwards fires nothing
	 * until setlastPosition has reset it.
	 */
	public long lastPosition = -1;//上一次处理广告的时间点，避免同一时间点重复执行；setlastPosition() 1秒后将其重置为-1
	private ArrayList<AdTypeBean> adAllList = new ArrayList<>();
	/**
	 * Keys are ad start times; setAdShow compares them with the position truncated to whole
	 * seconds, so a key only matches if it is a multiple of 1000.
	 */
	private HashMap<Long, ArrayList<AdTypeBean>> adMap = new HashMap<>();
	/**
	 * True only between setAdInsertShow and onVideoFinish or the error callback; it gates touch
	 * consumption, onPause, onResume and the stall spinner.
	 */
	private boolean isAdPlay = false;//是否正在播放广告
	private int old_duration = 0;//上一次检测时的播放位置，用于判断是否显示缓冲动画
	/**
	 * onPrepared seeks the ad video here; it is reset to 0 when an ad ends so the next ad starts
	 * from the beginning.
	 */
	private int currentPosition = 0;//在播放视频前记录暂停的位置

	/**
	 * onVideoFinish and the detail click read this, so an insert ad must have been shown before
	 * those paths run.
	 */
	private AdBean currentAdInsertBean;
	/**
	 * A new timer is built for each insert ad and replaces the previous reference.
	 */
	private AdInsertCountDownTimer adInsertCountDownTimer;
	private AdBean currentAdRollBean;
	/**
	 * Either AD_TYPE_VIDEO or AD_TYPE_IMAGE; pause, resume and the control button touch the ad
	 * video only for the video type.
	 */
	private String insertAdType;//当前的插播广告类型

	//广告解析完成后返回时的相关操作
	private AdBaseBean adbasebean;
	private PlayBean bean;
	private VideoPlayerBase videoViewLayout;
	private VideoPlayListener listener;

	protected Context mContext;

	/**
	 * When true, skipTip is appended to the countdown text and tapping the countdown ends the ad.
	 */
	private boolean mADVideoIsShowSkip;

	/**
	 * Stays -1 until the first insert ad is classified; -1 sends the error callback to the resume
	 * branch.
	 */
	private int adVodAction = - 1;//insert广告进入的时候的不同状态
	/**
	 * Changed by setBackIconShow and applied only when the next insert ad is shown.
	 */
	private boolean needShowIconBack = true;

	private String skipTip = " 跳过";

	/**
	 * Set by endAdShow and cleared right after each callback, so one registration is notified at
	 * most once.
	 */
	private OnCompleteEndADListen endADListen;

	public BaseVideoPlayerAdLayout(Context context) {
		this(context, null);
	}

	public BaseVideoPlayerAdLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * The context is stored before initView because inflation and configuration reads use it.
	 */
	public BaseVideoPlayerAdLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.mContext = context;
		initView();
	}

	/**
	 * Inflates the ad layout without a parent, caches every sub-view, then adds the inflated root
	 * as a child. The three control buttons start unselected; elsewhere "selected" means paused,
	 * muted or full screen.
	 */
	private void initView() {

		View view = LayoutInflater.from(mContext).inflate(R.layout.video_player_ad_base_layout, null);
		mVideo_player_ad = view.findViewById(R.id.video_player_ad);
		mVideo_player_ad_video = view.findViewById(R.id.video_player_ad_video);
		mVideo_player_ad_image = view.findViewById(R.id.video_player_ad_image);
		mVideo_player_ad_left_top_view = view.findViewById(R.id.video_player_ad_left_top_view);
		mVideo_player_ad_left_top_img = view.findViewById(R.id.video_player_ad_left_top_img);
		mVideo_player_ad_left_top_close = view.findViewById(R.id.video_player_ad_left_top_close);
		mVideo_player_ad_right_top_view = view.findViewById(R.id.video_player_ad_right_top_view);
		mVideo_player_ad_right_top_img = view.findViewById(R.id.video_player_ad_right_top_img);
		mVideo_player_ad_right_top_close = view.findViewById(R.id.video_player_ad_right_top_close);
		mVideo_player_ad_left_bottom_view = view.findViewById(R.id.video_player_ad_left_bottom_view);
		mVideo_player_ad_left_bottom_img = view.findViewById(R.id.video_player_ad_left_bottom_img);
		mVideo_player_ad_left_bottom_close = view.findViewById(R.id.video_player_ad_left_bottom_close);
		mVideo_player_ad_right_bottom_view = view.findViewById(R.id.video_player_ad_right_bottom_view);
		mVideo_player_ad_right_bottom_img = view.findViewById(R.id.video_player_ad_right_bottom_img);
		mVideo_player_ad_right_bottom_close = view.findViewById(R.id.video_player_ad_right_bottom_close);
		mVideo_player_ad_center_view = view.findViewById(R.id.video_player_ad_center_view);
		mVideo_player_ad_center_img = view.findViewById(R.id.video_player_ad_center_img);
		mVideo_player_ad_center_close = view.findViewById(R.id.video_player_ad_center_close);
		mVideo_player_ad_scroll_text = view.findViewById(R.id.video_player_ad_scroll_text);
		mVideo_player_ad_bottom_control_view = view.findViewById(R.id.video_player_ad_bottom_control_view);
		mVideo_player_ad_bottom_start_or_pause = view.findViewById(R.id.video_player_ad_bottom_start_or_pause);
		mVideo_player_ad_bottom_start_or_pause.setSelected(false);
		mVideo_player_ad_bottom_mute = view.findViewById(R.id.video_player_ad_bottom_mute);
		mVideo_player_ad_bottom_mute.setSelected(false);
		mVideo_player_ad_bottom_change_screen = view.findViewById(R.id.video_player_ad_bottom_change_screen);
		mVideo_player_ad_bottom_change_screen.setSelected(false);
		mVideo_player_ad_more_info = view.findViewById(R.id.video_player_ad_more_info);
		mVideo_player_ad_center_pause_view = view.findViewById(R.id.video_player_ad_center_pause_view);
		mVideo_player_ad_back = view.findViewById(R.id.video_player_ad_back);
		mVideo_player_ad_times = view.findViewById(R.id.video_player_ad_times);
		mVideo_player_ad_loading = view.findViewById(R.id.video_player_ad_loading);

		//防止底下空间跟着拉伸
		mVideo_player_ad_times.setIncludeFontPadding(false);

		//加载loading 动画
		ImageLoaderUtil.loadingApngImage(mContext, mVideo_player_ad_loading, R.raw.video_loading_icon);
		// The spinner stays hidden until the HANDLER_AD_VIDEO poll detects a stall.
		Util.setVisibility(mVideo_player_ad_loading, View.GONE);

		mADVideoIsShowSkip = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/videoAdShowSkip", "0"));//视频广告是否显示跳过
		// With skip enabled, the countdown label is moved 34dp down from its parent's top.
		if (mADVideoIsShowSkip) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mVideo_player_ad_times.getLayoutParams();
			layoutParams.topMargin = Util.dip2px(34);
			mVideo_player_ad_times.setLayoutParams(layoutParams);
		}

		addView(view);

	}

	/**
	 * A null adbasebean returns before anything is stored, leaving the layout unbound; callers
	 * must supply one. The music volume snapshot taken here is what the ad paths restore later.
	 */
	public void initAdLayout(AdBaseBean adbasebean, PlayBean bean, VideoPlayerBase videoViewLayout, VideoPlayListener listener) {
		if (adbasebean == null) {
			return;
		}
		this.bean = bean;
		this.adbasebean = adbasebean;
		this.videoViewLayout = videoViewLayout;
		this.listener = listener;
		mAM = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);//获取系统音量
		currentVolume = mAM.getStreamVolume(AudioManager.STREAM_MUSIC);
		// The ad root fills its parent until setAdVideoSize gives it an explicit size.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mVideo_player_ad.setLayoutParams(params);
		adPauseBean = adbasebean.getPause_bean();
		adStartBean = adbasebean.getStart_bean();
		adEndBean = adbasebean.getEnd_bean();
		//需要首先展示logo
		loadAd(BaseVideoPlayerAdLayout.AD_LOGO, null);
		setListener();
	}

	/**
	 * Flattens insert, roll and float ads into AdTypeBeans tagged with their kind, in that order,
	 * then groups them by start time into adMap. It reads adbasebean, so it must follow
	 * initAdLayout.
	 */
	public void onMergeAdData() {
		//组合所有的广告数据
		insertList = adbasebean.getInsert_bean();
		if (insertList == null) {
			insertList = new ArrayList<>();
		}
		if (insertList != null && insertList.size() > 0) {
			for (int j = 0; j < insertList.size(); j++) {
				AdBean adBean = insertList.get(j);
				if (adBean != null) {
					AdTypeBean adTypeBean = new AdTypeBean();
					adTypeBean.setStartTime(adBean.getStarttime());
					adTypeBean.setAdType(AD_INSERT);//插播广告
					adTypeBean.setAdBean(adBean);
					adAllList.add(adTypeBean);
				}
			}
		}
		ArrayList<AdBean> rollList = adbasebean.getRoll_bean();
		if (rollList != null && rollList.size() > 0) {
			for (int i = 0; i < rollList.size(); i++) {
				AdBean adBean = rollList.get(i);
				if (adBean != null) {
					AdTypeBean adTypeBean = new AdTypeBean();
					adTypeBean.setStartTime(adBean.getStarttime());
					adTypeBean.setAdType(AD_ROLL);//播放滚动条广告
					adTypeBean.setAdBean(adBean);
					adAllList.add(adTypeBean);
				}
			}
		}
		ArrayList<AdBean> floatList = adbasebean.getFloat_bean();
		if (floatList != null && floatList.size() > 0) {
			for (int i = 0; i < floatList.size(); i++) {
				AdBean adBean = floatList.get(i);
				if (adBean != null) {
					AdTypeBean adTypeBean = new AdTypeBean();
					adTypeBean.setStartTime(adBean.getStarttime());
					adTypeBean.setAdType(AD_FLOAT);//浮动广告
					adTypeBean.setAdBean(adBean);
					adAllList.add(adTypeBean);
				}
			}
		}

		// For each entry i, later entries with the same start time are moved into i's group and
		// removed from adAllList, with j-- keeping the scan on the element that shifted into index
		// j. For start times [0, 5000, 0, 5000] this yields {0: [first, third], 5000: [second,
		// fourth]}, and each key is put only once.
		if (adAllList != null && adAllList.size() > 0) {
			for (int i = 0; i < adAllList.size(); i++) {
				AdTypeBean adTypeBean = adAllList.get(i);
				if (adTypeBean != null) {
					ArrayList<AdTypeBean> alist = new ArrayList<>();
					alist.add(adTypeBean);
					long startTime = adTypeBean.getStartTime();
					for (int j = 0; j < adAllList.size(); j++) {
						if (j > i) {
							AdTypeBean bean = adAllList.get(j);
							if (bean != null && startTime == bean.getStartTime()) {
								alist.add(bean);
								adAllList.remove(j);
								j--;
							}
						}
					}
					adMap.put(startTime, alist);
				}
			}
		}
	}

	/**
	 * Shows the permanent corner logos; position 1 to 4 selects left top, right top, left bottom
	 * or right bottom, and any other value is ignored. Logos have no close button, and a failed
	 * image load hides that corner's container. Images are sized with adWidth and adHeight as last
	 * computed by onViewChanged.
	 */
	private void setAdLogoShow() {
		ArrayList<AdBean> list = adbasebean.getLogo_bean();
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				AdBean adBean = list.get(i);
				if (adBean != null) {
					int position = adBean.getPosition();
					switch (position) {
						case 1://左上角的logo
							Util.setVisibility(mVideo_player_ad_left_top_view, View.VISIBLE);
							Util.setVisibility(mVideo_player_ad_left_top_close, View.GONE);
							// The logo margins differ by corner (none at left top, 8dp left at
							// right top, 8dp left and top at right bottom) and overwrite whatever
							// margins a floating ad set on the same image earlier.
							RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mVideo_player_ad_left_top_img.getLayoutParams();
							layoutParams.setMargins(0, 0, 0, 0);
							mVideo_player_ad_left_top_img.setLayoutParams(layoutParams);

							ImageLoaderUtil.loadingImg(mContext, adBean.getMaterial(), mVideo_player_ad_left_top_img, 0, new LoadingImageListener() {
								@Override
								public <T> void onResourceReady(T resource) {

								}

								@Override
								public void onLoadFailed() {
									Util.setVisibility(mVideo_player_ad_left_top_view, View.GONE);
								}
							}, adWidth, adHeight);
							break;
						case 2:
							Util.setVisibility(mVideo_player_ad_right_top_view, View.VISIBLE);
							Util.setVisibility(mVideo_player_ad_right_top_close, View.GONE);
							RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) mVideo_player_ad_right_top_img.getLayoutParams();
							layoutParams2.setMargins(Util.dip2px(8), 0, 0, 0);
							mVideo_player_ad_right_top_img.setLayoutParams(layoutParams2);

							ImageLoaderUtil.loadingImg(mContext, adBean.getMaterial(), mVideo_player_ad_right_top_img, 0, new LoadingImageListener() {
								@Override
								public <T> void onResourceReady(T resource) {

								}

								@Override
								public void onLoadFailed() {
									Util.setVisibility(mVideo_player_ad_right_top_view, View.GONE);
								}
							}, adWidth, adHeight);
							break;
						case 3:
							Util.setVisibility(mVideo_player_ad_left_bottom_view, View.VISIBLE);
							Util.setVisibility(mVideo_player_ad_left_bottom_close, View.GONE);
							ImageLoaderUtil.loadingImg(mContext, adBean.getMaterial(), mVideo_player_ad_left_bottom_img, 0, new LoadingImageListener() {
								@Override
								public <T> void onResourceReady(T resource) {

								}

								@Override
								public void onLoadFailed() {
									Util.setVisibility(mVideo_player_ad_left_bottom_view, View.GONE);
								}
							}, adWidth, adHeight);
							break;
						case 4:
							Util.setVisibility(mVideo_player_ad_right_bottom_view, View.VISIBLE);
							Util.setVisibility(mVideo_player_ad_right_bottom_close, View.GONE);
							RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) mVideo_player_ad_right_bottom_img.getLayoutParams();
							layoutParams3.setMargins(Util.dip2px(8), Util.dip2px(8), 0, 0);
							mVideo_player_ad_right_bottom_img.setLayoutParams(layoutParams3);

							ImageLoaderUtil.loadingImg(mContext, adBean.getMaterial(), mVideo_player_ad_right_bottom_img, 0, new LoadingImageListener() {
								@Override
								public <T> void onResourceReady(T resource) {

								}

								@Override
								public void onLoadFailed() {
									Util.setVisibility(mVideo_player_ad_right_bottom_view, View.GONE);
								}
							}, adWidth, adHeight);
							break;
					}
				}
			}
		}
	}

	/**
	 * Wires the ad video callbacks and the control buttons once per initAdLayout. setAdInsertShow
	 * replaces the completion listener set here for every video insert ad.
	 */
	private void setListener() {
		mVideo_player_ad_video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// If reading the source size throws, the previous values stay and setVideoSize may
				// skip the resize.
				try {
					videoSourceWidth = mp.getVideoWidth();
					videoSourceHeight = mp.getVideoHeight();
				} catch (Exception ignored) {
				}

				setVideoSize();

				// Seeks to currentPosition, which is 0 for a fresh ad and the saved position after
				// a pause.
				mVideo_player_ad_video.seekTo(currentPosition);
				mVideo_player_ad_video.start();
				// Any pending poll is removed before posting so only one HANDLER_AD_VIDEO chain
				// runs.
				if (mHandler.hasMessages(HANDLER_AD_VIDEO)) {
					mHandler.removeMessages(HANDLER_AD_VIDEO);
				}
				mHandler.sendEmptyMessage(HANDLER_AD_VIDEO);
				//播放视频广告同时开始倒计时
				if (adInsertCountDownTimer != null) {
					adInsertCountDownTimer.start();
				}
			}
		});
		// Ends the ad without onVideoFinish and routes by adVodAction: START hands the play bean
		// to the player so the main video starts, END runs onEnd, and anything else resumes the
		// main video.
		mVideo_player_ad_video.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				isAdPlay = false;
				mVideo_player_ad_times.setText("0s" + (mADVideoIsShowSkip ? skipTip : ""));
				mVideo_player_ad_video.pause();
				currentPosition = 0;
				Util.setVisibility(mVideo_player_ad_video, View.GONE);
				Util.setVisibility(mVideo_player_ad_loading, View.GONE);
				if (mHandler.hasMessages(HANDLER_AD_VIDEO)) {
					mHandler.removeMessages(HANDLER_AD_VIDEO);
				}
				if (currentVolume != 0) {
					mAM.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
				}
				if (adVodAction == START) {
					videoViewLayout.setPlayBean(bean);
				} else if (adVodAction == END) {
					onEnd();
				} else {
					videoViewLayout.onResume();
				}
				return false;
			}
		});
		// Default completion: stops the stall poll, runs the common finish path and resumes the
		// main video.
		mVideo_player_ad_video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mediaPlayer) {
				if (mHandler.hasMessages(HANDLER_AD_VIDEO)) {
					mHandler.removeMessages(HANDLER_AD_VIDEO);
				}
				Util.setVisibility(mVideo_player_ad_loading, View.GONE);
				onVideoFinish();
				videoViewLayout.onResume();

			}
		});
		mVideo_player_ad_center_pause_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				videoViewLayout.doPauseOrResume();
			}
		});
		// Selected means paused: the first tap pauses the ad video and the countdown, the next
		// resumes both.
		mVideo_player_ad_bottom_start_or_pause.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				if (mVideo_player_ad_bottom_start_or_pause.isSelected()) {
					mVideo_player_ad_bottom_start_or_pause.setSelected(false);
					if (TextUtils.equals(insertAdType, BaseVideoPlayerAdLayout.AD_TYPE_VIDEO)) {
						if (mVideo_player_ad_video != null)
							mVideo_player_ad_video.resume();
					}
					if (adInsertCountDownTimer != null) {
						adInsertCountDownTimer.resume();
					}
				} else {
					mVideo_player_ad_bottom_start_or_pause.setSelected(true);
					if (TextUtils.equals(insertAdType, BaseVideoPlayerAdLayout.AD_TYPE_VIDEO)) {
						if (mVideo_player_ad_video != null)
							mVideo_player_ad_video.pause();
					}
					if (adInsertCountDownTimer != null) {
						adInsertCountDownTimer.pause();
					}
					// The position is saved so a later onPrepared seeks back to it, and polling
					// stops so a paused video is not shown as stalled.
					currentPosition = mVideo_player_ad_video.getCurrentPosition();
					if (mHandler.hasMessages(HANDLER_AD_VIDEO)) {
						mHandler.removeMessages(HANDLER_AD_VIDEO);
					}
					Util.setVisibility(mVideo_player_ad_loading, View.GONE);
				}
			}
		});
		// Selected means muted. Muting saves the current music-stream volume and sets the system
		// stream to 0; unmuting restores the saved value.
		mVideo_player_ad_bottom_mute.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				if (mVideo_player_ad_bottom_mute.isSelected()) {
					mAM.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
					mVideo_player_ad_bottom_mute.setSelected(false);
				} else {
					currentVolume = mAM.getStreamVolume(AudioManager.STREAM_MUSIC);
					mAM.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
					mVideo_player_ad_bottom_mute.setSelected(true);
				}
			}
		});
		// Not full screen asks the listener for full screen; full screen asks it to go back.
		// Nothing happens without a listener.
		mVideo_player_ad_bottom_change_screen.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				if (null != listener) {
					if (true != videoViewLayout.isFull())
						listener.fullScreen();
					else
						listener.back();
				}
			}
		});
		// Opens the current insert ad's link and reports the click, only when a link is present.
		mVideo_player_ad_more_info.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				if (null != currentAdInsertBean && !Util.isEmpty(currentAdInsertBean.getLink())) {
					Go2Util.goTo(mContext, "", currentAdInsertBean.getLink(), "", null);
					clickStatistic(mContext, currentAdInsertBean);
				}
			}
		});
		// Outside full screen this finishes the activity, which requires the context to be an
		// Activity; in full screen it only asks the listener to go back.
		mVideo_player_ad_back.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				if (null != listener) {
					if (true != videoViewLayout.isFull()) {
						((Activity) mContext).finish();
					} else {
						listener.back();
					}
				}
			}
		});
		// Tapping the pause image opens adPauseBean's link and reports the click.
		mVideo_player_ad_center_view.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				if (!Util.isEmpty(adPauseBean.getLink())) {
					Go2Util.goTo(mContext, "", adPauseBean.getLink(), "", null);
					clickStatistic(mContext, adPauseBean);
				}
			}
		});
		mVideo_player_ad_center_close.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				Util.setVisibility(mVideo_player_ad_center_view, View.GONE);
			}
		});

		// With skip enabled, the timer is cancelled and onFinish is called directly so the normal
		// finish path runs at once; without a timer only onVideoFinish runs.
		mVideo_player_ad_times.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				if(mADVideoIsShowSkip) {
					if (adInsertCountDownTimer != null) {
						adInsertCountDownTimer.cancel();
						adInsertCountDownTimer.onFinish();
					} else {
						onVideoFinish();
					}
				}
			}
		});

	}

	/**
	 * Refreshes videoWidth and videoHeight from the host player on every call, but resizes the ad
	 * video only once both source dimensions are known.
	 */
	private void setVideoSize() {
		videoWidth = videoViewLayout.getPlayerWidth();
		videoHeight = videoViewLayout.getPlayerHeight();
		if (videoSourceWidth != 0 && videoSourceHeight != 0) {
			mVideo_player_ad_video.setVideoSize(videoWidth, videoHeight);
		}
	}

	public void showPauseAd() {
		loadAd(BaseVideoPlayerAdLayout.AD_PAUSE, null);
	}

	public void hidePauseAd() {
		Util.setVisibility(mVideo_player_ad_center_view, View.GONE);
	}

	/**
	 * Dispatches an ad by kind. An AD_INSERT whose type is "text" goes to the scroll banner
	 * instead of the full-screen insert view. Roll, float and insert kinds read adBean, so it must
	 * be non-null for them.
	 */
	private void loadAd(int adID, AdBean adBean) {
		switch (adID) {
			case BaseVideoPlayerAdLayout.AD_PAUSE:
				setAdPauseShow();
				break;
			case BaseVideoPlayerAdLayout.AD_LOGO:
				setAdLogoShow();
				break;
			case BaseVideoPlayerAdLayout.AD_ROLL:
				setAdRollShow(adBean);
				break;
			case BaseVideoPlayerAdLayout.AD_FLOAT:
				setAdFloatShow(adBean);
				break;
			case BaseVideoPlayerAdLayout.AD_INSERT:
				if (TextUtils.equals("text", adBean.getType())) {
					setAdRollShow(adBean);
				} else {
					setAdInsertShow(adBean);
				}
				break;
		}
	}

	/**
	 * Shows the centre pause image only when a pause bean exists; is_over "1" also shows its close
	 * button. The image is requested at pasueImgWidth by pasueImgHeight.
	 */
	private void setAdPauseShow() {
		if (adPauseBean != null) {
			Util.setVisibility(mVideo_player_ad_center_view, View.VISIBLE);
			if (TextUtils.equals(adPauseBean.getIs_over(), "1")) {
				Util.setVisibility(mVideo_player_ad_center_close, View.VISIBLE);
			} else {
				Util.setVisibility(mVideo_player_ad_center_close, View.GONE);
			}
			ImageLoaderUtil.loadingImg(mContext, adPauseBean.getMaterial(), mVideo_player_ad_center_img, pasueImgWidth, pasueImgHeight);
		}
	}

	/**
	 * Shows a text banner for num passes; an empty title shows nothing. With num <= 0 the banner
	 * is made visible and filled but never started. With interval <= 0 the ScrollTextView runs all
	 * passes itself; otherwise passes are driven one at a time. With num 3 and interval 2000: num
	 * becomes 2 and a pass runs, each pass end with num > 0 posts HANDLER_AD_ROLL after 2000 ms,
	 * which takes num to 1, then 0, giving three passes.
	 */
	private void setAdRollShow(AdBean adBean) {
		currentAdRollBean = adBean;//记录当前展示的滚动条广告
		String content = adBean.getTitle();
		int number = adBean.getNum();
		if (!Util.isEmpty(content)) {
			Util.setVisibility(mVideo_player_ad_scroll_text, View.VISIBLE);
			mVideo_player_ad_scroll_text.setText(content);
			if (number == 1) {
				mVideo_player_ad_scroll_text.init(mContext, 1);
			} else if (number > 1) {
				if (currentAdRollBean.getInterval() <= 0) {
					mVideo_player_ad_scroll_text.init(mContext, number);
				} else {
					int num = currentAdRollBean.getNum();
					currentAdRollBean.setNum(num - 1);
					mVideo_player_ad_scroll_text.init(mContext, 1);
					mVideo_player_ad_scroll_text.setOnScrollEndListener(new ScrollTextView.OnScrollEndListener() {
						@Override
						public void OnEnd() {
							if (currentAdRollBean.getNum() > 0) {
								mHandler.sendEmptyMessageDelayed(HANDLER_AD_ROLL, currentAdRollBean.getInterval());
							}

							// Style "1" marks the end ad, so the end listener is notified when the
							// first pass finishes. The HANDLER_AD_ROLL branch installs a listener
							// without this check, so it fires only once.
							if (TextUtils.equals("1", adBean.getAd_style())) {
								if (endADListen != null) {
									endADListen.endADComplete();
									endADListen = null;
								}
							}

						}
					});
				}
			}
		}
	}

	/**
	 * Shows one floating ad in the corner given by its position (1 to 4). Once the image loads,
	 * num drops by one if above 1, the bean is stored as the corner container's tag for mHandler,
	 * and a SHOW message is posted after getTime() ms. Its close button hides the corner and
	 * cancels the pending SHOW message. A failed load hides the corner and schedules nothing.
	 */
	private void setAdFloatShow(final AdBean adBean) {
		if (adBean == null) {
			return;
		}
		int position = adBean.getPosition();
		switch (position) {
			case 1://左上角浮动广告
				Util.setVisibility(mVideo_player_ad_left_top_view, View.VISIBLE);
				if (TextUtils.equals(adBean.getIs_over(), "1")) {
					Util.setVisibility(mVideo_player_ad_left_top_close, View.VISIBLE);
				} else {
					Util.setVisibility(mVideo_player_ad_left_top_close, View.GONE);
				}
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mVideo_player_ad_left_top_img.getLayoutParams();
				layoutParams.setMargins(0, Util.dip2px(8), Util.dip2px(8), 0);
				mVideo_player_ad_left_top_img.setLayoutParams(layoutParams);

				ImageLoaderUtil.loadingImg(mContext, adBean.getMaterial(), mVideo_player_ad_left_top_img, 0, new LoadingImageListener() {
					@Override
					public <T> void onResourceReady(T resource) {
						if (adBean.getNum() > 1) {
							int num = adBean.getNum();
							adBean.setNum(num - 1);
						}
						mVideo_player_ad_left_top_view.setTag(adBean);
						mHandler.sendEmptyMessageDelayed(HANDLER_AD_FLOAT_LT_SHOW, adBean.getTime());
					}

					@Override
					public void onLoadFailed() {
						Util.setVisibility(mVideo_player_ad_left_top_view, View.GONE);
					}
				}, adWidth, adHeight);
				// Floating-ad clicks open the link but, unlike pause and insert clicks, are not
				// reported through clickStatistic.
				mVideo_player_ad_left_top_img.setOnClickListener(new OnClickEffectiveListener() {
					@Override
					public void onClickEffective(View v) {
						if (!Util.isEmpty(adBean.getLink())) {
							Go2Util.goTo(mContext, "", adBean.getLink(), "", null);
						}
					}
				});
				mVideo_player_ad_left_top_close.setOnClickListener(new OnClickEffectiveListener() {
					@Override
					public void onClickEffective(View v) {
						Util.setVisibility(mVideo_player_ad_left_top_view, View.GONE);
						mHandler.removeMessages(HANDLER_AD_FLOAT_LT_SHOW);
					}
				});
				break;
			case 2://右上角浮动广告
				Util.setVisibility(mVideo_player_ad_right_top_view, View.VISIBLE);
				if (TextUtils.equals(adBean.getIs_over(), "1")) {
					Util.setVisibility(mVideo_player_ad_right_top_close, View.VISIBLE);
				} else {
					Util.setVisibility(mVideo_player_ad_right_top_close, View.GONE);
				}

				RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) mVideo_player_ad_right_top_img.getLayoutParams();
				layoutParams2.setMargins(0, Util.dip2px(8), Util.dip2px(8), 0);
				mVideo_player_ad_right_top_img.setLayoutParams(layoutParams2);

				// This corner passes a placeholder drawable while the image loads; the other
				// corners pass 0.
				ImageLoaderUtil.loadingImg(mContext, adBean.getMaterial(), mVideo_player_ad_right_top_img,
						com.zenbefen.android.factory.compbase.R.drawable.default_logo_50, new LoadingImageListener() {
							@Override
							public <T> void onResourceReady(T resource) {
								if (adBean.getNum() > 1) {
									int num = adBean.getNum();
									adBean.setNum(num - 1);
								}
								mVideo_player_ad_right_top_view.setTag(adBean);
								mHandler.sendEmptyMessageDelayed(HANDLER_AD_FLOAT_RT_SHOW, adBean.getTime());
							}

							@Override
							public void onLoadFailed() {
								Util.setVisibility(mVideo_player_ad_right_top_view, View.GONE);
							}
						}, adWidth, adHeight);
				mVideo_player_ad_right_top_img.setOnClickListener(new OnClickEffectiveListener() {
					@Override
					public void onClickEffective(View v) {
						if (!Util.isEmpty(adBean.getLink())) {
							Go2Util.goTo(mContext, "", adBean.getLink(), "", null);
						}
					}
				});
				mVideo_player_ad_right_top_close.setOnClickListener(new OnClickEffectiveListener() {
					@Override
					public void onClickEffective(View v) {
						Util.setVisibility(mVideo_player_ad_right_top_view, View.GONE);
						mHandler.removeMessages(HANDLER_AD_FLOAT_RT_SHOW);
					}
				});
				break;
			case 3://左下角浮动广告
				Util.setVisibility(mVideo_player_ad_left_bottom_view, View.VISIBLE);
				if (TextUtils.equals(adBean.getIs_over(), "1")) {
					Util.setVisibility(mVideo_player_ad_left_bottom_close, View.VISIBLE);
				} else {
					Util.setVisibility(mVideo_player_ad_left_bottom_close, View.GONE);
				}
				RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) mVideo_player_ad_left_bottom_img.getLayoutParams();
				layoutParams3.setMargins(0, Util.dip2px(8), Util.dip2px(8), 0);
				mVideo_player_ad_left_bottom_img.setLayoutParams(layoutParams3);

				ImageLoaderUtil.loadingImg(mContext, adBean.getMaterial(), mVideo_player_ad_left_bottom_img, 0, new LoadingImageListener() {
					@Override
					public <T> void onResourceReady(T resource) {
						if (adBean.getNum() > 1) {
							int num = adBean.getNum();
							adBean.setNum(num - 1);
						}
						mVideo_player_ad_left_bottom_view.setTag(adBean);
						mHandler.sendEmptyMessageDelayed(HANDLER_AD_FLOAT_LB_SHOW, adBean.getTime());
					}

					@Override
					public void onLoadFailed() {
						Util.setVisibility(mVideo_player_ad_left_bottom_view, View.GONE);
					}
				}, adWidth, adHeight);
				mVideo_player_ad_left_bottom_img.setOnClickListener(new OnClickEffectiveListener() {
					@Override
					public void onClickEffective(View v) {
						if (!Util.isEmpty(adBean.getLink())) {
							Go2Util.goTo(mContext, "", adBean.getLink(), "", null);
						}
					}
				});
				mVideo_player_ad_left_bottom_close.setOnClickListener(new OnClickEffectiveListener() {
					@Override
					public void onClickEffective(View v) {
						Util.setVisibility(mVideo_player_ad_left_bottom_view, View.GONE);
						mHandler.removeMessages(HANDLER_AD_FLOAT_LB_SHOW);
					}
				});
				break;
			case 4://右下角浮动广告
				Util.setVisibility(mVideo_player_ad_right_bottom_view, View.VISIBLE);
				if (TextUtils.equals(adBean.getIs_over(), "1")) {
					Util.setVisibility(mVideo_player_ad_right_bottom_close, View.VISIBLE);
				} else {
					Util.setVisibility(mVideo_player_ad_right_bottom_close, View.GONE);
				}
				RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) mVideo_player_ad_right_bottom_img.getLayoutParams();
				layoutParams4.setMargins(0, Util.dip2px(8), Util.dip2px(8), 0);
				mVideo_player_ad_right_bottom_img.setLayoutParams(layoutParams4);

				ImageLoaderUtil.loadingImg(mContext, adBean.getMaterial(), mVideo_player_ad_right_bottom_img, 0, new LoadingImageListener() {
					@Override
					public <T> void onResourceReady(T resource) {
						if (adBean.getNum() > 1) {
							int num = adBean.getNum();
							adBean.setNum(num - 1);
						}
						mVideo_player_ad_right_bottom_view.setTag(adBean);
						mHandler.sendEmptyMessageDelayed(HANDLER_AD_FLOAT_RB_SHOW, adBean.getTime());
					}

					@Override
					public void onLoadFailed() {
						Util.setVisibility(mVideo_player_ad_right_bottom_view, View.GONE);
					}
				}, adWidth, adHeight);
				mVideo_player_ad_right_bottom_img.setOnClickListener(new OnClickEffectiveListener() {
					@Override
					public void onClickEffective(View v) {
						if (!Util.isEmpty(adBean.getLink())) {
							Go2Util.goTo(mContext, "", adBean.getLink(), "", null);
						}
					}
				});
				mVideo_player_ad_right_bottom_close.setOnClickListener(new OnClickEffectiveListener() {
					@Override
					public void onClickEffective(View v) {
						Util.setVisibility(mVideo_player_ad_right_bottom_view, View.GONE);
						mHandler.removeMessages(HANDLER_AD_FLOAT_RB_SHOW);
					}
				});
				break;
		}
	}

	/**
	 * Prepares a full-screen insert ad: hides the main player, classifies the ad, shows back,
	 * control, detail and countdown views, and starts either the ad video or the image. totalTime
	 * comes from the bean's time in milliseconds.
	 */
	private void setAdInsertShow(final AdBean adBean) {
		//对与插播广告即将展示的时候要执行的解析过程
		isAdPlay = true;
		currentAdInsertBean = adBean;
		totalTime = adBean.getTime();
		videoViewLayout.hide();
		// A start time of 0 or less means START, one equal to the main video's duration means END,
		// and anything else means PAUSE; with a 600000 ms video, 600000 is END and 30000 is PAUSE.
		if (currentAdInsertBean.getStarttime() <= 0) {
			adVodAction = START;
		} else if (currentAdInsertBean.getStarttime() == videoViewLayout.getDuration()) {
			adVodAction = END;
		} else {
			adVodAction = PAUSE;
		}

		//非结尾广告且非片头广告时，暂停正片并禁止拖动
		if (!TextUtils.equals("1", adBean.getAd_style()) && adVodAction != START) {
			videoViewLayout.onPause();
			videoViewLayout.setSeekUnEnable(adBean.getPosition());
		}

		Util.setVisibility(mVideo_player_ad_back, needShowIconBack ? View.VISIBLE : View.GONE);
		Util.setVisibility(mVideo_player_ad_bottom_control_view, View.VISIBLE);
		if (Util.isEmpty(adBean.getLink())) {
			Util.setVisibility(mVideo_player_ad_more_info, View.GONE);
		} else {
			Util.setVisibility(mVideo_player_ad_more_info, View.VISIBLE);
		}
		Util.setVisibility(mVideo_player_ad_times, View.VISIBLE);
		// For 15000 ms this shows "15s", with skipTip appended when skip is enabled.
		mVideo_player_ad_times.setText((totalTime / 1000) + "s" + (mADVideoIsShowSkip ? skipTip : ""));
		if (TextUtils.equals(adBean.getType(), AD_TYPE_VIDEO)) {
			insertAdType = AD_TYPE_VIDEO;
			Util.setVisibility(mVideo_player_ad_video, View.VISIBLE);
			Util.setVisibility(mVideo_player_ad_image, View.GONE);
			Util.setVisibility(mVideo_player_ad_bottom_mute, View.VISIBLE);
			// Puts the ad video's surface above the main player's video surface so it is not
			// hidden behind it.
			mVideo_player_ad_video.setZOrderMediaOverlay(true);
			if (!Util.isEmpty(adBean.getMaterial())) {
				mVideo_player_ad_video.setVideoPath(adBean.getMaterial());//设置广告视频资源
			}
			// Built here but started in onPrepared, so the countdown waits for the video to be
			// ready.
			adInsertCountDownTimer = new AdInsertCountDownTimer(totalTime, adBean.getAd_style());
			// Replaces the default completion listener: an end ad with a waiting listener notifies
			// that listener, and any other ad runs onVideoFinish. Unlike the default listener,
			// this handler does not call videoViewLayout.onResume itself.
			mVideo_player_ad_video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mediaPlayer) {
					if (TextUtils.equals("1", adBean.getAd_style()) && endADListen != null) {
						endADListen.endADComplete();
						endADListen = null;
					} else {
						onVideoFinish();
					}
				}
			});
		} else {
			adInsertCountDownTimer = new AdInsertCountDownTimer(totalTime, adBean.getAd_style());
			insertAdType = AD_TYPE_IMAGE;
			Util.setVisibility(mVideo_player_ad_video, View.GONE);
			Util.setVisibility(mVideo_player_ad_image, View.VISIBLE);
			Util.setVisibility(mVideo_player_ad_bottom_mute, View.GONE);
			// With no material, a theme drawable is shown and the countdown starts at once, so the
			// ad still ends after totalTime.
			if (TextUtils.isEmpty(adBean.getMaterial())) {
				mVideo_player_ad_image.setImageDrawable(ThemeUtil.getDrawable(0));
				Util.setVisibility(mVideo_player_ad_loading, View.GONE);
				//广告素材为空
				adInsertCountDownTimer.start();
			} else {
				// The countdown starts whether the image loads or fails, so a broken image still
				// ends after totalTime. The image is requested at the player's size.
				ImageLoaderUtil.loadingImg(mContext, adBean.getMaterial(), mVideo_player_ad_image, 0, new LoadingImageListener() {
					@Override
					public <T> void onResourceReady(T resource) {
						Util.setVisibility(mVideo_player_ad_loading, View.GONE);
						adInsertCountDownTimer.start();
					}

					@Override
					public void onLoadFailed() {
						Util.setVisibility(mVideo_player_ad_loading, View.GONE);
						adInsertCountDownTimer.start();
					}
				}, videoWidth, videoHeight);
			}
			mVideo_player_ad_image.setOnClickListener(new OnClickEffectiveListener() {
				@Override
				public void onClickEffective(View v) {
					if (null != currentAdInsertBean && !Util.isEmpty(currentAdInsertBean.getLink())) {
						Go2Util.goTo(mContext, "", currentAdInsertBean.getLink(), "", null);
						clickStatistic(mContext, currentAdInsertBean);
					}
				}
			});
		}
	}

	/**
	 * While an insert ad plays, every touch is consumed so it does not reach the player beneath;
	 * otherwise touches pass through.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isAdPlay) {
			return false;
		}
		event.getAction();
		return true;
	}

	/**
	 * Sizes the ad root, the insert image and this view to the given size, creating layout params
	 * if none exist yet, then recomputes corner and pause sizes through onViewChanged.
	 */
	public void setAdVideoSize(int width, int height) {
		mVideo_player_ad.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
		mVideo_player_ad_image.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
		ViewGroup.LayoutParams params = getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(width, height);
		} else {
			params.width = width;
			params.height = height;
		}
		setLayoutParams(params);
		onViewChanged();
	}

	public boolean isAdPlay() {
		return isAdPlay;
	}

	/**
	 * Hides the spinner and, only while an insert ad plays, clears the paused state and resumes
	 * the ad video (video type) and the countdown.
	 */
	@Override
	public void onResume() {
		Util.setVisibility(mVideo_player_ad_loading, View.GONE);
		if (isAdPlay) {
			mVideo_player_ad_bottom_start_or_pause.setSelected(false);
			if (TextUtils.equals(insertAdType, BaseVideoPlayerAdLayout.AD_TYPE_VIDEO)) {
				mVideo_player_ad_video.resume();
			}
			if (adInsertCountDownTimer != null) {
				adInsertCountDownTimer.resume();
			}
		}
	}

	/**
	 * Only while an insert ad plays: for video ads the position is saved before pausing and
	 * polling stops, and the countdown pauses for both types.
	 */
	@Override
	public void onPause() {
		if (isAdPlay) {
			mVideo_player_ad_bottom_start_or_pause.setSelected(true);
			if (TextUtils.equals(insertAdType, BaseVideoPlayerAdLayout.AD_TYPE_VIDEO)) {
				currentPosition = mVideo_player_ad_video.getCurrentPosition();
				mVideo_player_ad_video.pause();
				if (mHandler.hasMessages(HANDLER_AD_VIDEO)) {
					mHandler.removeMessages(HANDLER_AD_VIDEO);
				}
			}
			if (adInsertCountDownTimer != null) {
				adInsertCountDownTimer.pause();
			}
		}
	}

	@Override
	public void onStop() {

	}

	/**
	 * Clears all ad data, cancels the timer, drops every pending handler message and nulls
	 * mHandler, stops the ad video and restores a non-zero saved volume. After this the instance
	 * has no handler, so it cannot run timed ads again.
	 */
	@Override
	public void onDestroy() {
		adMap.clear();
		adAllList.clear();
		if (insertList != null) {
			insertList.clear();
		}
		if (adInsertCountDownTimer != null) {
			adInsertCountDownTimer.cancel();
			adInsertCountDownTimer = null;
		}

		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
			mHandler = null;
		}
		if (mVideo_player_ad_video != null) {
			mVideo_player_ad_video.stopPlayback();
		}

		if (currentVolume != 0) {
			mAM.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
		}

	}

	/**
	 * Created with the no-argument constructor, so it runs on the looper of the thread that builds
	 * the view; every timed cycle for floating ads, the banner and the stall poll runs here.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// Visible/hidden cycle, traced for num 3: the image load drops num to 2; SHOW
				// hides and, since num >= 1, drops it to 1 and posts INTERVAL; INTERVAL shows
				// again and posts SHOW; SHOW drops it to 0 and posts INTERVAL; INTERVAL shows; the
				// last SHOW finds 0 and stops. That gives three visible periods of getTime() ms
				// separated by getInterval() ms gaps.
				case HANDLER_AD_FLOAT_LT_SHOW:
					Util.setVisibility(mVideo_player_ad_left_top_view, View.GONE);
					AdBean adBean = (AdBean) mVideo_player_ad_left_top_view.getTag();
					if (adBean.getNum() >= 1) {
						adBean.setNum(adBean.getNum() - 1);
						mVideo_player_ad_left_top_view.setTag(adBean);
						mHandler.sendEmptyMessageDelayed(HANDLER_AD_FLOAT_LT_INTERVAL, adBean.getInterval());
					}
					break;
				case HANDLER_AD_FLOAT_LT_INTERVAL:
					Util.setVisibility(mVideo_player_ad_left_top_view, View.VISIBLE);
					AdBean adBean2 = (AdBean) mVideo_player_ad_left_top_view.getTag();
					if (adBean2.getNum() > 1) {
						adBean2.setNum(adBean2.getNum() - 1);
					}
					mVideo_player_ad_left_top_view.setTag(adBean2);
					mHandler.sendEmptyMessageDelayed(HANDLER_AD_FLOAT_LT_SHOW, adBean2.getTime());
					break;
				case HANDLER_AD_FLOAT_RT_SHOW:
					Util.setVisibility(mVideo_player_ad_right_top_view, View.GONE);
					AdBean adBean3 = (AdBean) mVideo_player_ad_right_top_view.getTag();
					if (adBean3.getNum() >= 1) {
						adBean3.setNum(adBean3.getNum() - 1);
						mVideo_player_ad_right_top_view.setTag(adBean3);
						mHandler.sendEmptyMessageDelayed(HANDLER_AD_FLOAT_RT_INTERVAL, adBean3.getInterval());
					}
					break;
				case HANDLER_AD_FLOAT_RT_INTERVAL:
					Util.setVisibility(mVideo_player_ad_right_top_view, View.VISIBLE);
					AdBean adBean4 = (AdBean) mVideo_player_ad_right_top_view.getTag();
					if (adBean4.getNum() > 1) {
						adBean4.setNum(adBean4.getNum() - 1);
					}
					mVideo_player_ad_right_top_view.setTag(adBean4);
					mHandler.sendEmptyMessageDelayed(HANDLER_AD_FLOAT_RT_SHOW, adBean4.getTime());
					break;
				case HANDLER_AD_FLOAT_LB_SHOW:
					Util.setVisibility(mVideo_player_ad_left_bottom_view, View.GONE);
					AdBean adBean5 = (AdBean) mVideo_player_ad_left_bottom_view.getTag();
					if (adBean5.getNum() >= 1) {
						adBean5.setNum(adBean5.getNum() - 1);
						mVideo_player_ad_left_bottom_view.setTag(adBean5);
						mHandler.sendEmptyMessageDelayed(HANDLER_AD_FLOAT_LB_INTERVAL, adBean5.getInterval());
					}
					break;
				case HANDLER_AD_FLOAT_LB_INTERVAL:
					Util.setVisibility(mVideo_player_ad_left_bottom_view, View.VISIBLE);
					AdBean adBean6 = (AdBean) mVideo_player_ad_left_bottom_view.getTag();
					if (adBean6.getNum() > 1) {
						adBean6.setNum(adBean6.getNum() - 1);
					}
					mVideo_player_ad_left_bottom_view.setTag(adBean6);
					mHandler.sendEmptyMessageDelayed(HANDLER_AD_FLOAT_LB_SHOW, adBean6.getTime());
					break;
				case HANDLER_AD_FLOAT_RB_SHOW:
					Util.setVisibility(mVideo_player_ad_right_bottom_view, View.GONE);
					AdBean adBean7 = (AdBean) mVideo_player_ad_right_bottom_view.getTag();
					if (adBean7.getNum() >= 1) {
						adBean7.setNum(adBean7.getNum() - 1);
						mVideo_player_ad_right_bottom_view.setTag(adBean7);
						mHandler.sendEmptyMessageDelayed(HANDLER_AD_FLOAT_RB_INTERVAL, adBean7.getInterval());
					}
					break;
				case HANDLER_AD_FLOAT_RB_INTERVAL:
					Util.setVisibility(mVideo_player_ad_right_bottom_view, View.VISIBLE);
					AdBean adBean8 = (AdBean) mVideo_player_ad_right_bottom_view.getTag();
					if (adBean8.getNum() > 1) {
						adBean8.setNum(adBean8.getNum() - 1);
					}
					mVideo_player_ad_right_bottom_view.setTag(adBean8);
					mHandler.sendEmptyMessageDelayed(HANDLER_AD_FLOAT_RB_SHOW, adBean8.getTime());
					break;
				// Runs one more banner pass and, while num stays above 0, schedules the next after
				// the interval; the same chain setAdRollShow starts.
				case HANDLER_AD_ROLL:
					int num = currentAdRollBean.getNum();
					currentAdRollBean.setNum(num - 1);
					mVideo_player_ad_scroll_text.init(mContext, 1);
					mVideo_player_ad_scroll_text.setOnScrollEndListener(new ScrollTextView.OnScrollEndListener() {
						@Override
						public void OnEnd() {
							if (currentAdRollBean.getNum() > 0) {
								mHandler.sendEmptyMessageDelayed(HANDLER_AD_ROLL, currentAdRollBean.getInterval());
							}
						}
					});
					break;
				// Polls every 500 ms: positions 4000 then 4000 show the spinner, 4000 then 4480
				// hide it. The message re-posts itself until removed, even when no ad is playing.
				case HANDLER_AD_VIDEO:
					int duration = mVideo_player_ad_video.getCurrentPosition();
					if (isAdPlay && mVideo_player_ad_video.isPlaying()) {
						if (old_duration == duration) {
							Util.setVisibility(mVideo_player_ad_loading, View.VISIBLE);
						} else {
							Util.setVisibility(mVideo_player_ad_loading, View.GONE);
						}
					}
					old_duration = duration;
					mHandler.sendEmptyMessageDelayed(HANDLER_AD_VIDEO, 500);
					break;
			}

		}
	};

	/**
	 * After one second lastPosition returns to -1, so the next setAdShow call accepts any time,
	 * including one earlier than the last fired second.
	 */
	public void setlastPosition() {
		postDelayed(new Runnable() {
			@Override
			public void run() {
				lastPosition = -1;
			}
		}, 1000);
	}

	/**
	 * Takes the playback position in milliseconds and truncates it to whole seconds, so 12345
	 * becomes 12000. A time at or below lastPosition returns at once, so ads keyed at 12000 fire
	 * once while the position stays within 12000 to 12999. Every adMap key is scanned, and only
	 * the group whose key equals the time is loaded, in group order.
	 */
	public void setAdShow(long position) {
		long time = position / 1000 * 1000;//当前播放位置（取整到秒）
		if (time <= lastPosition) {
			return;
		} else {
			lastPosition = time;
		}
		if (adMap != null && adMap.size() > 0) {
			Iterator iter = adMap.keySet().iterator();
			while (iter.hasNext()) {
				ArrayList<AdTypeBean> arrayList = null;
				long key = (Long) iter.next();
				if (key == time) {//如果走到了当前广告播放时间点
					arrayList = adMap.get(time);
				}
				if (arrayList != null && arrayList.size() > 0) {
					for (int i = 0; i < arrayList.size(); i++) {
						AdTypeBean adTypeBean = arrayList.get(i);
						if (adTypeBean != null && adTypeBean.getAdBean() != null) {
							loadAd(adTypeBean.getAdType(), adTypeBean.getAdBean());
							// Keep the guard at this second so a later call for the same second
							// does not fire these ads again.
							lastPosition = time;
						}
					}
				}
			}
		}
	}

	/**
	 * With an end bean, it is marked style "1" and shown as an insert ad, and adListen is notified
	 * when it finishes. Without one, adListen is called at once.
	 */
	public void endAdShow(OnCompleteEndADListen adListen) {
		if (adEndBean != null) {
			this.endADListen = adListen;
			AdTypeBean adTypeBean = new AdTypeBean();
			adTypeBean.setAdType(AD_INSERT);
			adEndBean.setAd_style("1");
			adTypeBean.setAdBean(adEndBean);
			if (adTypeBean.getAdBean() != null) {
				loadAd(adTypeBean.getAdType(), adTypeBean.getAdBean());
			} else {
				if (adListen != null) {
					adListen.endADComplete();
					endADListen = null;
				}
			}
		} else if (adListen != null) {
			adListen.endADComplete();
			endADListen = null;
		}
	}

	public AdBean getAdEndBean() {
		return adEndBean;
	}

	public AdBean getAdStartBean() {
		return adStartBean;
	}

	/**
	 * Marks the start bean style "2", so the end-ad listener paths ignore it, and shows it as an
	 * insert ad.
	 */
	public void startAdShow() {
		if (adStartBean != null) {
			AdTypeBean adTypeBean = new AdTypeBean();
			adTypeBean.setAdType(AD_INSERT);
			adStartBean.setAd_style("2");
			adTypeBean.setAdBean(adStartBean);
			if (adTypeBean.getAdBean() != null) {
				loadAd(adTypeBean.getAdType(), adTypeBean.getAdBean());
			}
		}
	}

	/**
	 * Shows an insert ad on demand, bypassing adMap and lastPosition.
	 */
	public void setAdInsetShow(AdBean adBean) {
		if (adBean != null) {
			loadAd(AD_INSERT, adBean);
		}
	}

	public ArrayList<AdBean> getInsertAdData() {
		if (insertList != null) {
			return insertList;
		}
		return null;
	}

	/**
	 * setVideoSize runs first because adWidth, and through it the logo and floating sizes, derive
	 * from the refreshed videoWidth. The screen button's selected state mirrors full screen.
	 */
	public void onViewChanged(){
		setVideoSize();
		adWidth = (int) (videoWidth*0.24);
		adHeight = (int) (adWidth * 0.56);
		onSetViewSize();
		if (videoViewLayout.isFull()) {
			mVideo_player_ad_bottom_change_screen.setSelected(true);
		} else {
			mVideo_player_ad_bottom_change_screen.setSelected(false);
		}
	}

	public void onSetViewSize() {
		setViewSize(mVideo_player_ad_left_top_img, mVideo_player_ad_left_top_view);//播放器左上角广告
		setViewSize(mVideo_player_ad_right_top_img, mVideo_player_ad_right_top_view);//播放器右上角广告
		setViewSize(mVideo_player_ad_left_bottom_img, mVideo_player_ad_left_bottom_view);//播放器左下角广告
		setViewSize(mVideo_player_ad_right_bottom_img, mVideo_player_ad_right_bottom_view);//播放器右下角广告
		setPauseViewSize(mVideo_player_ad_center_img, mVideo_player_ad_center_view);//播放器暂停广告
	}

	public void setBackIconShow(boolean needShow) {
		needShowIconBack = needShow;
	}

	/**
	 * The pause image and its container get the same size, so the container is exactly the image
	 * size.
	 */
	private void setPauseViewSize(ImageView img, RelativeLayout adPauseView) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) img.getLayoutParams();
		pasueImgWidth = (int) (videoWidth*0.54);
		pasueImgHeight = (int) (pasueImgWidth * 0.51);
		params.width = pasueImgWidth;
		params.height = pasueImgHeight;
		img.setLayoutParams(params);

		RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) adPauseView.getLayoutParams();
		params2.width = pasueImgWidth;
		params2.height = pasueImgHeight;
		adPauseView.setLayoutParams(params2);
	}

	/**
	 * The container is 8dp larger than the image in both directions, matching the 8dp margins the
	 * logo and floating code gives the image.
	 */
	private void setViewSize(ImageView img, RelativeLayout view) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) img.getLayoutParams();
		params.width = adWidth;
		params.height = adHeight;
		img.setLayoutParams(params);

		RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) view.getLayoutParams();
		params1.width = params.width+Util.dip2px(8);
		params1.height = params.height+Util.dip2px(8);
		view.setLayoutParams(params1);
	}

	/**
	 * With haveAd the top corners and countdown move to a 35dp top margin and the back button to
	 * 25dp; without it they use 10dp and 0.
	 */
	public void setTopViewLocation(boolean haveAd){
		if(haveAd){
			setTopMargin(mVideo_player_ad_left_top_view, Util.dip2px(35));
			setTopMargin(mVideo_player_ad_right_top_view, Util.dip2px(35));
			setTopMargin(mVideo_player_ad_times, Util.dip2px(35));
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mVideo_player_ad_back.getLayoutParams();
			layoutParams.setMargins(0, Util.dip2px(25), 0, 0);
			mVideo_player_ad_back.setLayoutParams(layoutParams);
		}else{
			setTopMargin(mVideo_player_ad_left_top_view, Util.dip2px(10));
			setTopMargin(mVideo_player_ad_right_top_view, Util.dip2px(10));
			setTopMargin(mVideo_player_ad_times, Util.dip2px(10));
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mVideo_player_ad_back.getLayoutParams();
			layoutParams.setMargins(0, 0, 0, 0);
			mVideo_player_ad_back.setLayoutParams(layoutParams);
		}
	}

	/**
	 * Overwrites all four margins: 10dp on the left, right and bottom, plus the given top.
	 */
	private void setTopMargin(View view, int marginTop){
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
		layoutParams.setMargins(Util.dip2px(10), marginTop, Util.dip2px(10), Util.dip2px(10));
		view.setLayoutParams(layoutParams);
	}

	//插播广告结束操作
	private void onVideoFinish() {
		isAdPlay = false;
		mVideo_player_ad_times.setText("0s" + (mADVideoIsShowSkip ? skipTip : ""));
		Util.setVisibility(mVideo_player_ad_back, View.GONE);
		Util.setVisibility(mVideo_player_ad_times, View.GONE);
		Util.setVisibility(mVideo_player_ad_bottom_control_view, View.GONE);
		Util.setVisibility(mVideo_player_ad_more_info, View.GONE);
		// A START ad with a negative position is clamped to 0 before being passed to
		// setSeekEnable.
		if(adVodAction == START && currentAdInsertBean.getPosition() < 0){
			currentAdInsertBean.setPosition(0);
		}
		videoViewLayout.setSeekEnable(currentAdInsertBean.getPosition());
		// A saved volume of 0 is not restored, so a stream that was silent at the snapshot stays
		// untouched.
		if (currentVolume != 0) {
			mAM.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
		}
		String adType = currentAdInsertBean.getType();
		// Chooses which view to hide from the bean's own type rather than insertAdType.
		if (TextUtils.equals(adType, BaseVideoPlayerAdLayout.AD_TYPE_VIDEO)) {
			mVideo_player_ad_video.pause();
			currentPosition = 0;
			Util.setVisibility(mVideo_player_ad_video, View.GONE);
		} else if (TextUtils.equals(adType, BaseVideoPlayerAdLayout.AD_TYPE_IMAGE)) {
			Util.setVisibility(mVideo_player_ad_image, View.GONE);
		}

		// mHandler is checked for null because onDestroy clears it.
		if (mHandler != null && mHandler.hasMessages(HANDLER_AD_VIDEO)) {
			mHandler.removeMessages(HANDLER_AD_VIDEO);
		}
	}

	/**
	 * Moves to the next episode when the player's drama adapter has more than one item; otherwise
	 * completes playback.
	 */
	public void onEnd() {
		if (videoViewLayout.getDramaAdapter() != null && videoViewLayout.getDramaAdapter().getCount() > 1) {
			videoViewLayout.getDramaAdapter().next();
		} else {
			videoViewLayout.onComplete();
		}
	}

	/**
	 * Called once when an end ad finishes, by video completion, countdown finish or the banner's
	 * first pass.
	 */
	public interface OnCompleteEndADListen {
		void endADComplete();
	}

	/**
	 * Counts an insert ad down from totalTime; DownTimer reports the remaining milliseconds to
	 * onInterval. tyle holds the ad style, where "1" marks an end ad.
	 */
	private class AdInsertCountDownTimer extends DownTimer {
		private String tyle;
		private long remainTime = 0;

		public AdInsertCountDownTimer(long totalTime, String tyle) {
			super(totalTime);
			this.tyle = tyle;
			this.remainTime = totalTime;
		}

		@Override
		public void onInterval(long remainTime) {
			super.onInterval(remainTime);
			// Rounds up to whole seconds, so 14200 ms shows 15 and 200 ms shows 1.
			int times = (int) Math.ceil(remainTime / 1000.0f);
			mVideo_player_ad_times.setText((times) + "s" + (mADVideoIsShowSkip ? skipTip : ""));
			this.remainTime = remainTime;
		}

		/**
		 * Always runs onVideoFinish. An end ad with a waiting listener then notifies it; otherwise
		 * a paused main player is resumed, or for a START ad playback continues through
		 * resumePlay.
		 */
		@Override
		public void onFinish() {
			onVideoFinish();
			if (endADListen != null && TextUtils.equals("1", tyle)) {
				endADListen.endADComplete();
				endADListen = null;
			}else{
				if(videoViewLayout.isPause()){
					videoViewLayout.onResume();
				}else{
					if(adVodAction == START){
						videoViewLayout.resumePlay();
					}
				}
			}
		}

		/**
		 * If a second or less remains when paused, the ad finishes at once instead of holding a
		 * countdown of under a second. Before the first tick remainTime is totalTime.
		 */
		@Override
		public void pause() {
			super.pause();
			if (remainTime <= 1000) {
				onFinish();
			}
		}
	}

	/**
	 * Sends a click report built from the ad bean's parameters; a null bean sends nothing.
	 */
	private void clickStatistic( Context context, AdBean adBean) {
		if (adBean != null) {
			HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getAdActionParams(context, adBean));
		}
	}

}
