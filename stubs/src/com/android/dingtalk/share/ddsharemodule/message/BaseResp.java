// Stand-in for the DingTalk share SDK's BaseResp: DingTalk's answer (mErrCode 0 success, -2 cancelled). Not the vendor's code.
package com.android.dingtalk.share.ddsharemodule.message;

public class BaseResp {
    public static final int ERR_OK = 0;
    public static final int ERR_USER_CANCEL = -2;

    public int mErrCode;
    public String mErrStr;
}
