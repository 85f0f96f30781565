/*
 * Runs on the messaging service's own callbacks for each message and each new token; both paths
 * rely on state AppModule set up at start, the notification handler and the registered
 * PushService.
 */
package app.core

import app.init.PushService
import app.push.meta.NotificationData
import appagent.AppAgents
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

/**
 * The app's Firebase messaging service: each data message becomes a notification through the
 * messaging client's handler, and each new push token is cached and handed to PushService, whose
 * listeners report it to the server.
 */
class PushMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        val data = NotificationData(message.data)
        // The handler is the one AppModule assigns; it both builds the notification and shows it.
        val handler = MessagingClient.getInstance().notificationHandler
        handler.showNotification(this, data, handler.buildNotification(this, data).build())
    }

    override fun onNewToken(token: String) {
        // Cached in prefs first; the next line's cast then throws unless AppModule registered
        // PushService under its class name.
        PrefsStore(this).fcmToken = token
        (AppAgents.instance.registry.agents[PushService::class.java.name] as PushService).tokenSource.update(token)
    }
}
