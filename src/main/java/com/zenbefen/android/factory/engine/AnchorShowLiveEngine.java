/*
 * Supplies the live player and the live pusher that the anchor show screens use, and keeps a pause
 * image on disk for the pusher. When the class loads, a static block writes a bundled drawable to
 * the picture save folder if no file is there yet. getLivePusher builds a portrait, unmirrored,
 * audio-off configuration with beauty filters, and adds a pause image only when a matching PNG
 * file exists. decodeResource is a separate helper that decodes a drawable at the resource's own
 * density.
 */
package com.zenbefen.android.factory.engine;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.SurfaceView;

import com.zenbefen.android.factory.aliplayer.HgAlivcLivePusherImpl;
import com.zenbefen.android.factory.aliplayer.HgAliyunPlayerImpl;
import com.zenbefen.android.factory.aliplayer.base.HgAliLivePusher;
import com.zenbefen.android.factory.aliplayer.base.HgAliPlayer;
import com.zenbefen.android.factory.aliplayer.bean.HgAliPusherConfig;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.modanchorshowbase.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.bitmap.ImageUtils;

import java.io.File;

public class AnchorShowLiveEngine {

    //直播暂停图的名字
    private static final String PAUSE_IMG_NAME = "live_pause_img";
    private static final String NETWORK_POOR_IMG_NAME = "live_network_poor";

    static {
        // Runs once, when the class is first used, so the file check and the PNG write happen
        // before any pusher is built. The cast to BitmapDrawable needs the bundled resource to be
        // a bitmap drawable.
        String parentPath = Util.getPicSavePath();
        File file = new File(parentPath + PAUSE_IMG_NAME);
        if (!file.exists()) {
            //从本地保存该文件
            Drawable drawable = BaseApplication.getInstance().getResources().getDrawable(R.drawable.anchor_show_leave_bg);
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            ImageUtils.save(bitmap, parentPath + PAUSE_IMG_NAME, Bitmap.CompressFormat.PNG);
        }
    }

    /**
     * 获取直播播放器
     */
    public static HgAliPlayer getLivePlayer(Context mContext, SurfaceView playerView, boolean isLivePlay) {
        // A new player is made on every call; the caller owns it and must release it.
        return new HgAliyunPlayerImpl(mContext, playerView, isLivePlay);
    }

    /**
     * 获取推流器，本地存在暂停图时设置为推流暂停图
     */
    public static HgAliLivePusher getLivePusher(Context mContext, SurfaceView playerView) {
        HgAliLivePusher pusher;
        HgAliPusherConfig config = new HgAliPusherConfig();
        config.setLandscape(false);
        config.setMirror(false);
        config.setAudio(false);

        // The pusher looks for the name with a ".png" suffix, and the pause image is set only when
        // that exact file exists.
        String url = Util.getPicSavePath() + PAUSE_IMG_NAME + ".png";
        File imgFile = new File(url);
        if (imgFile.exists()) {
            config.setPushPauseImg(url);
        }
        // Beauty stays on, with buffing 40, whiten 35 and ruddy 10 passed straight into the pusher
        // configuration.
        config.setBeautyON(true);
        config.setBuffingLevel(40);
        config.setWhitenLevel(35);
        config.setRuddyLevel(10);
        pusher = new HgAlivcLivePusherImpl(mContext, playerView, config);
        return pusher;
    }

    /**
     * Reads the resource's density bucket into a TypedValue and makes it the target density, so
     * the source and target densities match and the bitmap keeps the resource's own pixel size
     * instead of being scaled to the screen.
     */
    public static Bitmap decodeResource(Resources resources, int drawableId) {
        TypedValue value = new TypedValue();
        resources.openRawResource(drawableId, value);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inTargetDensity = value.density;
        return BitmapFactory.decodeResource(resources, drawableId, opts);
    }
}
