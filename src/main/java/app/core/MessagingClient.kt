/*
 * Sets up Firebase from an FcmConfig and exposes messaging operations through one process-wide
 * instance that initialize stores and getInstance returns. Building the client registers the
 * Firebase app, turns on messaging auto-init and wires a PrefsStore into an FcmRepository, to
 * which the token, topic and subscription calls all delegate.
 */
package app.core

import android.content.Context
import app.fcm.FcmConfig
import app.fcm.FcmRepository
import app.init.InitListener
import app.notification.DefaultNotificationHandler
import app.notification.NotificationHandler
import app.util.Callback
import app.util.evaluate
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.messaging.FirebaseMessaging

class MessagingClient(context: Context, config: FcmConfig) {

    private val appContext = context.applicationContext

    /** The application context the client was set up with. */
    val context: Context
        get() = appContext
    private val prefsStore = PrefsStore(context)
    /**
     * Assigned in init below, which runs after prefsStore's initializer because Kotlin runs
     * initializers in declaration order.
     */
    private val fcmRepository: FcmRepository

    var notificationHandler: NotificationHandler = DefaultNotificationHandler()
    var listener: InitListener? = null
    companion object {
        /**
         * Volatile so a client stored by initialize is visible to getInstance on other threads.
         */
        @Volatile
        private var instance: MessagingClient? = null

        fun getInstance(): MessagingClient {
            return instance
                ?: throw IllegalStateException("Peaky is not initialized, you need to call init() first.")
        }

        /**
         * Each call builds and stores a fresh client, and Firebase accepts only one registration
         * of the default app per process.
         */
        fun initialize(context: Context, config: FcmConfig) {
            instance = MessagingClient(
                context.applicationContext,
                config
            )
        }
    }

    init {
        fcmRepository = FcmRepository(prefsStore, config.serverKey)
        FirebaseApp.initializeApp(context, FirebaseOptions.Builder()
            .setApplicationId(config.appId)
            .setApiKey(config.apiKey)
            .setDatabaseUrl(config.databaseUrl)
            .setStorageBucket(config.storageBucket)
            .setProjectId(config.projectId)
            .build()
        )

        FirebaseMessaging.getInstance().apply {
            isAutoInitEnabled = true
        }
    }


    /**
     * Relies on getToken's default of no forcing, so a token already cached in preferences is
     * reused, and returns the same callback.
     */
    fun fetchToken(callback: Callback<String?>): Callback<String?> {
        callback.evaluate {
            fcmRepository.getToken(
            )
        }
        return callback
    }

    fun fetchTopics(callback: Callback<Map<String, String>?>): Callback<Map<String, String>?> {
        callback.evaluate {
            fcmRepository.getTopics()
        }
        return callback
    }

    fun subscribeToTopics(
        topics: Map<String, String?>,
        callback: Callback<Map<String, String>?>?
    ) {
        fcmRepository.subscribeToTopics(topics, callback)
    }
}
