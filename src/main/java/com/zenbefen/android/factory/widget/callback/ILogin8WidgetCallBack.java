/*
 * Empty implementation of ILogin8CallBack, so callers can subclass it and override only the
 * success, failure or BindPlatBean callbacks they need.
 */
package com.zenbefen.android.factory.widget.callback;

import com.zenbefen.android.factory.bean.BindPlatBean;

/**
 * <p>
 * 登录回调方法
 * </p>
 *
 */
public class ILogin8WidgetCallBack implements ILogin8CallBack {
    @Override
    public void success() {

    }

    @Override
    public void failed(String error) {

    }

    @Override
    public void callBack(BindPlatBean bean) {

    }
}
