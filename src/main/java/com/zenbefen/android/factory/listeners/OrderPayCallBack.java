/*
 * Three outcome callbacks a payment flow calls when it ends.
 */
package com.zenbefen.android.factory.listeners;

/**
 * Told how a payment (Alipay, WeChat, UnionPay, CCB) ended.
 */
public interface OrderPayCallBack {
    void paySuccessListener();

    void payFailListener();

    void payCancleListener();
}
