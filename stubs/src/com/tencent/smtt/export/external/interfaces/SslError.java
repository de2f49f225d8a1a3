// Stand-in for the Tencent X5 (TBS) SDK's SslError: the certificate problem of a page (the project only passes it on). Not the vendor's code.
package com.tencent.smtt.export.external.interfaces;

public interface SslError {
    int getPrimaryError();
}
