// Stand-in for the Tencent LiteAV SDK's TXVodPlayConfig: cache and request settings of an on-demand player. Not the vendor's code.
package com.tencent.rtmp;

import java.util.HashMap;
import java.util.Map;

public class TXVodPlayConfig {
    private String cacheFolderPath;
    private int maxCacheItems;
    private Map<String, String> headers = new HashMap<>();

    public void setCacheFolderPath(String path) {
        cacheFolderPath = path;
    }

    public String getCacheFolderPath() {
        return cacheFolderPath;
    }

    public void setMaxCacheItems(int maxCacheItems) {
        this.maxCacheItems = maxCacheItems;
    }

    public int getMaxCacheItems() {
        return maxCacheItems;
    }

    /** HTTP headers sent with the media requests. */
    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
