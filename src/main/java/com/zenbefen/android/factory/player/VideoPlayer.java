/*
 * Builds video player objects by reflection, so optional modules are used only when their classes
 * can be loaded. A static check for the danmaku library sets hasLib once per class load, and the
 * createVideoPlayer overloads combine it with Variable.HASDANMU to choose a Standard or Pro
 * player. The concrete class name comes from the attrs/playerType configuration value, rewritten
 * into a class name under PLAYER_PACKAGE_NAME and instantiated through getInstance, which returns
 * null on any failure. getVideoView separately chooses between a reflectively loaded QiNiuPlayer,
 * exposed through a dynamic IVideoPlayer proxy, and NormalPlayer.
 */
package com.zenbefen.android.factory.player;

import android.content.Context;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.LogUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

/**
 * @description : 视频播放对象工厂类
 */
public class VideoPlayer {

    /**
     * Set true as soon as the QiNiuPlayer class is found, before construction is attempted, so it
     * stays true even when getVideoView returns null.
     */
    public static boolean openQiuNiu = false;

    /**
     * True only when the danmaku class resolved in the static block below.
     */
    public static boolean hasLib = false;

    //检测弹幕库是否存在
    static {
        try {
            // A missing class throws instead of returning null, which leaves hasLib false.
            if (null != Class.forName("master.flame.danmaku.impl.DanmakuUtil")) {
                hasLib = true;
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static VideoPlayerBase createVideoPlayer(Context context, int type) {
        // All three overloads fall back to the standard player when HASDANMU is 0 or the library
        // is absent; any other HASDANMU value with the library present yields the Pro player.
        if (Variable.HASDANMU == 0 || !hasLib) {
            return getVideoPlayerStandard(context);
        } else {
            return getVideoPlayerPro(context);
        }
    }

    public static VideoPlayerBase createVideoPlayer(Context context) {
        if (Variable.HASDANMU == 0 || !hasLib) {
            return getVideoPlayerStandard(context);
        } else {
            return getVideoPlayerPro(context);
        }
    }

    public static VideoPlayerBase createVideoPlayer(Context context, boolean needDanmu) {
        // A needDanmu of false forces the standard player regardless of configuration.
        if (!needDanmu || Variable.HASDANMU == 0 || !hasLib) {
            return getVideoPlayerStandard(context);
        } else {
            return getVideoPlayerPro(context);
        }
    }

    /**
     * 根据是否存在七牛播放器, 返回对应的播放器View
     */
    public static IVideoPlayer getVideoView(Context mContext) {

        Class<?> aClass = null;
        try {
            aClass = Class.forName("com.zenbefen.android.factory.QiNiuPlayer");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // Without the class, the built-in player is returned directly.
        if (aClass == null) {
            return new NormalPlayer(mContext);
        } else {
            try {
                openQiuNiu = true;
                Constructor<?> constructor = aClass.getConstructor(Context.class);
                try {
                    Object o = constructor.newInstance(mContext);
                    VideoPlayerHandler handler = new VideoPlayerHandler(o);
                    // The returned object implements only IVideoPlayer, and each interface call
                    // goes to VideoPlayerHandler, which holds the constructed instance.
                    return (IVideoPlayer) Proxy.newProxyInstance(o.getClass().getClassLoader(), new Class[] { IVideoPlayer.class }, handler);
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            // Reached when the Context constructor is missing or construction throws, so callers
            // get null.
            return null;
        }
    }

    public static VideoPlayerBase getVideoPlayerStandard(Context context) {
        // With the default value, CompPlayerStyle1 becomes VideoPlayerStandardStyle1 under
        // PLAYER_PACKAGE_NAME. Every occurrence of CompPlayer is replaced, and the class is built
        // with a (Context, int) constructor and the value 11.
        String playerType = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/playerType", "CompPlayerStyle1");
        return (VideoPlayerBase) getInstance(Variable.PLAYER_PACKAGE_NAME + playerType.replace("CompPlayer", "VideoPlayerStandard"), new Class[] { Context.class, int.class }, new Object[] { context, 11 });
    }

    public static VideoPlayerBase getVideoPlayerPro(Context context) {
        String playerType = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/playerType", "CompPlayerStyle1");
        // Same name rewrite with VideoPlayerPro, for example VideoPlayerProStyle1, using a
        // Context-only constructor.
        return (VideoPlayerBase) getInstance(Variable.PLAYER_PACKAGE_NAME + playerType.replace("CompPlayer", "VideoPlayerPro"), new Class[] { Context.class }, new Object[] { context });
    }

    /**
     * The Pro overloads differ only in constructor signature. The argument types must exactly
     * match a public constructor of the resolved class, or getInstance returns null.
     */
    public static VideoPlayerBase getVideoPlayerPro(Context context, int playerType) {
        String viewType = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/playerType", "CompPlayerStyle1");
        return (VideoPlayerBase) getInstance(Variable.PLAYER_PACKAGE_NAME + viewType.replace("CompPlayer", "VideoPlayerPro"), new Class[] { Context.class, int.class }, new Object[] { context, playerType });
    }

    public static VideoPlayerBase getVideoPlayerPro(Context context, int playerType, boolean UserTencent) {
        String viewType = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/playerType", "CompPlayerStyle1");
        return (VideoPlayerBase) getInstance(Variable.PLAYER_PACKAGE_NAME + viewType.replace("CompPlayer", "VideoPlayerPro"), new Class[] { Context.class, int.class, boolean.class }, new Object[] { context, playerType, UserTencent });
    }

    public static VideoPlayerBase getVideoPlayerPro(Context context, int playerType, int modleType) {
        String viewType = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/playerType", "CompPlayerStyle1");
        return (VideoPlayerBase) getInstance(Variable.PLAYER_PACKAGE_NAME + viewType.replace("CompPlayer", "VideoPlayerPro"), new Class[] { Context.class, int.class, int.class }, new Object[] { context, playerType, modleType });
    }

    private static Object getInstance(String className, Class[] argsType, Object[] args) {
        // Any failure, including a missing class, no matching public constructor or an exception
        // thrown by the constructor, is logged and turns into null. The callers' cast to
        // VideoPlayerBase happens outside this try.
        try {
            Class<?> clazz = Class.forName(className);
            Constructor<?> constructor = clazz.getConstructor(argsType);
            return constructor.newInstance(args);
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
        return null;
    }

}
