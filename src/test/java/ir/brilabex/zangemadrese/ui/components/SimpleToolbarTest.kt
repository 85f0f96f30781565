/*
 * Checks the shared toolbar on each of three main tabs by switching tabs in one launched main
 * screen and repeating the same checks on every tab. It reads the breadcrumb's text and colour
 * spans, checks that the text is laid out inside the view, compares the coins label with the
 * profile's value, and clicks the coins and the bell. After each click it reads the started
 * activity's class.
 */
package ir.brilabex.zangemadrese.ui.components

import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.data.repo.DataRepository
import com.google.android.material.bottomnavigation.BottomNavigationView
import ir.brilabex.zangemadrese.AppTestSupport.asOneRun
import ir.brilabex.zangemadrese.AppTestSupport.idle
import ir.brilabex.zangemadrese.AppTestSupport.launchMain
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.ui.activities.EarnCoinActivity
import ir.brilabex.zangemadrese.ui.activities.NotificationsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 6: the toolbar of the Store, More and Profile tabs: its trail and coins in sight, the coins and the bell. */
@RunWith(RobolectricTestRunner::class)
class SimpleToolbarTest {
    @Test
    fun tabToolbarsShowTheirTrailAndCoinsWhichOpenEarnCoinsAsTheBellOpensMessages() = asOneRun {
        val main = launchMain()
        val nav = main.findViewById<BottomNavigationView>(R.id.bottom_nav)
        val green = ContextCompat.getColor(main, R.color.text_color_green)
        // Each pair holds a tab id and its expected trail; every assertion in the loop runs once
        // per tab.
        for ((tab, trail) in listOf(R.id.menu_item_shop to "Home / Store", R.id.menu_item_my_studies to "Home / Settings",
                R.id.menu_item_user_page to "Home / Profile")) {
            nav.selectedItemId = tab
            idle()
            val toolbar = main.supportFragmentManager.findFragmentById(R.id.fragment_container_best)!!.requireView().findViewById<View>(R.id.toolbar)
            val crumbs = toolbar.findViewById<TextView>(R.id.breadcrumbs_tv)
            // The span colours are collected in text order, so the check below also tests their
            // order.
            val colours = (crumbs.text as Spanned).getSpans(0, crumbs.length(), ForegroundColorSpan::class.java).map { it.foregroundColor }
            assertEquals(trail, crumbs.text.toString())
            // Laid out within the view (not off its edge) in the accent theme's green, gray between.
            assertTrue(crumbs.isShown && crumbs.layout.width <= crumbs.width && crumbs.layout.getLineLeft(0) >= 0)
            // Three spans, green, gray and green, mean the separator carries its own gray span
            // between the two green crumbs.
            assertEquals(listOf(green, ContextCompat.getColor(main, R.color.gray), green), colours)
            assertTrue(toolbar.findViewById<View>(R.id.menu_coins).isShown)
            // The label must match the coins in DataRepository's profile value, not a number fixed
            // in the test.
            assertEquals("${DataRepository.profileLiveData.value!!.coins}", toolbar.findViewById<TextView>(R.id.coins_value).text.toString())
            toolbar.findViewById<View>(R.id.menu_coins).performClick()
            // nextStartedActivity removes the intent it returns, so the bell's check sees only the
            // bell's intent.
            assertEquals(EarnCoinActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
            toolbar.findViewById<View>(R.id.menu_notif).performClick()
            assertEquals(NotificationsActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        }
    }
}
