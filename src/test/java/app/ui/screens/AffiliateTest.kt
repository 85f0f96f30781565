/*
 * Drives the referral screen end to end under Robolectric, first signed out and then signed in.
 * The nested invite() helper taps the invite card of the same main activity each time and returns
 * the activity that tap started, so every phase gets a new screen built from the repository's
 * current state. Sign-in goes through the repository's verify step with the code the test server
 * recorded for the phone, which sets the token that coins() and the affiliate call need. The
 * referrer checks rely on that signed-in state and on the balance read just before them.
 */
package app.ui.screens

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.data.repo.DataRepository
import com.google.android.material.bottomnavigation.BottomNavigationView
import ir.brilabex.zangemadrese.AppTestSupport.asOneRun
import ir.brilabex.zangemadrese.AppTestSupport.followStarted
import ir.brilabex.zangemadrese.AppTestSupport.idle
import ir.brilabex.zangemadrese.AppTestSupport.launchMain
import ir.brilabex.zangemadrese.AppTestSupport.server
import ir.brilabex.zangemadrese.AppTestSupport.until
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.ui.activities.FragmentDisplayActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Job 4: the referral screen from the More tab's invite card, signed out and signed in. */
@RunWith(RobolectricTestRunner::class)
class AffiliateTest {
    /**
     * Reads the coin balance from the server's first status entry; it dereferences the token, so
     * it is only called after sign-in.
     */
    private fun coins() = DataRepository.api.getUserSekkeStatus(DataRepository.token!!).execute().body()!!.statuses!![0].sekke

    private fun Activity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun signedOutGoesToTheProfileSignedInSharesItsCodeAndTakesAReferrerOnce() = asOneRun {
        DataRepository.preferences.edit().putBoolean("verified", false).commit()
        val main = launchMain()
        main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.menu_item_my_studies
        idle()
        fun invite(): Activity {
            main.findViewById<View>(R.id.invite_card).performClick()
            // Returns the activity the click asked to start, so each call yields a separate
            // referral screen.
            return followStarted(main)!!
        }
        val signedOut = invite()
        assertTrue(signedOut.shown(R.id.nonVerifiedUserPanel) && !signedOut.shown(R.id.verifiedUserPanel))
        signedOut.findViewById<View>(R.id.btnProfile).performClick()
        val profile = followStarted(signedOut) as FragmentDisplayActivity
        assertTrue(profile.supportFragmentManager.fragments.single() is ProfileFragment)
        // Its edit button opens the form in the same screen.
        profile.findViewById<View>(R.id.edit_profile).performClick()
        idle()
        assertTrue(profile.supportFragmentManager.findFragmentById(R.id.contents_frame) is ProfileEditFragment)

        // Signed in as the sign-in screen does it, with the code the SMS carries.
        DataRepository.api.subscribeAppUser("09120000072").execute()
        // verify is a suspend function, hence runBlocking; it takes the number without the leading
        // zero that the subscribe call used.
        runBlocking { DataRepository.verify("9120000072", server.sentCode("09120000072")) }
        val own = DataRepository.api.getUserAffiliate(DataRepository.token!!).execute().body()!!
        val screen = invite()
        // The panel may change after the screen's own load, so the check polls rather than
        // asserting at once.
        until { screen.shown(R.id.verifiedUserPanel) }
        assertTrue(!screen.shown(R.id.nonVerifiedUserPanel) && screen.shown(R.id.submitRefContainer) && !screen.shown(R.id.refInfoContainer))
        assertEquals(listOf("Your code: ${own.useraffid}", "Friends you invited: 0 people"), listOf(screen.text(R.id.tvCode), screen.text(R.id.tvRefCount)))
        screen.findViewById<View>(R.id.btnCopy).performClick()
        assertEquals(own.useraffid, screen.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        screen.findViewById<View>(R.id.btnShare).performClick()
        // The share button starts an intent that wraps another under EXTRA_INTENT, and the inner
        // one must carry the server's affiliate message as its text.
        val share = shadowOf(screen).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(own.affmessage, share.getStringExtra(Intent.EXTRA_TEXT))

        // The balance is read before any referrer is set so the reward shows as a difference: 100
        // coins here must become 150 after a valid code.
        val coins = coins()
        fun submit(code: String) {
            screen.findViewById<EditText>(R.id.refInput).setText(code)
            screen.findViewById<View>(R.id.btnSaveRefInfo).performClick()
            idle()
        }
        // The user's own code must be refused with a toast and must leave the form open, so
        // another code can still be entered.
        submit(own.useraffid!!)
        assertEquals("that is your own code", ShadowToast.getTextOfLatestToast())
        assertTrue(screen.shown(R.id.submitRefContainer))
        submit("1001")
        until { screen.shown(R.id.refInfoContainer) }
        assertTrue(!screen.shown(R.id.submitRefContainer) && screen.text(R.id.tvRefInfo) == "Invited by: 1001 - Sara")
        assertEquals(coins + 50, coins()) // as the earn-coins row tells
        // The referrer is kept: the screen opened again shows it and asks for none.
        val again = invite()
        // Polling waits for the reopened screen to load the stored referrer before checking that
        // the form stays hidden.
        until { again.shown(R.id.refInfoContainer) }
        assertTrue(!again.shown(R.id.submitRefContainer))
    }
}
