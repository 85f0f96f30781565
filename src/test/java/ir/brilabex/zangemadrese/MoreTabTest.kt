/*
 * Opens the More tab of the main screen and taps each card, checking the dialog, page, link or
 * reward it leads to. The tap helper clicks a card, lets pending work run and pops the next
 * started intent, or null when the card only opened a dialog. Social cards are checked against the
 * server's coin status: each pays once, and a second tap adds nothing. The skin test checks the
 * picked skin's colour on the status bar of this screen and of the next one.
 */
package ir.brilabex.zangemadrese

import android.content.Intent
import android.view.View
import android.webkit.WebView
import app.data.repo.DataRepository
import app.ui.screens.AffiliateFragment
import app.ui.screens.InfoDialog
import app.ui.screens.MoreMenuFragment
import app.ui.screens.SettingsDialog
import app.ui.screens.SupportDialog
import app.ui.skin.SkinManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import ir.brilabex.zangemadrese.AppTestSupport.idle
import ir.brilabex.zangemadrese.AppTestSupport.launchMain
import ir.brilabex.zangemadrese.AppTestSupport.until
import ir.brilabex.zangemadrese.ui.activities.FragmentDisplayActivity
import ir.brilabex.zangemadrese.ui.activities.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The More tab: each card does what it says; the class card is in FirstLaunchTest. */
@RunWith(RobolectricTestRunner::class)
class MoreTabTest {
    /**
     * Reads the first coin status for the signed-in token; the token must be set.
     */
    private fun coinStatus() = DataRepository.api.getUserSekkeStatus(DataRepository.token!!).execute().body()!!.statuses!![0]

    /** The main screen on its More tab, and the tab's fragment. */
    private fun moreTab(): Pair<MainActivity, MoreMenuFragment> {
        val main = launchMain()
        main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.menu_item_my_studies
        idle()
        return main to main.supportFragmentManager.fragments.filterIsInstance<MoreMenuFragment>().single()
    }

    @Test
    fun moreTabCardsOpenTheirDialogsPagesAndRewards() {
        val (main, more) = moreTab()
        fun tap(card: Int): Intent? {
            more.requireView().findViewById<View>(card).performClick()
            idle()
            return shadowOf(main).nextStartedActivity
        }

        for ((card, dialog) in listOf(R.id.call_card to SupportDialog::class, R.id.about_card to SettingsDialog::class,
                R.id.theme_card to InfoDialog::class)) {
            tap(card)
            // Each of these cards opens its dialog as the last child fragment of the More tab.
            assertTrue(dialog.isInstance(more.childFragmentManager.fragments.last()))
        }
        val invite = tap(R.id.invite_card)!!
        // The invite card's intent builds a display screen that hosts only the affiliate page.
        val display = Robolectric.buildActivity(FragmentDisplayActivity::class.java, invite).setup().get()
        assertTrue(display.supportFragmentManager.fragments.single() is AffiliateFragment)
        assertEquals("http://website.example/", tap(R.id.arashana_website_card)!!.dataString)
        assertEquals("http://publisher.example/fa/", tap(R.id.website_card)!!.dataString)
        // The privacy card starts a web view screen, which loads the privacy page.
        val privacy = Robolectric.buildActivity(WebViewActivity::class.java, tap(R.id.privacy_card)).setup().get()
        assertEquals("https://example.com/privacy", shadowOf(privacy.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
        assertTrue(tap(R.id.chat_card)!!.dataString!!.startsWith("https://wa.me/"))

        // E.g. 50 coins become 50 + 25 for instagram + 20 for telegram = 95.
        val coins = coinStatus().sekke
        assertEquals("https://www.instagram.com/", tap(R.id.instagram_card)!!.dataString)
        // The link opens at once, but the reward is paid by the server later, hence the wait.
        until { coinStatus().instagram }
        assertEquals("https://t.me/", tap(R.id.telegram_card)!!.dataString)
        until { coinStatus().telegram }
        assertEquals(coins + 25 + 20, coinStatus().sekke)
        // Second taps open the links again but pay nothing.
        tap(R.id.instagram_card)
        tap(R.id.telegram_card)
        idle()
        assertEquals(coins + 25 + 20, coinStatus().sekke)
    }

    @Test
    fun aPickedSkinColoursTheStatusBarOfThisAndTheNextScreen() {
        val (main, more) = moreTab()
        more.requireView().findViewById<View>(R.id.theme_card).performClick()
        idle()
        val skins = (more.childFragmentManager.fragments.last() as InfoDialog).requireView()
        // The last skin that is not current is picked, so the change is visible.
        val picked = SkinManager.skins.last { it != SkinManager.currentSkin.value }
        // The row is taken by its child index, which matches its position only while every skin
        // row is laid out.
        skins.findViewById<RecyclerView>(R.id.recycler_view).getChildAt(SkinManager.skins.indexOf(picked)).performClick()
        skins.findViewById<View>(R.id.confirm_button).performClick()
        idle()
        assertEquals(picked.primaryColor, main.window.statusBarColor)
        more.requireView().findViewById<View>(R.id.invite_card).performClick()
        val next = Robolectric.buildActivity(FragmentDisplayActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // The next screen started from this one uses the same skin colour.
        assertEquals(picked.primaryColor, next.window.statusBarColor)
    }
}
