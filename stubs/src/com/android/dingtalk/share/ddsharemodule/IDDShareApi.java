// Stand-in for the DingTalk share SDK's IDDShareApi. Not the vendor's code.
package com.android.dingtalk.share.ddsharemodule;

import android.content.Intent;

import com.android.dingtalk.share.ddsharemodule.message.BaseReq;

public interface IDDShareApi {
    /** Whether a share can be sent. */
    boolean isDDAppInstalled();

    /** @return false when the request could not be sent */
    boolean sendReq(BaseReq req);

    /** Hands an answer carried by the intent to the handler; false when the intent carries none. */
    boolean handleIntent(Intent intent, IDDAPIEventHandler handler);
}
