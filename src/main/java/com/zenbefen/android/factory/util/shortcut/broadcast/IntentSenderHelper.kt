/*
 * Wraps a broadcast Intent in a PendingIntent and returns its IntentSender, so another component
 * can fire the broadcast later. Both overloads use request code 0, so calls whose intents match by
 * action and component refer to the same PendingIntent. From API 31, FLAG_IMMUTABLE is added
 * because that release requires an explicit mutability flag.
 */
package com.zenbefen.android.factory.util.shortcut.broadcast

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.os.Build
import android.os.Bundle

/**
 * IntentSender
 */
internal object IntentSenderHelper {

    /**
     * Implicit intent carrying only the action; FLAG_ONE_SHOT lets the sender be fired once.
     */
    fun getDefaultIntentSender(context: Context, action: String): IntentSender {
        return PendingIntent.getBroadcast(
            context,
            0,
            Intent(action),
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE // SDK >= 31
            } else {
                PendingIntent.FLAG_ONE_SHOT // SDK < 31
            }
        ).intentSender
    }
    
    fun getDefaultIntentSender(context: Context, action: String, clz: Class<*>, bundle: Bundle?): IntentSender {
        val intent = Intent(action).apply {
            // The explicit component sends the broadcast only to clz in the context's package.
            component = ComponentName(context, clz)
            if (bundle != null) {
                putExtras(bundle)
            }
        }
        // Extras do not count when PendingIntents are matched. On API 31+, FLAG_UPDATE_CURRENT
        // makes a repeat call replace the stored extras with the new bundle. Below 31,
        // FLAG_ONE_SHOT alone returns an existing match with its old extras.
        val flags: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE // SDK >= 31
        } else {
            PendingIntent.FLAG_ONE_SHOT // SDK < 31
        }
        return PendingIntent.getBroadcast(
            context,
            0,
            intent,
            flags
        ).intentSender
    }

}
