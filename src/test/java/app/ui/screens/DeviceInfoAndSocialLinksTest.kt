/*
 * Checks two screens reached from the main activity: the device info page, opened by a long press
 * on the profile tab's name, and the social links page, opened from the More menu's contact
 * dialog. Each opens in a FragmentDisplayActivity that holds a single fragment, obtained through
 * followStarted. Before launch, the stored token is replaced with a fresh user's and the Android
 * ID is written to secure settings, because the device info text must show both.
 */
package app.ui.screens

import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.data.repo.DataRepository
import com.google.android.material.bottomnavigation.BottomNavigationView
import ir.brilabex.zangemadrese.AppTestSupport.app
import ir.brilabex.zangemadrese.AppTestSupport.asOneRun
import ir.brilabex.zangemadrese.AppTestSupport.followStarted
import ir.brilabex.zangemadrese.AppTestSupport.idle
import ir.brilabex.zangemadrese.AppTestSupport.launchMain
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.ui.activities.FragmentDisplayActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 7: the device info page (the profile's name, held down) and the social links page (the contact dialog). */
@RunWith(RobolectricTestRunner::class)
class DeviceInfoAndSocialLinksTest {
    @Test
    fun profileNameOpensDeviceInfoAndContactUsOpensTheSocialLinks() = asOneRun {
        // A user of its own, whose Telegram and Instagram rewards are not the run user's.
        DataRepository.preferences.edit().putString("token", runBlocking { DataRepository.api.submitNewUser() }.user!!.usertoken).commit()
        // The device's Android ID (the host has none of its own).
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        // The fresh user's token was committed to preferences before this launch, so the app
        // starts as that user and not as the run user.
        val main = launchMain()
        val nav = main.findViewById<BottomNavigationView>(R.id.bottom_nav)
        nav.selectedItemId = R.id.menu_item_user_page
        idle()
        main.findViewById<View>(R.id.name).performLongClick()
        val info = followStarted(main) as FragmentDisplayActivity
        assertTrue(info.supportFragmentManager.fragments.single() is DeviceInfoFragment)
        assertEquals("Device info", info.findViewById<TextView>(R.id.title).text.toString())
        val text = info.findViewById<TextView>(R.id.device_info_text).text.toString()
        // The whole page text is passed as the assertion message, so a failure prints it; the
        // token must be the last thing on the page.
        assertTrue(text, text.contains("Android Id: a1b2c3d4e5f60718\nMarket: cafebazar") && text.endsWith("User Token: ${DataRepository.token}"))
        info.findViewById<View>(R.id.back_button).performClick()
        assertTrue(info.isFinishing)

        nav.selectedItemId = R.id.menu_item_my_studies
        idle()
        main.findViewById<View>(R.id.call_card).performClick()
        idle()
        // The contact dialog is a child of the More fragment, not of the activity, so it is taken
        // as the last fragment in that fragment's child manager, and its view holds the social
        // links entry.
        val more = main.supportFragmentManager.fragments.filterIsInstance<MoreMenuFragment>().single()
        (more.childFragmentManager.fragments.last() as DialogFragment).requireView().findViewById<View>(R.id.social_links).performClick()
        val links = followStarted(main) as FragmentDisplayActivity
        assertTrue(links.supportFragmentManager.fragments.single() is SocialLinksFragment)
        assertEquals("Follow us", links.findViewById<TextView>(R.id.title).text.toString())
        links.findViewById<View>(R.id.telegram_icon).performClick()
        // Each icon tap starts an intent, and only its data string is compared; Robolectric
        // records the intent without opening anything.
        assertEquals("https://t.me/", shadowOf(links).nextStartedActivity.dataString)
        links.findViewById<View>(R.id.instagram_icon).performClick()
        assertEquals("https://www.instagram.com/", shadowOf(links).nextStartedActivity.dataString)
    }
}
