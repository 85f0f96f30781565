/*
 * Checks the two dialogs the main screen can raise at launch: the update offer and the notice
 * shown on Wi-Fi. The Wi-Fi state is set on the connectivity shadow before launch, so the main
 * screen sees it from its start. Dialogs are found among all shown dialogs by their content, so
 * other dialogs opened at launch do not get in the way.
 */
package ir.brilabex.zangemadrese

import android.content.ContextWrapper
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import ir.brilabex.zangemadrese.AppTestSupport.app
import ir.brilabex.zangemadrese.AppTestSupport.until
import lib.core.base.ui.dialog.LayoutDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo

/** Job 9: the update dialog and the Wi-Fi notice on the main screen. */
@RunWith(RobolectricTestRunner::class)
class MainDialogsTest {
    /** The server's latest version (seed 52800) is above the app's 52700: the update dialog offers it. */
    @Test
    fun updateDialogOffersNewerVersion() {
        val main = AppTestSupport.launchMain()
        // The single shown dialog that has an update button; the test fails when none or several
        // do.
        val dialog = ShadowDialog.getShownDialogs().filterIsInstance<LayoutDialog>().single { it.findViewById<View>(R.id.btnUpdate) != null }
        assertEquals("A new version is available (version 5.28.0)", dialog.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals("New matches and faster lessons.", dialog.findViewById<TextView>(R.id.tvMessage).text.toString())
        dialog.findViewById<View>(R.id.btnUpdate).performClick()
        // The update button starts a view intent and closes the dialog.
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).nextStartedActivity.action)
        assertFalse(dialog.isShowing)
    }

    /** On Wi-Fi, the profile (with the coin status) shows the notice, whose OK closes the app. */
    @Test
    fun wifiNoticeClosesTheApp() {
        // An active, connected Wi-Fi network is set before the main screen is launched.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        val main = AppTestSupport.launchMain()
        val text = main.getString(R.string.wifi_limited_message)
        // Matches a showing alert dialog with the notice text whose context, unwrapped through
        // each ContextWrapper's base, is this main screen, so a dialog of another activity is not
        // taken.
        val notice = { ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
            .firstOrNull { it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text?.toString() == text
                && generateSequence(it.context) { c -> (c as? ContextWrapper)?.baseContext }.any { c -> c === main } } }
        until { notice() != null }
        notice()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppTestSupport.idle(100)
        // OK on the notice finishes the main screen.
        assertTrue(main.isFinishing)
    }
}
