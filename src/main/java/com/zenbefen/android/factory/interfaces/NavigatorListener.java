/*
 * A callback pair for a navigation request. success carries both the parsed navigation and its raw
 * text, so the caller has both forms, while error carries no reason.
 */
package com.zenbefen.android.factory.interfaces;

import com.zenbefen.android.factory.util.navigator.bean.NavBean;

/**
 * Receives the navigation (column) data of a module.
 */
public interface NavigatorListener {
    /**
     * @param navBean  the parsed navigation
     * @param response the raw response it was parsed from
     */
    void success(NavBean navBean, String response);

    void error();
}
