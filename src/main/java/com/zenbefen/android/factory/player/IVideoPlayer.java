/*
 * Declares the operations a video player offers its callers: the source URL, the View to embed,
 * lifecycle callbacks matching the host's pause, resume, stop and destroy, playback control and
 * seeking, sizing and scaling of the picture, and a screenshot delivered through a callback. No
 * behaviour lives here; each implementation decides how these are carried out.
 */
package com.zenbefen.android.factory.player;

import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.player.impl.VideoPlayerListener;
import com.zenbefen.android.factory.player.util.VideoPlayerUtil;

public interface IVideoPlayer {

    String getUrl();

    void setUrl(String url);

    View getView();

    void onpause();

    void onresume();

    void onstop();

    void onDestroy();

    long getTime();

    long getCurrentPos();

    void play();

    void setPlayerListener(VideoPlayerListener listener);

    boolean seek(long time);

    boolean isplay();

    void setVolumeMuteMode(boolean isMute);

    int getPlayerType();

    void setShowCenterCrop(boolean isShowCenterCrop);

    void setParams(ViewGroup.LayoutParams params);

    int getVideoWidth();

    int getVideoHeight();

    int getVideoRealityWidth();

    int getVideoRealityHeight();

    void setLive(boolean isLive);

    void setLooping(boolean isLooping);

    void saveToBackVideoDuration(int duration);

    void setSpeed(float speed);

    void captureScreen(VideoPlayerUtil.ICaptureCallBack callBack);

    void setAliAutoForPlay(boolean isAuto);

}
