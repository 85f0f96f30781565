/*
 * Order matters in init: PushService goes into the agent registry before messaging starts, because
 * the token callback and PushMessagingService.onNewToken look it up there by class name. Messaging
 * setup ties together Firebase initialisation once per process, NotificationIntentFactory as the
 * handler that builds notifications, and NotificationActionReceiver for the broadcasts those
 * notifications send when tapped or dismissed. The token and topic fetches finish asynchronously,
 * and their failures are only logged, so start-up never waits on them or fails because of them.
 */
package app.main.core.init

import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.util.Log
import app.core.MessagingClient
import app.core2.NotificationActionReceiver
import app.core2.NotificationIntentFactory
import app.fcm.FcmConfig
import app.init.PushService
import app.reporting.ReporterRegistry
import app.util.Callback
import appagent.AppAgents
import appagent.ViewModelAgent
import com.google.firebase.FirebaseApp
import kit.core.base.module.Module

/**
 * The app's own start-up: registers the push service whose token PushTokenReporter sends, and
 * the app-scope view models (ViewModelAgent); starts push messaging and the reporter registry.
 */
class AppModule : Module {
    override fun init(application: Application) {
        val pushService = PushService()
        AppAgents.instance.registry.agents[PushService::class.java.name] = pushService
        AppAgents.instance.registry.agents[ViewModelAgent::class.java.name] = ViewModelAgent(application)
        startMessaging(application, pushService)
        // No reporter is named in the app: the registry starts with none.
        ReporterRegistry.install(application, emptySet())
    }

    /**
     * The messaging client (its Firebase project is a placeholder: the push server can't be had),
     * with NotificationIntentFactory as its notification handler and the receiver of its taps; the
     * cached token goes to PushService and the topics FcmRepository gives are subscribed.
     */
    private fun startMessaging(application: Application, pushService: PushService) {
        // Firebase keeps one default app per process; a host that makes the application again in
        // the same process (the tests') finds the client already set up.
        if (FirebaseApp.getApps(application).isEmpty()) {
            MessagingClient.initialize(application, FcmConfig.Builder()
                .setProjectId("zangemadrese-example")
                .setAppId("zangemadrese-example-app")
                .setApiKey("example-api-key")
                .setDatabaseUrl("https://zangemadrese-example.firebaseio.example")
                .setStorageBucket("zangemadrese-example.appspot.example")
                .setServerKey("example-server-key")
                .build())
        }
        // Reached whether or not the guard above ran, so the handler and receiver are set up on
        // every init.
        val client = MessagingClient.getInstance()
        client.notificationHandler = NotificationIntentFactory()
        // One filter carries both actions that NotificationActionReceiver handles.
        val taps = IntentFilter("notif-clicked").apply { addAction("notif-deleted") }
        // RECEIVER_NOT_EXPORTED exists from API 33 and keeps broadcasts from other apps out of the
        // receiver; older versions take no such flag.
        if (Build.VERSION.SDK_INT >= 33) {
            application.registerReceiver(NotificationActionReceiver(), taps, Context.RECEIVER_NOT_EXPORTED)
        } else {
            application.registerReceiver(NotificationActionReceiver(), taps)
        }
        client.fetchToken(object : Callback<String?> {
            // A null token is passed on too, so listeners hear of it.
            override fun onSuccess(result: String?) = pushService.tokenSource.update(result)
            override fun onFailure(error: Throwable) { Log.w("AppModule", "no push token", error) }
        })
        client.fetchTopics(object : Callback<Map<String, String>?> {
            // Null topics mean there is nothing to subscribe, so the callback returns early.
            override fun onSuccess(result: Map<String, String>?) { client.subscribeToTopics(result ?: return, null) }
            override fun onFailure(error: Throwable) { Log.w("AppModule", "no push topics", error) }
        })
    }
}
