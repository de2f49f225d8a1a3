/*
 * Adapts a texture-backed video view to the IVideoPlayer interface. It registers itself as its own
 * prepared, error, info and completion listener, so MediaPlayer events are forwarded to a
 * VideoPlayerListener tagged "NORMAL". A caller sets a URL, and the view gets the URI with HTTP
 * headers built from configuration. When the player reports prepared, the stored looping and mute
 * flags are applied and a portrait video's view width is resized. Looping and mute are kept in
 * fields so values set before the MediaPlayer exists still take effect on prepare, while seeks are
 * debounced through a Handler and screenshots are saved as PNG files.
 */
package com.zenbefen.android.factory.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.player.impl.VideoPlayerListener;
import com.zenbefen.android.factory.player.util.VideoPlayerUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class NormalPlayer extends TextureVideoView implements IVideoPlayer, MediaPlayer.OnPreparedListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnCompletionListener {

	/**
	 * Always points at this instance; set in init.
	 */
	private IVideoPlayer player;
	private String url;
	private VideoPlayerListener listener;
	private boolean muteMode;
	private boolean looping;
	private int width, height;
	/**
	 * Target of the latest pending seek, read by seekRunnable when it fires.
	 */
	private long seekTo;
	private Handler handler = new Handler();

	public NormalPlayer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public NormalPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public NormalPlayer(Context context) {
		super(context);
		init();
	}

	/**
	 * Called from each constructor so every construction path routes the four MediaPlayer
	 * callbacks to this object.
	 */
	public void init() {
		player = this;
		setOnPreparedListener(this);
		setOnErrorListener(this);
		setOnInfoListener(this);
		setOnCompletionListener(this);
	}

	@Override
	public void play() {
		start();
	}

	@Override
	public void onpause() {
		pause();
	}

	@Override
	public void onstop() {
		stopPlayback();
	}

	@Override
	public void onDestroy() {
		stopPlayback();
	}

	@Override
	public long getTime() {
		return getDuration();
	}

	@Override
	public long getCurrentPos() {
		return getCurrentPosition();
	}

	@Override
	public void setPlayerListener(VideoPlayerListener listener) {
		this.listener = listener;
	}

	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public void setUrl(String url) {
		this.url = url;
		// An empty attrs/playerViewHeaders setting yields a single Referer header taken from
		// global_domain; otherwise the setting is parsed as JSON into the header map.
		Map<String, String> headers;
		String playerViewHeaders = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/playerViewHeaders",
				"");
		if (TextUtils.isEmpty(playerViewHeaders)) {
			headers = new HashMap<>();
			headers.put("Referer", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "global_domain", ""));
		} else {
			headers = JsonUtil.jsonToMap(playerViewHeaders);
		}

		// User-Agent is added only to a non-null, non-empty map, and a User-Agent already present
		// in the configured headers is kept; a null map is passed on to setVideoURI as is.
		if (headers != null && headers.size() != 0) {
			if (!headers.containsKey("User-Agent")) {
				headers.put("User-Agent", Variable.APP_PROPERT);
			}
		}
		setVideoURI(Uri.parse(url), headers);
	}

	@Override
	public boolean seek(long time) {
		seekTo = time;
		handler.removeCallbacks(seekRunnable);
		handler.postDelayed(seekRunnable, 200);
		return true;
	}

	private Runnable seekRunnable = new Runnable() {
		@Override
		public void run() {
			// The long position is narrowed to int for the view's seekTo.
			seekTo((int) seekTo);
		}
	};

	@Override
	public boolean isplay() {
		return isPlaying();
	}

	@Override
	public void onresume() {
		resume();
	}

	@Override
	public void captureScreen(final VideoPlayerUtil.ICaptureCallBack callback) {
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddhhmmss");

		Date date = new Date();

		String dateStr = df.format(date);
		final String savePath = Util.getScreenShotPath() + dateStr + ".png";
		Bitmap bitmap = getBitmap();
		// No frame is available, so it fails without creating a file.
		if (bitmap == null) {
			callback.onFaild();
			return;
		}
		try {
			File file = new File(savePath);
			OutputStream fout;
			fout = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
			fout.flush();
			fout.close();
			callback.onSuccess(savePath);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			callback.onFaild();
		} catch (IOException e) {
			e.printStackTrace();
			callback.onFaild();
		}

	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Applies the flag stored by setLooping, covering calls made before the MediaPlayer
		// existed.
		mp.setLooping(looping);
		// Mute is reapplied and buffering updates are wired only when a listener is already set at
		// prepare time.
		if (listener != null) {
			setVolumeMuteMode(muteMode);
			listener.prepared();
			mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
				@Override
				public void onBufferingUpdate(MediaPlayer mp, int percent) {
					listener.buffered("NORMAL", percent);
				}
			});
		}

		try {
			// Cached so getVideoWidth and getVideoHeight report the decoded size.
			width = mp.getVideoWidth();
			height = mp.getVideoHeight();

			// A portrait video without center crop gets a view width that keeps its aspect ratio
			// at the current view height. For example, a 720x1280 video in a 1600-pixel-high view
			// gets width 1600*720/1280 = 900. The height comes from the layout params when
			// positive, else from the measured height, and nothing changes if neither is positive.
			if (width < height && !showCenterCrop) {

				ViewGroup.LayoutParams lp = getView().getLayoutParams();
				int viewHeight = lp != null && lp.height > 0 ? lp.height : getHeight();
				if (lp != null && viewHeight > 0) {
					lp.width = viewHeight * width / height;
					setLayoutParams(lp);
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		if (listener != null) {
			listener.error("NORMAL", what, extra);
		}
		// Returning true marks the error as handled, so MediaPlayer does not also call
		// onCompletion.
		return true;
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		if (listener != null) {
			listener.info("NORMAL", what, extra);
		}
		return true;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (listener != null) {
			listener.completed();
		}
	}

	@Override
	public void setParams(ViewGroup.LayoutParams layoutParams) {
		getView().setLayoutParams(layoutParams);
	}

	@Override
	public int getVideoWidth() {
		return width;
	}

	@Override
	public int getVideoHeight() {
		return height;
	}

	@Override
	public void setVolumeMuteMode(boolean muteMode) {
		this.muteMode = muteMode;
		// Without a MediaPlayer only the flag is stored, and onPrepared applies it later if a
		// listener is set.
		if (getmMediaPlayer() != null) {
			if (muteMode) {
				getmMediaPlayer().setVolume(0, 0);
			} else {
				getmMediaPlayer().setVolume(1, 1);
			}
		}
	}

	@Override
	public void saveToBackVideoDuration(int currentVolume) {
		super.saveToBackVideoDuration(currentVolume);
	}

	@Override
	public void setShowCenterCrop(boolean showCenterCrop) {
		this.showCenterCrop = showCenterCrop;
	}

	@Override
	public int getPlayerType() {
		// Fixed type code returned by this implementation.
		return 0;
	}

	@Override
	public void setLooping(boolean isloop) {
		looping = isloop;
		// Without a MediaPlayer the stored flag is applied in onPrepared.
		if (getmMediaPlayer() != null) {
			getmMediaPlayer().setLooping(isloop);
		}

	}

	@Override
	public View getView() {
		return this;
	}

	@Override
	public void setSpeed(float v) {

	}

	@Override
	public int getVideoRealityHeight() {
		return 0;
	}

	@Override
	public int getVideoRealityWidth() {
		return 0;
	}

	@Override
	public void setLive(boolean isLive) {

	}

	@Override
	public void setAliAutoForPlay(boolean aliAutoForPlay) {

	}
}
