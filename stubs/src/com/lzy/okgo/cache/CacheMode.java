// Stand-in for OkGo's CacheMode: how OkGo requests use the cache. Not the library's code.
package com.lzy.okgo.cache;

public enum CacheMode {
    /** never read or write the cache */
    NO_CACHE,
    /** follow the HTTP cache headers */
    DEFAULT
}
