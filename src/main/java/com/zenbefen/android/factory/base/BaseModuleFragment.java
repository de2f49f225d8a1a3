/*
 * Adds to the module setup of BaseSimpleFragment. getModuleData lets the parent read its arguments
 * first, then copies three more values from the same Bundle into protected fields that subclasses
 * read. onContentViewCreated gives a freshly built view full-page layout params when it has none.
 */
package com.zenbefen.android.factory.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the list modules that can stand alone or inside a list container. Besides the module
 * data of BaseSimpleFragment it reads from the arguments the extra request parameters and where
 * the module is embedded.
 */
public class BaseModuleFragment extends BaseSimpleFragment {

    /** Extra query appended to the module's list request ("mxu_params"). */
    protected String mxu_params;
    /** Sign of the list container holding this module, empty when it stands alone. */
    protected String containerSign;
    /** 1 when the module is shown inside a list container. */
    protected int isFromListContainer;

    @Override
    protected void getModuleData() {
        // Called first so the parent's reading of the arguments stays in place and these fields
        // come on top of it.
        super.getModuleData();
        Bundle arguments = getArguments();
        // With no arguments all three fields keep their Java defaults: null, null and 0.
        if (arguments == null) {
            return;
        }
        mxu_params = arguments.getString("mxu_params");
        containerSign = arguments.getString("sign_of_listcontainer", "");
        // A missing key gives 0. Any other stored value is kept as it is, so only 1 means
        // embedded.
        isFromListContainer = arguments.getInt("isFromListContainer", 0);
    }

    /**
     * Called by subclasses once their content view is built, before the base puts it in the
     * page: the view fills the page unless it asked for another size.
     */
    protected void onContentViewCreated(View contentView) {
        if (contentView != null && contentView.getLayoutParams() == null) {
            contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
