package com.zenbefen.android.factory.detail.callback;

public interface PopHostMoreCallBack {
    /**
     * @description ：弹框
     **/
    boolean popShowStart();

    /**
     * @description ：开始推流
     **/
    void popStartPush();

    /**
     * @description ：退出
     **/
    void popDeleteActivity();
}
