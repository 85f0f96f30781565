/*
 * Turns a notification's broadcast back into the screen it was meant to open.
 */
package app.core2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Receives the broadcasts of a push notification that is tapped ("notif-clicked") or dismissed
 * ("notif-deleted"), as NotificationIntentFactory makes them, and starts the tapped target, the
 * "next-intent" (a dismissal carries none).
 */
class NotificationActionReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        @Suppress("DEPRECATION")
        val next = intent.getParcelableExtra<Intent>("next-intent") ?: return
        // The receiver's context is not an activity, so starting one needs FLAG_ACTIVITY_NEW_TASK;
        // addFlags changes and returns the same intent.
        startIfResolvable(context, next.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
