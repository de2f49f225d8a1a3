/*
 * A clickable link for privacy notice text that opens its url through the app's own navigation and
 * draws without an underline.
 */
package com.zenbefen.android.factory.util.permission;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zenbefen.android.factory.util.Go2Util;

/**
 * A web link in a privacy notice: opened inside the app, shown without underline (its colour is
 * set by the span laid over it).
 */
public class BaseCustomUrlSpan extends ClickableSpan {

    private final Context context;
    private final String url;

    public BaseCustomUrlSpan(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void onClick(View widget) {
        // Hands the url to the app's navigation with the other arguments left empty.
        Go2Util.goTo(context, "", url, "", null);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The super call applies the default link style first; only the underline is then turned
        // off, so the colour still comes from the paint.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
