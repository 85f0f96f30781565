/*
 * Contract that splits notification work into building a NotificationCompat.Builder from
 * NotificationData and posting the finished Notification.
 */
package app.notification

import android.app.Notification
import android.content.Context
import androidx.core.app.NotificationCompat
import app.push.meta.NotificationData

interface NotificationHandler {

    fun buildNotification(context: Context, meta: NotificationData): NotificationCompat.Builder

    @Suppress("DEPRECATION")
    fun showNotification(context: Context, meta: NotificationData, notification: Notification)

}
