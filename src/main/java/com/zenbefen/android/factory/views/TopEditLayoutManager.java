/*
 * Adds or removes a tappable text badge at the top end of a FrameLayout supplied by the caller,
 * keeping one badge view per manager. Each showTopEditView call reads the link from the config
 * again, so the badge is removed when the link is empty even if show is true; a tap hands that
 * link to Go2Util.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.util.SizeUtils;

/**
 * The entrance to apply for an account of one's own ("申请入驻") over the top right corner of the
 * main page, shown when attrs/showAuthEntranceInMain is on; it opens attrs/authEntranceOutlink.
 */
public class TopEditLayoutManager {

    /**
     * Created on the first visible call and reused afterwards, also across parents.
     */
    private TextView entranceView;

    /**
     * Adds the entrance to parent (once) or removes it.
     */
    public void showTopEditView(FrameLayout parent, boolean show) {
        if (parent == null) {
            return;
        }
        final String link = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/authEntranceOutlink", "");
        if (!show || TextUtils.isEmpty(link)) {
            // Removes the badge only from this parent; a badge attached somewhere else is left in
            // place.
            if (entranceView != null && entranceView.getParent() == parent) {
                parent.removeView(entranceView);
            }
            return;
        }
        if (entranceView == null) {
            entranceView = createEntrance(parent.getContext());
        }
        // Set again on every call so a tap always opens the link read in this call.
        entranceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Go2Util.goTo(v.getContext(), "", link, "", null);
            }
        });
        // Moves the badge out of another FrameLayout when it sits there; when it is already in
        // this parent nothing is added again, so repeated calls never stack badges.
        if (entranceView.getParent() != parent) {
            if (entranceView.getParent() instanceof FrameLayout) {
                ((FrameLayout) entranceView.getParent()).removeView(entranceView);
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
            params.topMargin = SizeUtils.dp2px(8);
            params.rightMargin = SizeUtils.dp2px(12);
            parent.addView(entranceView, params);
        }
    }

    private static TextView createEntrance(Context context) {
        TextView view = new TextView(context);
        view.setText("申请入驻");
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        int padding = SizeUtils.dp2px(10);
        view.setPadding(padding, SizeUtils.dp2px(4), padding, SizeUtils.dp2px(4));
        GradientDrawable background = new GradientDrawable();
        // The background takes the configured scheme colour, with its own default when the config
        // has none.
        background.setColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#ef4850"));
        background.setCornerRadius(SizeUtils.dp2px(12));
        view.setBackground(background);
        return view;
    }
}
