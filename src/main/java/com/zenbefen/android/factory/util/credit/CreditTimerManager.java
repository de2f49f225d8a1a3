/*
 * Delays a credit grant on the main thread. startTimerCredit cancels any pending grant, then posts
 * a Runnable that calls CCMemberCreditUtil.creditOprationWithParam after the delay. endTimerCredit
 * removes that Runnable if it has not run yet. Each instance has at most one pending grant, held
 * in grant.
 */
package com.zenbefen.android.factory.util.credit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Grants a member credit once the user has stayed on a page for a set time: startTimerCredit
 * starts the count, endTimerCredit (when the page is left) cancels it if not reached yet.
 */
public class CreditTimerManager {

    /**
     * Bound to the main looper, so the grant runs on the UI thread whichever thread starts the
     * timer.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable grant;

    /**
     * After delayMillis, grants operation for content id; the result is shown on creditView.
     */
    public void startTimerCredit(Context context, String contentId, String operation, long delayMillis, View creditView) {
        // An empty topic id marks the plain, non-topic grant.
        startTimerCredit(context, "", contentId, operation, delayMillis, creditView);
    }

    /**
     * As above, for a content of topic topicId (a special operation).
     */
    public void startTimerCredit(Context context, final String topicId, final String contentId, final String operation,
                                 long delayMillis, final View creditView) {
        // Cancelling first keeps a single pending grant, so restarting for another content drops
        // the old content's grant.
        endTimerCredit();
        grant = new Runnable() {
            @Override
            public void run() {
                // Cleared before granting, so a later endTimerCredit finds nothing left to remove.
                grant = null;
                CCMemberCreditUtil.creditOprationWithParam(operation, topicId, contentId, creditView);
            }
        };
        // A negative delay is clamped to 0, which posts the grant for the next loop turn.
        handler.postDelayed(grant, Math.max(0, delayMillis));
    }

    public void endTimerCredit() {
        if (grant != null) {
            handler.removeCallbacks(grant);
            grant = null;
        }
    }
}
