/*
 * Keeps process-wide share settings in plain non-final static fields: image size and a boolean
 * flag with initial values, plus app, screen and platform slots for other code to assign. No
 * synchronization is used, so a write on one thread has no guaranteed visibility on another.
 */
package com.zenbefen.android.factory.constants;

public class ShareVariable
{
    public static boolean SHARE_PREIX_CONMENT = true;
    public static String SHARE_PLATS;
    public static String SHARE_URL_DEFAULT;
    public static int SHARE_IMAGE_WIDTH = 200;// 分享图片的宽
    public static int SHARE_IMAGE_HEIGHT = 200;// 分享图片的高

    public static String TENCENT_ZONE_APP_ID = "";
    public static String TENCENT_ZONE_APP_KEY = "";
    public static String WEIXIN_APP_ID = "";
    public static String WEIXIN_SECRET = "";

    /**
     * HEIGHT and WIDTH start at 0, and DENSITY at 0.0f by Java's default. Integer division by them
     * before they are assigned throws, and scaling by them yields 0.
     */
    public static int HEIGHT = 0;
    public static int WIDTH = 0;
    public static float DENSITY;
    public static String APP_NAME;
    public static int APP_LOGO;

    public static String share_url_prefix = "";

    public static String SINA_REDIRECT_URL = "";
    public static String SINA_SUNSUMER_KEY = "";
    public static String SINA_APP_SECRET = "";
}
