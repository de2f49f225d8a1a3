/*
 * Text view for the place a comment was written from; the fixed label is put in front only when a
 * province is given.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Shows where a comment was written from, as "IP属地：" followed by the province.
 */
public class IpView extends AppCompatTextView {

    private static final String PREFIX = "IP属地：";

    public IpView(Context context) {
        super(context);
    }

    public IpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * An empty province clears the text.
     */
    public void setIpAddress(String province) {
        // TextUtils.isEmpty treats null and "" alike, so both clear the view. A province "四川"
        // shows as "IP属地：四川".
        setText(TextUtils.isEmpty(province) ? "" : PREFIX + province);
    }
}
