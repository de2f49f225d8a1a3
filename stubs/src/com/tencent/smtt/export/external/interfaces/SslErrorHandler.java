// Stand-in for the Tencent X5 (TBS) SDK's SslErrorHandler: go on with or cancel a page with a certificate problem. Not the vendor's code.
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {
    void proceed();

    void cancel();
}
