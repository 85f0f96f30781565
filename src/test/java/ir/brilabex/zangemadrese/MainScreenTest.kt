/*
 * Checks the main screen's bottom navigation and its handling of back presses. Each tab is
 * selected by id, and the fragment in the container must be of the expected type and resumed. Back
 * presses are tested in order: pop inside the tab, return to the classes tab, then exit only on a
 * second press close enough to the first. SystemClock.sleep advances Robolectric's clock, so the
 * press timing can be tested without real waiting.
 */
package ir.brilabex.zangemadrese

import android.os.SystemClock
import android.view.View
import app.ui.screens.HomeFragment
import app.ui.screens.MoreMenuFragment
import app.ui.screens.ProfileEditFragment
import app.ui.screens.ProfileFragment
import app.ui.screens.SearchFragment
import app.ui.screens.StoreFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import ir.brilabex.zangemadrese.AppTestSupport.idle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Job 2: the main screen's five tabs and back. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    /**
     * The fragment now in the main container, or null when there is none.
     */
    private fun shown(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.fragment_container_best)

    /** Each tab of the bottom navigation shows the fragment the factory names for it. */
    @Test
    fun everyTabShowsItsFragment() {
        val main = AppTestSupport.launchMain()
        val nav = main.findViewById<BottomNavigationView>(R.id.bottom_nav)
        mapOf(R.id.menu_item_online_exams to SearchFragment::class, R.id.menu_item_shop to StoreFragment::class,
            R.id.menu_item_my_studies to MoreMenuFragment::class, R.id.menu_item_user_page to ProfileFragment::class,
            R.id.menu_item_classes to HomeFragment::class).forEach { (tab, type) ->
            nav.selectedItemId = tab
            idle()
            // The message names the expected type, so a failure shows which tab broke.
            assertTrue("$type", type.isInstance(shown(main)) && shown(main)!!.isResumed)
        }
    }

    /** Back pops the tab's stack, then returns to the previous tab, then exits on a second press within 1000 ms. */
    @Test
    fun backPopsThenReturnsThenExitsOnSecondPress() {
        val main = AppTestSupport.launchMain()
        val nav = main.findViewById<BottomNavigationView>(R.id.bottom_nav)
        nav.selectedItemId = R.id.menu_item_user_page
        idle()
        // Opening the profile editor pushes it onto the profile tab's stack.
        main.findViewById<View>(R.id.edit_profile).performClick()
        idle()
        assertTrue(shown(main) is ProfileEditFragment)
        main.onBackPressed()
        idle()
        assertTrue(shown(main) is ProfileFragment)
        main.onBackPressed()
        idle()
        assertTrue(shown(main) is HomeFragment)
        // The second back switches the navigation back to the classes tab as well.
        assertEquals(R.id.menu_item_classes, nav.selectedItemId)
        // The first back on the home tab only warns with a toast.
        main.onBackPressed()
        assertEquals(main.getString(R.string.click_again_to_exit), ShadowToast.getTextOfLatestToast())
        // 1500 ms after the warning is over the 1000 ms limit, so the next press warns again
        // instead of exiting.
        SystemClock.sleep(1500)
        main.onBackPressed() // too late: asks again
        assertFalse(main.isFinishing)
        SystemClock.sleep(900)
        // 900 ms after the repeated warning is within 1000 ms, so this press finishes the screen.
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }
}
