// Stand-in for the Tencent X5 (TBS) SDK's DownloadListener: same callback as android.webkit.DownloadListener. Not the vendor's code.
package com.tencent.smtt.sdk;

public interface DownloadListener {
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
}
