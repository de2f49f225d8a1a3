/*
 * Renders an HTML string into a TextView and sends each link to Go2Util.goTo. Every URLSpan that
 * Html.fromHtml creates is swapped for a ClickableSpan over the same range with the same flags.
 * This keeps the link's text and styling but changes what a tap does.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Text from the server written in HTML.
 */
public class SpannableStringUtil {

    /**
     * Shows html in textView; its links open inside the app (Go2Util) instead of the browser.
     */
    @SuppressWarnings("deprecation")
    public static void setHtmlSpanText(final Context context, TextView textView, String html) {
        if (textView == null) {
            return;
        }
        if (TextUtils.isEmpty(html)) {
            // Clears the view so that it does not keep its earlier text.
            textView.setText("");
            return;
        }
        Spanned spanned = Html.fromHtml(html);
        SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
        URLSpan[] urls = builder.getSpans(0, builder.length(), URLSpan.class);
        for (final URLSpan span : urls) {
            int start = builder.getSpanStart(span);
            int end = builder.getSpanEnd(span);
            int flags = builder.getSpanFlags(span);
            // The URLSpan is removed so that only the new span's click is left on that range.
            builder.removeSpan(span);
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Go2Util.goTo(context, "", span.getURL(), "", null);
                }
            }, start, end, flags);
        }
        textView.setText(builder);
        // LinkMovementMethod is what delivers taps to ClickableSpans; it is set only when there is
        // at least one link.
        if (urls.length > 0) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
