/*
 * Extends ItemBaseBean with one extra reference, a SubscribeBean, which the accessors store and
 * return as given. Everything else comes from the base class.
 */
package com.zenbefen.android.factory.bean;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.bean.SubscribeBean;

import java.io.Serializable;

public class Harvest5ItemBean extends ItemBaseBean implements Serializable {
    private SubscribeBean subscribeBean;

    public SubscribeBean getSubscribeBean() {
        return subscribeBean;
    }

    public void setSubscribeBean(SubscribeBean subscribeBean) {
        this.subscribeBean = subscribeBean;
    }
}
