// Stand-in for the Tencent X5 (TBS) SDK's IX5WebViewExtension: the extra calls of the X5 core.
// WebView.getX5WebViewExtension() returns null here, as the real SDK does without an X5 core. Not the vendor's code.
package com.tencent.smtt.export.external.extension.interfaces;

import android.os.Bundle;

public interface IX5WebViewExtension {
    Object invokeMiscMethod(String method, Bundle data);

    void scrollTo(int x, int y);
}
