package com.zenbefen.android.factory.actionbar;

import android.os.Bundle;

import com.zenbefen.android.factory.util.DataRequestUtil;

/**
 * A plain page under the app's action bar (back button, title) that loads its data itself, e.g.
 * the user agreement and privacy policy pages.
 */
public class BaseActionBarActivity extends HogeActionBarActivity {

    protected DataRequestUtil mDataRequestUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDataRequestUtil = DataRequestUtil.getInstance(mContext);
    }
}
