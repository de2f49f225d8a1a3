/*
 * Holds slash-separated attrs/ keys for anchor-show settings, each described in Chinese.
 */
package com.zenbefen.android.factory.constants;

public class AnchorShowModuleData {
    // 超级直播栏目attr后台配置，背包里金币道具是否隐藏
    public static String myCoins = "attrs/myCoins";
    /**
     * This field, myCoins and showFansLevelBtn are not final, so any code can reassign them at
     * runtime. The two keys below are final.
     */
    public static String hideGoodsCount = "attrs/hideGoodsCount";
    //是否展示查看粉丝等级按钮
    public static String showFansLevelBtn = "attrs/showFansLevelBtn";
    //主播认证的时候需要验证验证码
    public static final String ANCHOR_SHOW_ANCHOR_AUTHENTICATION_PHONE = "attrs/AnchorAuthenticationPhone";

    //hideViewHistory是否 隐藏观看记录
    public static final String ANCHOR_SHOW_HIDE_VIEW_HISTORY = "attrs/hideViewHistory";

}
