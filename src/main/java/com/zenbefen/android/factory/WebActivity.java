/*
 * Shows a web page in a translucent, dialog-themed window with web back navigation enabled, and
 * records an entry event when the launching bundle carries an id.
 */
package com.zenbefen.android.factory;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.compweb.R;
import com.zenbefen.android.factory.util.ThirdStatisticsUtil;

public class WebActivity extends WebBaseActivity {
    private String targetId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setTheme(R.style.dialog_activity_theme);
        setContentView(mLayoutInflater.inflate(R.layout.web_layout, null));
        setWebBackEnable(true);
    }

    @Override
    protected void initData() {
        super.initData();
        if (bundle != null) {
            targetId = bundle.getString("id");
            // Runs after super.initData, with the id just read.
            recordEvent(true);
        }
    }

    /**
     * Sends nothing when targetId is empty; isIn picks the "comment" event, false picks "leave",
     * each carrying the id and the inherited url.
     */
    private void recordEvent(boolean isIn) {
        if (!TextUtils.isEmpty(targetId)) {
            Bundle bundle = new Bundle();
            bundle.putString("id", targetId);
            bundle.putString("url", url);
            if (isIn) {
                ThirdStatisticsUtil.onEventSHW(bundle, "comment");
            } else {
                ThirdStatisticsUtil.onEventSHW(bundle, "leave");
            }
        }
    }
}
