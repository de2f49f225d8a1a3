/*
 * Holds a list of SpotLiveGiftBean items in one result field, so the whole list is passed or
 * serialized as a single Serializable object.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.List;

public class SpotLiveListGiftBean implements Serializable {
    private List<SpotLiveGiftBean> result;

    public List<SpotLiveGiftBean> getResult() {
        return result;
    }

    public void setResult(List<SpotLiveGiftBean> result) {
        this.result = result;
    }
}
