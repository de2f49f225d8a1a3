package com.zenbefen.android.factory.player;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.zenbefen.android.factory.compplayerbase.R;
import com.zenbefen.android.factory.danma.DanmakuUtil;

/**
 * The standard player with the danmaku layer over its video and a switch for it (VideoPlayer
 * builds it by name when the layer is there and the config turns danmaku on). The switch is kept
 * as "danmuopen", which the comment lists read before they send their comments to the layer.
 */
public class VideoPlayerProStyle1 extends VideoPlayerStandardStyle1 {

    // set in init, which the super constructor calls: no initial values here
    private master.flame.danmaku.impl.DanmakuUtil danmaku;

    public VideoPlayerProStyle1(Context context) {
        super(context);
    }

    public VideoPlayerProStyle1(Context context, int playerType) {
        super(context, playerType);
    }

    public VideoPlayerProStyle1(Context context, int playerType, boolean UserTencent) {
        super(context, playerType, UserTencent);
    }

    public VideoPlayerProStyle1(Context context, int playerType, int modleType) {
        super(context, playerType);
        viewModleType = modleType;
    }

    @Override
    public void init(Context context, int playerType) {
        super.init(context, playerType);
        danmaku = new master.flame.danmaku.impl.DanmakuUtil(context);
        video_player.addView(danmaku, video_player.indexOfChild(video_container) + 1,
                new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        open_danmu = danmuSwitch(context, top_bar_ex);
        open_danmu_v = danmuSwitch(context, live_interactivre_layout);
        if (open_danmu.isChecked()) {
            danmaku.show();
        }
    }

    /** A danmaku switch at the start of a bar: the top bar in landscape, the live bar in portrait. */
    private ToggleButton danmuSwitch(Context context, ViewGroup bar) {
        ToggleButton button = (ToggleButton) LayoutInflater.from(context).inflate(R.layout.video_player_pro_danmu_toggle, bar, false);
        bar.addView(button, 0);
        button.setChecked(shared.get("danmuopen", false));
        button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                shared.put("danmuopen", isChecked);
                open_danmu.setChecked(isChecked);
                open_danmu_v.setChecked(isChecked);
                if (isChecked) {
                    danmaku.show();
                } else {
                    danmaku.clear();
                    danmaku.setVisibility(GONE);
                }
            }
        });
        return button;
    }

    @Override
    public void pauseDanmu() {
        danmaku.pause();
    }

    @Override
    public void resumeDanmu() {
        danmaku.resume();
    }

    @Override
    public DanmakuUtil getDanmakuUtil() {
        return danmaku;
    }
}
