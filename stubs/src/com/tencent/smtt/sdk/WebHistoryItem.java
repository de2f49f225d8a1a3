// Stand-in for the Tencent X5 (TBS) SDK's WebHistoryItem: wraps android.webkit.WebHistoryItem. Not the vendor's code.
package com.tencent.smtt.sdk;

public class WebHistoryItem {
    private final android.webkit.WebHistoryItem item;

    WebHistoryItem(android.webkit.WebHistoryItem item) {
        this.item = item;
    }

    public String getUrl() {
        return item.getUrl();
    }
}
