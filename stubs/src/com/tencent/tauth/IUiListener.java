// Stand-in for the QQ SDK's IUiListener: how a QQ login or share ended. Not the vendor's code.
package com.tencent.tauth;

public interface IUiListener {
    /** @param response a JSONObject with the answer */
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
