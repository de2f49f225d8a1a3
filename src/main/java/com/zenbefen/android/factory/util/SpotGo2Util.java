/*
 * Starts the SpotInteract detail screen with the topic, thread and optional reply ids. The
 * sendComment flag tells that screen whether to write a new comment (true) or a reply (false).
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.os.Bundle;

/**
 * Opens the screens of the image-and-text lives.
 */
public class SpotGo2Util {

    /**
     * The input for a new comment on the thread (or on the topic when threadId is null).
     */
    public static void goInteractComment(Context context, String sign, String topicId, String threadId, Bundle bundle) {
        // A passed bundle is filled in place, so the caller's own bundle gains these keys; null
        // ids are stored as null.
        Bundle b = bundle != null ? bundle : new Bundle();
        b.putString("topic_id", topicId);
        b.putString("thread_id", threadId);
        b.putBoolean("sendComment", true);
        Go2Util.startDetailActivity(context, sign, "SpotInteract", null, b);
    }

    /**
     * The input for a reply to the comment replyId.
     */
    public static void goInteractReply(Context context, String sign, String topicId, String threadId, String replyId,
                                       Bundle bundle) {
        Bundle b = bundle != null ? bundle : new Bundle();
        b.putString("topic_id", topicId);
        b.putString("thread_id", threadId);
        b.putString("reply_id", replyId);
        b.putBoolean("sendComment", false);
        Go2Util.startDetailActivity(context, sign, "SpotInteract", null, b);
    }
}
