package com.zenbefen.android.factory.util;

import android.content.Context;

/**
 * @package: com.zenbefen.android.factory.util
 * @description: 直播秀跳转
 */
public class AnchorShowGotoUtil {

    /**
     * 跳转到搜索页面
     *
     * @param context 上下文对象
     */
    public static void goToSearch(Context context, String sign) {
        // The target is built from the caller's sign plus the fixed "ModAnchorShowSearch" name.
        Go2Util.goTo(context, Go2Util.join(sign, "ModAnchorShowSearch", null), "", "", null);
    }
}
