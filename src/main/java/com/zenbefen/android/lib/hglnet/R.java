package com.zenbefen.android.lib.hglnet;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    private R() {}
    public static final class string {
        private string() {}
        public static final int core_net_request_error=0x7f1101e5;
    }
}
