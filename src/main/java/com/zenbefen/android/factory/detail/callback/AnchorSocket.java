package com.zenbefen.android.factory.detail.callback;

/**
 * 直播socket监听返回监听
 */
public interface AnchorSocket {
}
