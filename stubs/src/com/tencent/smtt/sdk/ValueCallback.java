// Stand-in for the Tencent X5 (TBS) SDK's ValueCallback: the android.webkit callback under the X5 name. Not the vendor's code.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
    @Override
    void onReceiveValue(T value);
}
