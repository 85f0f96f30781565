/*
 * Builds the PendingIntent for a notification action, always as a broadcast limited to the app's
 * own package. DELETE sends "notif-deleted" with the notification id and title. Every other action
 * sends "notif-clicked", which carries the screen to open under "next-intent". For CLICK and
 * CLICK1, meta.type chooses that screen. The request code is a hash of id, type and meta.
 */
package app.core2

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import app.notification.DefaultNotificationHandler
import app.push.meta.ActionMeta
import app.push.meta.text
import app.push.types.ActionType
import app.base.util.AndroidUtils
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.model.NotificationItem
import ir.brilabex.zangemadrese.ui.activities.NotificationInfoActivity
import ir.brilabex.zangemadrese.ui.activities.SplashActivity

class NotificationIntentFactory : DefaultNotificationHandler() {

    override fun createPendingIntent(
        context: Context,
        id: Int,
        type: ActionType,
        meta: ActionMeta
    ): PendingIntent {
        // This is the broadcast that gets wrapped. It is set by the first when for DELETE and by
        // the third for all other types.
        var nextIntent: Intent? = null
        when (type) {
            ActionType.DELETE -> {
                nextIntent = Intent("notif-deleted").apply {
                    setPackage(context.packageName)
                    putExtra("id", id.toString())
                    putExtra("title", meta.notificationMeta?.title?.text ?: "No title found")
                }
            }
            ActionType.CLICK -> {
            }
            ActionType.CLICK1 -> {
            }
            ActionType.CLICK2 -> {
            }
        }

        // Only CLICK and CLICK1 produce a target. Every other type, CLICK2 included, yields null,
        // so its broadcast carries a null "next-intent".
        val intent: Intent? = when (type) {
            ActionType.CLICK, ActionType.CLICK1 -> {
                when (meta.type) {
                    // just open app startup screen
                    "openapp" -> Intent(context, SplashActivity::class.java).apply {
                        // String concatenation puts a null data into the extra as the text "null".
                        this.putExtra("reporttype", meta.data + "")
                    }
                    "openstore" -> Intent(context, SplashActivity::class.java).apply {
                        this.putExtra("target", "store")
                    }
                    "view" -> Intent(Intent.ACTION_VIEW, Uri.parse(meta.data))
                    "dial" -> Intent(Intent.ACTION_DIAL, Uri.parse("tel:${meta.data}"))
                    "app_action" -> Intent(context, SplashActivity::class.java).apply {
                        this.putExtra("starter-action", meta.data)
                        // CLEAR_TASK is added to the intent's flags here; no other flag is set.
                        this.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    }
                    "openmessage" -> Intent(context, NotificationInfoActivity::class.java).apply {
                        // A null title or body becomes an empty string, and dateTime and type are
                        // always empty.
                        val notificationItem = NotificationItem(
                            title = meta.title ?: "",
                            body = meta.data ?: "",
                            dateTime = "",
                            type = ""
                        )
                        this.putExtra("notif", notificationItem)
                    }
                    else -> Intent(context, SplashActivity::class.java)
                }
            }
            else -> null
        }

        when (type) {
            ActionType.DELETE -> {
            }
            else -> {
                // The target intent travels as an extra, for a receiver in the app to act on.
                nextIntent = Intent("notif-clicked").apply {
                    setPackage(context.packageName)
                    putExtra("id", id.toString())
                    putExtra("title", meta.notificationMeta?.title?.text ?: "No title found")
                    putExtra("next-intent", intent)
                }
            }
        }
        Log.d(
            "Peaky",
            "action: $type, type=${meta.type}, data=${meta.data}, IntentResult=$intent"
        )

        // DELETE returns here, before the reporting block runs.
        if (type == ActionType.DELETE) {
            // One request code per notification, kind and action, so that no PendingIntent replaces another's extras.
            return PendingIntent.getBroadcast(
                context,
                java.util.Objects.hash(id, type, meta),
                nextIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }

        val notifId = id.toString()
        // This reads meta.title, a different field from the notificationMeta title put into the
        // broadcasts.
        val notifTitle = meta.title ?: ""

        Log.d("reporter", "notificationReceived: $notifId, $notifTitle")

        // Runs only when the title has non-blank text.
        if (notifTitle.trim().isNotEmpty()) {
            val pairs = arrayOf(
                "id" to notifId,
                "title" to notifTitle
            )
            val slug = AndroidUtils.getString(R.string.event_notificationReceived)
            // event properties are built here but not passed on
            if (pairs.isNotEmpty()) {
                mapOf(*pairs)
            }
        }

        // This uses the same request code and flags as the DELETE path. FLAG_UPDATE_CURRENT
        // replaces the extras of a matching PendingIntent, and FLAG_IMMUTABLE keeps senders from
        // altering them.
        return PendingIntent.getBroadcast(
            context,
            java.util.Objects.hash(id, type, meta),
            nextIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

}
