/*
 * Drives the phone sign-in under Robolectric, starting from an unconfirmed profile's confirm
 * button on the user page. The helper stores that profile, launches the main screen and taps
 * confirm. The first test follows the started sign-in activity through a refused code, a resend
 * and the right code. It then checks the activity's result, the saved token and the tick on the
 * profile tab. The second test recreates the sign-in activity and checks the number is still
 * there, and the third checks that short input is never sent, that back returns to the number, and
 * how a 205 answer is shown.
 */
package ir.brilabex.zangemadrese.ui.verify

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.data.repo.DataRepository
import com.google.android.material.bottomnavigation.BottomNavigationView
import ir.brilabex.zangemadrese.AppTestSupport.app
import ir.brilabex.zangemadrese.AppTestSupport.asOneRun
import ir.brilabex.zangemadrese.AppTestSupport.followStarted
import ir.brilabex.zangemadrese.AppTestSupport.idle
import ir.brilabex.zangemadrese.AppTestSupport.launchMain
import ir.brilabex.zangemadrese.AppTestSupport.pointAtServer
import ir.brilabex.zangemadrese.AppTestSupport.server
import ir.brilabex.zangemadrese.AppTestSupport.until
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.model.Profile
import ir.brilabex.zangemadrese.data.remote.BaseResponse
import ir.brilabex.zangemadrese.ui.activities.AuthenticateActivity
import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The phone sign-in from the profile's confirm button, and the rules it rests on. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    /**
     * Gives the fragment now shown in status_view_container; the cast means that calling it on any
     * other activity throws ClassCastException.
     */
    private fun Activity.screen() = (this as AuthenticateActivity).supportFragmentManager.findFragmentById(R.id.status_view_container)

    /**
     * Sets the text before clicking so the click handler reads it, then calls idle() before
     * returning.
     */
    private fun Activity.enter(input: Int, text: String, button: Int) {
        findViewById<EditText>(input).setText(text)
        findViewById<View>(button).performClick()
        idle()
    }

    /** A user who gave a mobile number (info dialog or edit form) and has not confirmed it taps confirm on the profile tab. */
    private fun confirmPhoneFromProfile(mobile: String): Activity {
        val profile = Profile(mobile = mobile, name = "Nima")
        // commit() writes synchronously, so the unconfirmed profile (verified false) is stored
        // before launchMain runs.
        DataRepository.preferences.edit().putString("profile", DataRepository.gson.toJson(profile)).putBoolean("verified", false).commit()
        DataRepository.profileLiveData.value = profile
        val main = launchMain()
        // confirm_phone is looked up only after the user page is selected and idle() has run.
        main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.menu_item_user_page
        idle()
        main.findViewById<View>(R.id.confirm_phone).performClick()
        return main
    }

    @Test
    fun signInRefusesAWrongCodeThenReturnsOkAndTheProfileShowsSignedIn() = asOneRun {
        val mobile = "09120000071"
        val main = confirmPhoneFromProfile(mobile)
        val auth = followStarted(main)!!
        // 09120000071 arrives as 9120000071: the input holds the number without its leading 0.
        assertEquals("9120000071", auth.findViewById<EditText>(R.id.phone_input).text.toString())
        auth.findViewById<View>(R.id.confirm_phone).performClick()
        until { auth.screen() is CodeEntryFragment }

        val sent = server.sentCode(mobile)!!
        // Picks a code sure to differ from the sent one: 11111, or 22222 when 11111 was the code
        // sent.
        auth.enter(R.id.code_input, if (sent == "11111") "22222" else "11111", R.id.confirm_button)
        assertEquals("wrong code", ShadowToast.getTextOfLatestToast())
        assertFalse(auth.isFinishing)
        auth.findViewById<View>(R.id.resend_code).performClick()
        idle()
        assertEquals("code sent", ShadowToast.getTextOfLatestToast())
        assertEquals("", auth.findViewById<EditText>(R.id.code_input).text.toString())
        // Reads the code again instead of reusing sent, since the resend may have issued a new
        // one.
        auth.enter(R.id.code_input, server.sentCode(mobile)!!, R.id.confirm_button)
        until { auth.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(auth).resultCode)
        // The saved token must be that of the user the server finds for this same number.
        assertEquals(runBlocking { DataRepository.api.getOldProfileByPhone(mobile) }.user!!.usertoken, DataRepository.token)
        idle()
        assertEquals(View.GONE, main.findViewById<View>(R.id.confirm_phone).visibility)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.phoneVerifiedTickIcon).visibility)
    }

    @Test
    fun theNumberStaysWhenTheSignInScreenIsTurned() = asOneRun {
        val main = confirmPhoneFromProfile("09120000072")
        // recreate() tears down the sign-in activity and rebuilds it, so this checks that the
        // number outlives the rebuild.
        val auth = Robolectric.buildActivity(AuthenticateActivity::class.java, shadowOf(main).nextStartedActivity).setup().recreate().get()
        assertEquals("9120000072", auth.findViewById<EditText>(R.id.phone_input).text.toString())
    }

    @Test
    fun shortNumbersAndCodesAreNotSentBackReturnsToTheNumberAnd205AsksToSignOutElsewhere() {
        pointAtServer()
        val intent = Intent(app, AuthenticateActivity::class.java).putExtra("phone", "0912345")
        val auth = Robolectric.buildActivity(AuthenticateActivity::class.java, intent).setup().get()
        val phoneScreen = auth.screen() as PhoneVerificationFragment
        auth.findViewById<View>(R.id.confirm_phone).performClick()
        idle()
        // 0912345 has only seven digits: tapping confirm opens no dialog and leaves no code on the
        // server.
        assertNull(ShadowDialog.getLatestDialog())
        assertNull(server.sentCode("0912345"))

        auth.enter(R.id.phone_input, "9120000074", R.id.confirm_phone)
        until { auth.screen() is CodeEntryFragment }
        // An unchanged count of shown dialogs after the four-digit 1234 shows that the short code
        // opened no dialog.
        val dialogs = ShadowDialog.getShownDialogs().size
        auth.enter(R.id.code_input, "1234", R.id.confirm_button)
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size)
        auth.findViewById<View>(R.id.back_button).performClick()
        idle()
        assertTrue(auth.screen() is PhoneVerificationFragment)

        // The shown server never answers 205, so the answer is built by hand and given straight to
        // the observer.
        val answer = BaseResponse().apply { singleResult = BaseResponse.Result(false, 205, "") }
        VerifyResponseObserver(LoadingDialog(auth), phoneScreen, "+98", "9120000074").onChanged(Result.success(answer))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(auth.getString(R.string.login_error_multiple_session), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }
}
