/*
 * Puts the notification into an intent under the "notif" extra key for the detail screen.
 */
package app.ui.screens

import android.content.Intent
import ir.brilabex.zangemadrese.data.model.NotificationItem

class NotificationIntentAction(private val notification: NotificationItem) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        intent.putExtra("notif", notification)
    }
}
