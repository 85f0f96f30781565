/*
 * Drives the app's FCM service with data messages, reads what it posts through Robolectric's
 * NotificationManager shadow, and fires the posted PendingIntents to see which activity starts.
 * The shared steps are deliver, which makes a fresh service for each message, texts, and tap,
 * which idles the main looper before reading the next started activity. The token and reporter
 * tests use the same application instance.
 */
package app.core

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.widget.FrameLayout
import android.widget.RemoteViews
import android.widget.TextView
import app.data.repo.DataRepository
import app.init.AppPreferences
import app.reporting.ReporterBase
import app.reporting.ReporterRegistry
import app.ui.screens.StoreFragment
import appagent.AppAgents
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import ir.brilabex.zangemadrese.AppTestSupport
import ir.brilabex.zangemadrese.AppTestSupport.app
import ir.brilabex.zangemadrese.AppTestSupport.until
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.model.NotificationItem
import ir.brilabex.zangemadrese.ui.activities.NotificationInfoActivity
import ir.brilabex.zangemadrese.ui.activities.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Push notifications: a data message shown, its taps, the push token reported, the reporter registry. */
@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    /** The messaging service that FCM starts for this app: the one the manifest registers for MESSAGING_EVENT. */
    @Suppress("UNCHECKED_CAST")
    private fun service(): FirebaseMessagingService {
        // Restricting the intent to this package finds the app's own service, and !! fails the
        // test when the manifest declares none.
        val found = app.packageManager.resolveService(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0)!!
        return Robolectric.buildService(Class.forName(found.serviceInfo.name) as Class<FirebaseMessagingService>).create().get()
    }

    /** Delivers a data message as FCM does (on a worker thread) and gives the notification posted for it. */
    private fun deliver(vararg data: Pair<String, String>): Notification? {
        val service = service()
        // join waits for onMessageReceived to finish, so the notification is posted before it is
        // looked up.
        Thread { service.onMessageReceived(RemoteMessage.Builder("app@fcm.example").setData(mapOf(*data)).build()) }
            .apply { start(); join() }
        // With an id field, the notification is looked up under that number: id 11 gives
        // getNotification(11), which is null when nothing was posted. Without an id, the last
        // posted notification is returned, or null.
        return notifications.getNotification(data.toMap()["id"]?.toInt() ?: return notifications.allNotifications.lastOrNull())
    }

    /**
     * Inflates the remote views into a throwaway FrameLayout and returns the title string and then
     * the text string.
     */
    private fun texts(views: RemoteViews) = views.apply(app, FrameLayout(app)).let { view ->
        listOf(R.id.app_title, R.id.app_text).map { view.findViewById<TextView>(it).text.toString() }
    }

    /** Sends a notification's intent (a tap) and gives the activity that the app starts for it. */
    private fun tap(intent: android.app.PendingIntent): Intent? {
        intent.send()
        // Idling the main looper lets whatever the intent reaches run on the main thread;
        // nextStartedActivity then pops the started intent, or gives null when nothing started.
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(app).nextStartedActivity
    }

    /**
     * The values are pasted in unescaped, so they must not contain quotes or backslashes.
     */
    private fun action(title: String, type: String, data: String) = """{"title":"$title","type":"$type","data":"$data"}"""

    /** Job 1: each style in each direction is shown on the app's channel in its layout, with its texts and buttons. */
    @Test
    fun messageShownInItsLayout() {
        // Each style maps to four layouts: collapsed LTR, collapsed RTL, big LTR and big RTL; a
        // message with no style has no big view.
        val layouts = mapOf(
            null to listOf(R.layout.layout_notification_default, R.layout.layout_notification_default_rtl, null, null),
            "BIG_TEXT" to listOf(R.layout.layout_notification_default, R.layout.layout_notification_default_rtl,
                R.layout.layout_notification_big_text, R.layout.layout_notification_big_text_rtl),
            "BIG_PICTURE" to listOf(R.layout.layout_notification_default, R.layout.layout_notification_default_rtl,
                R.layout.layout_notification_big_picture, R.layout.layout_notification_big_picture_rtl))
        // The id is incremented before use, so the six messages get ids 11 to 16 and never
        // collide.
        var id = 10
        layouts.forEach { (style, expected) ->
            listOf("LTR", "RTL").forEachIndexed { rtl, direction ->
                val shown = deliver("id" to "${++id}", "title" to """{"text":"Exam","color":"#FF0000"}""",
                    "text" to """{"text":"Tomorrow at 9"}""", "direction" to direction,
                    "big_style" to (style?.let { """{"type":"$it","picture":"http://cdn.example/p.png"}""" } ?: ""),
                    "actions" to "[${action("Open", "openapp", "")},${action("Call", "dial", "021")}]")!!
                // Every message goes on the channel named after the package plus .Communication.
                assertEquals("${app.packageName}.Communication", shown.channelId)
                // rtl is 0 or 1 from forEachIndexed, so BIG_TEXT RTL expects expected[1], the
                // default RTL view, and expected[3], the big text RTL view.
                @Suppress("DEPRECATION")
                assertEquals("$style $direction", listOf(expected[rtl], expected[2 + rtl]),
                    listOf(shown.contentView.layoutId, shown.bigContentView?.layoutId))
                @Suppress("DEPRECATION")
                assertEquals(listOf("Exam", "Tomorrow at 9"), texts(shown.bigContentView ?: shown.contentView))
                assertEquals(listOf("Open", "Call"), shown.actions.map { it.title.toString() })
            }
        }
    }

    /** Malformed fields are dropped, not fatal: the message still shows, right to left, under a counter id; none shows while notifications are off. */
    @Test
    fun malformedFieldsFallBackAndDisabledShowsNothing() {
        // There is no id, so deliver returns the last posted notification. Each field is malformed
        // in its own way: a non-JSON title, an unknown direction, a non-color, an unknown big
        // style and unclosed actions.
        val shown = deliver("title" to "not json", "text" to """{"text":"Hi"}""", "direction" to "sideways",
            "color" to "red-ish", "big_style" to """{"type":"HUGE"}""", "actions" to "{")!!
        @Suppress("DEPRECATION")
        assertEquals(R.layout.layout_notification_default_rtl, shown.contentView.layoutId)
        // The unreadable title shows as an empty string while the text survives.
        @Suppress("DEPRECATION")
        assertEquals(listOf("", "Hi"), texts(shown.contentView))
        assertTrue(shown.actions.isNullOrEmpty())
        // With notifications disabled on the shadow, nothing is posted, so looking up id 77 gives
        // null.
        notifications.setNotificationsEnabled(false)
        assertNull(deliver("id" to "77", "text" to """{"text":"Hi"}"""))
    }

    /** Job 2: each target of a tapped notification or button opens its screen through the receiver; a dismissal opens none. */
    @Test
    fun tapsOpenTheirTargets() {
        // One message with a click target, a delete target and five buttons, each button of a
        // different type.
        val shown = deliver("id" to "5", "action_click" to action("Shop", "openstore", ""),
            "action_delete" to action("Gone", "openapp", ""),
            "actions" to "[" + listOf(action("Home", "openapp", "x"), action("Web", "view", "https://school.example/a"),
                action("Call", "dial", "021"), action("Exams", "app_action", "#chalesh"),
                action("News", "openmessage", "Hello <b>pupils</b>")).joinToString(",") + "]")!!
        // !! requires every button to start an activity, and started keeps the button order.
        val started = shown.actions.map { tap(it.actionIntent)!! }
        // openapp goes through the splash screen and carries the action's data as reporttype.
        assertEquals(SplashActivity::class.java.name, started[0].component!!.className)
        assertEquals("x", started[0].getStringExtra("reporttype"))
        assertEquals(listOf(Intent.ACTION_VIEW to "https://school.example/a", Intent.ACTION_DIAL to "tel:021"),
            started.subList(1, 3).map { it.action to it.dataString })
        assertEquals("#chalesh", started[3].getStringExtra("starter-action"))
        // openmessage passes a NotificationItem whose body keeps the raw markup.
        val message = started[4].getSerializableExtra("notif") as NotificationItem
        assertEquals(NotificationInfoActivity::class.java.name to listOf("News", "Hello <b>pupils</b>"),
            started[4].component!!.className to listOf(message.title, message.body))
        // The delete target is openapp, yet dismissing the notification starts nothing.
        assertNull(tap(shown.deleteIntent))
        // the notification itself opens the store tab through the splash
        val store = tap(shown.contentIntent)!!
        assertEquals("store", store.getStringExtra("target"))
        // The store intent's extras are copied into a main activity launch, which must then show
        // the store fragment.
        val main = AppTestSupport.launchMain { putExtras(store) }
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.fragment_container_best) is StoreFragment)
    }

    /** Tried as a new user: a big-text message that opens a message is tapped, and the message screen shows it. */
    @Test
    fun tappedMessageOpensMessageScreen() {
        // A right-to-left big text message whose tap target is openmessage.
        val shown = deliver("id" to "9", "title" to """{"text":"New lesson"}""", "text" to """{"text":"See the message"}""",
            "big_style" to """{"type":"BIG_TEXT"}""", "direction" to "RTL",
            "action_click" to action("New lesson", "openmessage", "Open the <b>maths</b> lesson today"))!!
        val next = tap(shown.contentIntent)!!
        // setup() takes the activity through create, start and resume with the intent that the tap
        // started.
        val screen = Robolectric.buildActivity(NotificationInfoActivity::class.java, next).setup().get()
        assertEquals("New lesson", screen.findViewById<TextView>(R.id.title_text).text.toString())
        // The body is shown with its markup rendered, so the b tags are gone from the plain text.
        assertEquals("Open the maths lesson today", screen.findViewById<TextView>(R.id.desc).text.toString())
    }

    /** Job 3: a new push token is cached and reaches the server once the user is known, and again when it changes. */
    @Test
    fun pushTokenReachesServer() {
        AppTestSupport.pointAtServer()
        AppTestSupport.loadStartUpData() // a user the server knows
        val user = DataRepository.token!!
        // Reads the preferences through the registered AppPreferences agent, the store that holds
        // the token key.
        val preferences = (AppAgents.instance.registry.agents[AppPreferences::class.java.name] as AppPreferences).preferences
        // commit writes synchronously, so no user token is present when the first push token
        // arrives.
        preferences.edit().remove("token").commit()
        service().onNewToken("device:1")
        assertEquals("device:1", PrefsStore(app).fcmToken)
        preferences.edit().putString("token", user).commit() // the user signs in
        // until polls, because the upload comes after the user token appears and not within this
        // call.
        until { AppTestSupport.server.pushTokenOf(user) == "device:1" }
        service().onNewToken("device:2")
        until { AppTestSupport.server.pushTokenOf(user) == "device:2" }
    }

    /** Job 4: the app's start has installed the reporter registry, so a later install starts no reporter. */
    @Test
    fun reporterRegistryInstalledAtStart() {
        var started = false
        // This reporter's init would set started if this install took effect.
        ReporterRegistry.install(app, setOf(object : ReporterBase() {
            override val id = 1
            override fun init(application: Application) { started = true }
        }))
        assertFalse(started)
    }
}
