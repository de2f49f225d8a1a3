package com.zenbefen.android.factory.animation.transfer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenbefen.android.factory.compbase.R;

/**
 * Opens and closes pages with the slide the caller asks for in "ActivityTransferType":
 * 1 in from the left, 2 up from the bottom, 3 down from the top, 7 (full-screen video) a fade;
 * any other page comes in from the right.
 */
public class ActivityTransferUtil {

    public static final String TRANSFER_TYPE = "ActivityTransferType";

    /**
     * Starts the page; outside an activity no slide can be set and the page just opens.
     *
     * @param clsName the page's name in the config, e.g. "VideoFullPlay"; the slide depends on the
     *                type in the bundle only
     */
    public static void startActivity(Context context, String clsName, Intent intent, Bundle bundle) {
        context.startActivity(intent);
        if (!(context instanceof Activity)) {
            return;
        }
        int type = bundle != null ? bundle.getInt(TRANSFER_TYPE, 0) : 0;
        Activity activity = (Activity) context;
        switch (type) {
            case 1:
                activity.overridePendingTransition(R.anim.slide_in_left, R.anim.anim_fade_out);
                break;
            case 2:
                activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.anim_fade_out);
                break;
            case 3:
                activity.overridePendingTransition(R.anim.slide_in_top, R.anim.anim_fade_out);
                break;
            case 7:
                activity.overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                break;
            default:
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.anim_fade_out);
                break;
        }
    }

    /**
     * The slide of a page that closes: it leaves the way it came in, by the type it was opened
     * with.
     *
     * @param pageCode which page closes (e.g. 102 gallery, 106 article); all close alike
     */
    public static void finishActivity(Activity activity, int pageCode) {
        Bundle extra = activity.getIntent() != null ? activity.getIntent().getBundleExtra("extra") : null;
        int type = extra != null ? extra.getInt(TRANSFER_TYPE, 0) : 0;
        switch (type) {
            case 1:
                activity.overridePendingTransition(R.anim.anim_fade_in, R.anim.slide_out_left);
                break;
            case 2:
                activity.overridePendingTransition(R.anim.anim_fade_in, R.anim.slide_out_bottom);
                break;
            case 3:
                activity.overridePendingTransition(R.anim.anim_fade_in, R.anim.slide_out_top);
                break;
            case 7:
                activity.overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                break;
            default:
                activity.overridePendingTransition(R.anim.anim_fade_in, R.anim.slide_out_right);
                break;
        }
    }
}
