/*
 * Shows the scanned text passed under HogeCaptureActivity.RESULT_STRING in one padded TextView
 * that makes up the whole page, titled 扫描结果.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.util.Util;

/**
 * The text of a scanned code that is neither a link nor one of the app's own codes, as
 * HogeCaptureActivity hands it over (RESULT_STRING); it can be selected and copied.
 */
public class HogeCaptureResultActivity extends BaseSimpleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView result = new TextView(mContext);
        // Selectable text lets the user copy the result; a missing extra gives null, which leaves
        // the view blank.
        result.setTextIsSelectable(true);
        result.setTextSize(16);
        result.setPadding(Util.toDip(15), Util.toDip(15), Util.toDip(15), Util.toDip(15));
        result.setText(bundle.getString(HogeCaptureActivity.RESULT_STRING));
        setContentView(result);
        actionBar.setTitle("扫描结果");
    }
}
