// Stand-in for the Tencent X5 (TBS) SDK's JsResult: the answer to a page's alert/confirm. Not the vendor's code.
package com.tencent.smtt.export.external.interfaces;

public interface JsResult {
    void confirm();

    void cancel();
}
