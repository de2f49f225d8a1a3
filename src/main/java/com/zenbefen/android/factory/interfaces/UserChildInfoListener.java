/*
 * onSuccess gets the children records as a list; onError gets the reason as text instead.
 */
package com.zenbefen.android.factory.interfaces;

import com.zenbefen.android.factory.bean.UserChildInfoBean;

import java.util.List;

/**
 * Receives the user's children records, or why they could not be had or changed.
 */
public interface UserChildInfoListener {
    void onSuccess(List<UserChildInfoBean> list);

    void onError(String errorInfo);
}
