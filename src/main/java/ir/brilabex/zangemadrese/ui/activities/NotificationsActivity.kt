/*
 * Hosts the notification list with a bottom bar that switches between public and private tabs. The
 * "tab" extra picks the start tab. onCreate selects the matching bar item, puts a MessagesFragment
 * with the "user-notifs" flag into the container, wires the bar and badge listeners, rounds the
 * bar's top corners and sets up the toolbar. Finally it drops the "tab" extra from the intent.
 */
package ir.brilabex.zangemadrese.ui.activities

import android.content.res.ColorStateList
import android.os.Bundle
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.shape.MaterialShapeDrawable
import app.ui.listeners.NotificationsBadgeObserver
import app.ui.listeners.PublicNotificationsBadgeObserver
import app.ui.listeners.NotificationsNavListener
import app.ui.listeners.NotificationsRestartListener
import app.ui.screens.MessagesFragment as NotificationsFragment
import app.viewmodel.CounterStateViewModel
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.ui.components.SimpleToolbar
import app.ui.util.ActivityStringExtra as IntentExtraInitializer
import app.ui.util.dpToPx
import app.ui.util.withArguments

class NotificationsActivity : BaseActivity() {

    /**
     * Read once in onCreate. Any value other than "private" opens the public tab.
     */
    private val tabScopeLazy: Lazy<String> = lazy(IntentExtraInitializer(this, "tab", "public"))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notifications)

        val isPrivate = tabScopeLazy.value == "private"

        // The start item is selected before the bar listener is attached at the end of the setup
        // below, so this selection does not go through NotificationsNavListener.
        findViewById<BottomNavigationView>(R.id.bottom_nav).setSelectedItemId(
            if (isPrivate) R.id.menu_inbox else R.id.notif_activity,
        )

        supportFragmentManager.apply {
            fragments.clear()
            val transaction = beginTransaction()
            val fragment = NotificationsFragment()
            // The flag is true for the private tab and false for the public one.
            fragment.withArguments("user-notifs" to isPrivate)
            transaction.replace(R.id.fragment_container, fragment)
            transaction.commit()
        }
        findViewById<BottomNavigationView>(R.id.bottom_nav).setOnNavigationItemSelectedListener(
            NotificationsNavListener(this),
        )

        (sharedViewModels().provider.get(CounterStateViewModel::class.java)).apply {
            // The message count drives one badge observer and the notification count drives
            // another. Both observers are tied to this activity's lifecycle.
            messageCount.observe(
                this@NotificationsActivity,
                NotificationsBadgeObserver(this@NotificationsActivity),
            )
        }
        (sharedViewModels().provider.get(CounterStateViewModel::class.java)).apply {
            notificationCount.observe(
                this@NotificationsActivity,
                PublicNotificationsBadgeObserver(this@NotificationsActivity),
            )
        }

        // 16 dp is converted to pixels for the top corner radius.
        val bubbleRadius = dpToPx(16).toFloat()
        (findViewById<BottomNavigationView>(R.id.bottom_nav).background as MaterialShapeDrawable).apply {
            // A null tint list leaves the icons in their own drawable colours.
            findViewById<BottomNavigationView>(R.id.bottom_nav).itemIconTintList = null
            // 0xFFFFFFFF is opaque white. toInt keeps the bits as a signed ARGB int.
            setFillColor(ColorStateList.valueOf(0xFFFFFFFF.toInt()))
            shapeAppearanceModel = shapeAppearanceModel.toBuilder().apply {
                // Corner family 0 is CornerFamily.ROUNDED. Only the top corners change, so the
                // bottom edge stays square.
                setTopLeftCorner(0, bubbleRadius)
                setTopRightCorner(0, bubbleRadius)
            }.build()
        }

        findViewById<AppCompatImageView>(R.id.menu_notif).setOnClickListener(
            NotificationsRestartListener(this),
        )

        findViewById<SimpleToolbar>(R.id.toolbar).setDefaultRoutes(
            SimpleToolbar.MenuRoute.Home,
            SimpleToolbar.MenuRoute.Notifications,
        )
        findViewById<SimpleToolbar>(R.id.toolbar).setBackButtonClickListener { super.onBackPressed() }

        // Removing the extra hides it from later readers of the intent. The tab value already read
        // stays as it was.
        intent?.removeExtra("tab")
    }

    companion object {

        const val defaultValue = 0
    }
}
