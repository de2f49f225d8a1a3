/*
 * Shows a web page in a panel over a dimmed, otherwise transparent window, taking the address and
 * the layout from the starting intent. onCreate builds the whole view tree in code and loads the
 * page. onBackPressed walks back through the page's history before it closes the activity.
 * onDestroy releases the WebView, which all three methods share through the webView field.
 */
package com.zenbefen.android.factory.popbox;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/**
 * The pop-up box of a web page: the page at "jump_link" in a panel over the dimmed page below.
 * Type "2" ("type_pos") shows the panel in the middle, any other at the bottom. A tap outside
 * the panel, or back, closes it.
 */
public class PopBoxActivity extends Activity {

    private static final int DIM_COLOR = 0x99000000;

    private WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The transparent window background lets the screen below show through the dim layer
        // instead of the theme's background.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        String link = getIntent().getStringExtra("jump_link");
        // Without an address there is nothing to show, so the activity closes before any view is
        // built; webView then stays null, which onBackPressed and onDestroy both check.
        if (TextUtils.isEmpty(link)) {
            finish();
            return;
        }
        // Only the exact string "2" centres the panel; a missing extra gives null and so the
        // bottom layout.
        boolean centered = "2".equals(getIntent().getStringExtra("type_pos"));

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(DIM_COLOR);
        // The dimmed root fills the window, so a tap that lands outside the panel reaches this
        // listener and closes the box.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView rather than handing it
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setBackgroundColor(Color.WHITE);
        // Taps on the panel stay in the panel.
        webView.setClickable(true);

        // Sizes are taken in pixels from the display. On a 1080x1920 screen the centred panel is
        // 918x960 (85% and 50%), and the bottom panel is full width by 1344 (70%).
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        FrameLayout.LayoutParams lp;
        if (centered) {
            lp = new FrameLayout.LayoutParams((int) (screenWidth * 0.85), (int) (screenHeight * 0.5), Gravity.CENTER);
        } else {
            lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (screenHeight * 0.7),
                    Gravity.BOTTOM);
        }
        root.addView(webView, lp);
        setContentView(root);
        webView.loadUrl(link);
    }

    @Override
    public void onBackPressed() {
        // Back first moves back in the page's own history; only when there is none does the
        // activity close.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Destroying the WebView frees its resources; clearing the field makes a later
        // onBackPressed see no page.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
