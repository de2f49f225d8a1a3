/*
 * Entry for WeChat Moments. send passes the bundle to WeiXin.share with the timeline scene, which
 * drops the description and never builds a mini program card. finishActivity closes the page only
 * when finishWhenDone is true.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;

import java.util.Map;

/**
 * Share to WeChat Moments; the message is built as for WeiXin, without the mini program card.
 */
public class WeiXinMoments extends IShare {

    /** false when the entry was made by a content page, which must stay open after sharing. */
    private final boolean finishWhenDone;

    public WeiXinMoments(Activity mActivity) {
        this(mActivity, true);
    }

    /**
     * Pass false to keep the page open when finishActivity is called.
     */
    public WeiXinMoments(Activity mActivity, boolean finishWhenDone) {
        super(mActivity);
        this.finishWhenDone = finishWhenDone;
    }

    @Override
    public String getPlatSign() {
        return SharePlatform.SHARE_WEIXINTIMELINE;
    }

    @Override
    public String getName() {
        return getString(R.string.wxmonent_plat);
    }

    @Override
    public int getIcon(Map<String, Integer> resId) {
        return resId.get(SharePlatform.SHARE_WEIXINTIMELINE);
    }

    @Override
    public void auth(AuthListener authListener, boolean isGetUserInfo) {
    }

    @Override
    public void send(Bundle bundle) {
        // shareListener is read at the time of the call, so set it before send.
        WeiXin.share(mActivity, bundle, SendMessageToWX.Req.WXSceneTimeline, shareListener);
    }

    @Override
    public void finishActivity() {
        if (finishWhenDone) {
            super.finishActivity();
        }
    }
}
