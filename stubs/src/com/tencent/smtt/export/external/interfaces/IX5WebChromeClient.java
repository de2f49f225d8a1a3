// Stand-in for the Tencent X5 (TBS) SDK's IX5WebChromeClient: holds the custom-view callback type. Not the vendor's code.
package com.tencent.smtt.export.external.interfaces;

public interface IX5WebChromeClient {
    interface CustomViewCallback {
        void onCustomViewHidden();
    }
}
