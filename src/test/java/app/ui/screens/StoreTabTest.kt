/*
 * Drives the store fragment inside the app under Robolectric and checks what it shows and what its
 * taps start. Both tests read one header per child of the sections container, in child order. The
 * first test reaches the store through the main screen's bottom navigation, backed by the shared
 * server. The second opens the fragment alone in FragmentDisplayActivity, pointed at a port where
 * nothing listens, so its first load fails. It then starts a server on that same port, taps retry,
 * and checks that the focused section is scrolled into view.
 */
package app.ui.screens

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import app.init.AppPreferences
import app.init.ServiceModule
import app.ui.listeners.StoreFragmentIntentSetter
import appagent.AppAgents
import com.google.android.material.bottomnavigation.BottomNavigationView
import ir.brilabex.zangemadrese.AppTestSupport
import ir.brilabex.zangemadrese.AppTestSupport.idle
import ir.brilabex.zangemadrese.AppTestSupport.until
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.model.RemoteProduct
import ir.brilabex.zangemadrese.ui.activities.FragmentDisplayActivity
import ir.brilabex.zangemadrese.ui.activities.PurchaseActivity
import ir.brilabex.zangemadrese.ui.activities.UserPurchasedProducts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.ReplacementServer
import java.net.ServerSocket

/** The Shop tab: banner, product sections, my purchases, support, retry and focus. */
@RunWith(RobolectricTestRunner::class)
class StoreTabTest {
    private fun sections(store: View) = store.findViewById<ViewGroup>(R.id.sections_container)
    /**
     * Each section child carries its own header view, so this list follows the order in which the
     * fragment added its sections.
     */
    private fun headers(store: View) = sections(store).let { c -> (0 until c.childCount).map { c.getChildAt(it).findViewById<TextView>(R.id.section_header).text.toString() } }

    @Test
    fun storeTabShowsBannerAndSectionsAndOpensPurchasesSupportAndAProduct() {
        val main = AppTestSupport.launchMain()
        main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.menu_item_shop
        idle()
        val store = main.supportFragmentManager.findFragmentById(R.id.fragment_container_best) as StoreFragment
        val view = store.requireView()
        // until runs the main looper in 100 ms steps until the three sections have come back from
        // the server, or fails after about 10 s; reading the headers earlier could see a partial
        // list.
        until { sections(view).childCount == 3 }
        assertEquals(listOf("Coins", "Lessons", "Extras"), headers(view))
        until { view.findViewById<View>(R.id.big_banner_view).visibility == View.VISIBLE }

        view.findViewById<View>(R.id.purchase_list_btn).performClick()
        // nextStartedActivity removes and returns the latest recorded start, so each tap is
        // checked against its own intent before the next tap.
        assertEquals(UserPurchasedProducts::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        view.findViewById<View>(R.id.contact_support).performClick()
        assertEquals("https://wa.me/15555550100", shadowOf(main).nextStartedActivity.dataString)

        val coins = sections(view).getChildAt(0).findViewById<RecyclerView>(R.id.list_view)
        // The first coin item must already be bound, since findViewHolderForAdapterPosition gives
        // null for an unbound position and the !! would then fail the test.
        coins.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val purchase = shadowOf(main).nextStartedActivity
        assertEquals(PurchaseActivity::class.java.name, purchase.component!!.className)
        assertEquals("p-coins-100", (purchase.getSerializableExtra("product") as RemoteProduct).productToken)
    }

    @Test
    fun storeRetriesAFailedLoadAndScrollsToItsFocus() {
        AppTestSupport.pointAtServer()
        // Binding port 0 lets the system choose a free port, and closing the socket at once leaves
        // that port free but unserved, so the first load cannot connect.
        val port = ServerSocket(0).use { it.localPort }
        val prefs = (AppAgents.instance.registry.agents[AppPreferences::class.java.name] as AppPreferences).preferences
        prefs.edit().putString("base-url", "http://127.0.0.1:$port/api/").commit()
        // A new ServiceModule replaces the registered one so the API client is built from the base
        // URL just written rather than the address the earlier module was built with.
        AppAgents.instance.registry.agents[ServiceModule::class.java.name] = ServiceModule()
        val intent = Intent(AppTestSupport.app, FragmentDisplayActivity::class.java).apply(StoreFragmentIntentSetter).putExtra("focus", "sku")
        val view = Robolectric.buildActivity(FragmentDisplayActivity::class.java, intent).setup().get()
            .supportFragmentManager.fragments.filterIsInstance<StoreFragment>().single().requireView()
        until { view.findViewById<View>(R.id.error_state_panel).visibility == View.VISIBLE }
        // A failed load leaves no sections behind, only the error panel.
        assertEquals(0, sections(view).childCount)

        // The replacement server now listens on the very port the failed load tried, so the retry
        // reaches it without any change to the base URL.
        val second = ReplacementServer.start(port)
        try {
            view.findViewById<View>(R.id.retry).performClick()
            until { sections(view).childCount == 3 }
            idle()
            val lessons = sections(view).getChildAt(1)
            // The sections container sits two levels inside the NestedScrollView, so its parent's
            // parent is the scroll view.
            val scroll = sections(view).parent.parent as NestedScrollView
            assertTrue(scroll.scrollY > 0)
            // The expected scroll is the Lessons section's offset within the scroll content,
            // capped at the furthest the content can scroll. For example, a section at 900 px,
            // with content 1500 px tall in an 800 px view, gives min(900, 700) = 700.
            assertEquals(minOf(sections(view).top + lessons.top, scroll.getChildAt(0).height - scroll.height), scroll.scrollY)
        } finally {
            // Stopping in finally frees the port even when an assertion above fails.
            second.stop()
        }
    }
}
