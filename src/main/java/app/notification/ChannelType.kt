/*
 * Declares notification channels as enum constants and registers each with the system once, when
 * the enum is first used.
 */
package app.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import app.core.MessagingClient

internal enum class ChannelType(val channelName: String, val channelImportance: Int) {

    COMMUNICATION("Communication", NotificationManager.IMPORTANCE_DEFAULT);

    /**
     * A package named pkg gives the id pkg.Communication; it is declared before init, so it is
     * already set when init reads it.
     */
    val channelId = "${MessagingClient.getInstance().context.packageName}.$channelName"

    init {
        // Register a silent channel without vibration on Android 8.0 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager(MessagingClient.getInstance().context)?.run {
                NotificationChannel(channelId, channelName, channelImportance).run {
                    setSound(null, null)
                    enableVibration(false)
                    createNotificationChannel(this)
                }
            }
        }
    }

}
