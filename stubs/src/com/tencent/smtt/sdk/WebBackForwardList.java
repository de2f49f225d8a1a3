// Stand-in for the Tencent X5 (TBS) SDK's WebBackForwardList: wraps android.webkit.WebBackForwardList. Not the vendor's code.
package com.tencent.smtt.sdk;

public class WebBackForwardList {
    private final android.webkit.WebBackForwardList list;

    WebBackForwardList(android.webkit.WebBackForwardList list) {
        this.list = list;
    }

    public WebHistoryItem getCurrentItem() {
        return wrap(list.getCurrentItem());
    }

    public int getCurrentIndex() {
        return list.getCurrentIndex();
    }

    public WebHistoryItem getItemAtIndex(int index) {
        return wrap(list.getItemAtIndex(index));
    }

    private static WebHistoryItem wrap(android.webkit.WebHistoryItem item) {
        return item == null ? null : new WebHistoryItem(item);
    }
}
