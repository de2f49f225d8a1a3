/*
 * Gives module entry components a common LinearLayout type, so a caller can configure any style
 * with setModule_data and fill it with initData without knowing the concrete class.
 */
package com.zenbefen.android.factory.views.comp;

import android.content.Context;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.comp.INavigatorListener;

import java.util.List;
import java.util.Map;

/**
 * Base of the module entry components (com.zenbefen.android.factory.comp.CompModuleStyle*): a
 * block of module entrances configured by module data and filled with a list of items.
 */
public abstract class CompModuleBase extends LinearLayout {

    /** The module's sign (uniqueid), set from the module data. */
    protected String sign;
    /** The column whose theme images the entries show; null for the module's own images. */
    protected String columnId;

    public CompModuleBase(Context context) {
        super(context);
    }

    /**
     * Returns a CompModuleBase so configuration and the next call can be chained.
     */
    public abstract CompModuleBase setModule_data(Map<String, String> module_data);

    /**
     * Shows the items; the listener hears when the module navigation has loaded or failed.
     */
    public abstract void initData(List<NewsBean> list, INavigatorListener navigationlistener);
}
