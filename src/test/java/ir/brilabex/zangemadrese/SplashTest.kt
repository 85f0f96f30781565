/*
 * Checks the app's entry path: launcher extras that choose a main tab and run an action, and a
 * start-up load that fails while offline and then recovers. The second test breaks the load in two
 * ways, by removing the active network and by storing an unknown token. It restores the real token
 * in a finally block, so later tests keep their user even if the wait times out.
 */
package ir.brilabex.zangemadrese

import android.net.ConnectivityManager
import android.view.View
import app.data.repo.DataRepository
import app.ui.screens.ProfileFragment
import app.ui.screens.StoreFragment
import ir.brilabex.zangemadrese.AppTestSupport.app
import ir.brilabex.zangemadrese.AppTestSupport.followStarted
import ir.brilabex.zangemadrese.AppTestSupport.until
import ir.brilabex.zangemadrese.ui.activities.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 1: the splash plays its clip, loads the start-up data and opens the main screen. */
@RunWith(RobolectricTestRunner::class)
class SplashTest {
    /** The launcher's extras reach the main screen: `target` opens its tab, `starter-action` runs through ActionHandler. */
    @Test
    fun opensMainWithTargetAndStarterAction() {
        // launchMain's block adds these extras to the launch intent before the main screen starts.
        val main = AppTestSupport.launchMain { putExtra("target", "profile"); putExtra("starter-action", "#store") }
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.fragment_container_best) is ProfileFragment)
        // the action "store" opens the main screen on its Store tab
        val store = followStarted(main) as MainActivity
        assertTrue(store.supportFragmentManager.findFragmentById(R.id.fragment_container_best) is StoreFragment)
    }

    /** A failed load offline shows retry and the settings panel; back online, the splash loads again and goes on. */
    @Test
    fun failedLoadOfflineRetriesWhenBack() {
        AppTestSupport.pointAtServer()
        val token = DataRepository.token
        // The shadow lets the test replace the active network; the real network info is kept in
        // online so it can be put back later.
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        val online = app.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        connectivity.setActiveNetworkInfo(null)
        DataRepository.preferences.edit().putString("token", "nobody").commit() // an unknown user: the server refuses, the load fails
        val controller = Robolectric.buildActivity(SplashActivity::class.java).setup()
        val splash = controller.get()
        // The finally block restores the token whether or not retry ever appears. Otherwise every
        // later test would run as the unknown user.
        try {
            until { splash.findViewById<View>(R.id.retry).visibility == View.VISIBLE }
        } finally {
            DataRepository.preferences.edit().putString("token", token).commit()
        }
        assertEquals(View.VISIBLE, splash.findViewById<View>(R.id.noNetworkLayout).visibility)
        splash.findViewById<View>(R.id.wifiData).performClick()
        // Each button starts a settings intent. nextStartedActivity removes the intent it returns,
        // so the second assertion sees the second button's intent.
        assertEquals("android.settings.WIFI_SETTINGS", shadowOf(splash).nextStartedActivity.action)
        splash.findViewById<View>(R.id.mobileData).performClick()
        assertEquals("android.settings.DATA_USAGE_SETTINGS", shadowOf(splash).nextStartedActivity.action)
        // back from the settings with a network: retry runs by itself
        connectivity.setActiveNetworkInfo(online)
        // Resuming with the network back makes the splash retry by itself. The loop passes once it
        // has started MainActivity.
        controller.pause().resume()
        until { followStarted(splash) is MainActivity }
    }
}
