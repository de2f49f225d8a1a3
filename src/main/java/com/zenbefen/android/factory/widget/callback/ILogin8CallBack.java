package com.zenbefen.android.factory.widget.callback;

import com.zenbefen.android.factory.bean.BindPlatBean;

/**
 * <p>
 * 登录回调方法
 * </p>
 */
interface ILogin8CallBack {
    /**
     * 成功回调
     */
    void success();

    /**
     * 失败回调
     *
     * @param error 失败信息
     */
    void failed(String error);

    /**
     * 其它回调
     *
     * @param bean
     */
    void callBack(BindPlatBean bean);

}
