/*
 * Checks the first-launch info dialog and the class chooser through the main screen, the profile
 * saved on the server and a rebuilt repository that stands for the next start of the app. Helpers
 * read the newest dialog, find the info dialog, pick a class by position and count the playback
 * threads still alive. restartedClass reads the class a fresh repository would restore, so the
 * tests can check what survives a restart. Steps follow the user: close or fill the dialog, enter
 * a mobile number, choose a class, confirm and read the reward.
 */
package ir.brilabex.zangemadrese

import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import app.data.repo.DataRepository
import app.ui.screens.MoreMenuFragment
import app.viewmodel.ProfileViewModel
import com.google.android.material.bottomnavigation.BottomNavigationView
import ir.brilabex.zangemadrese.AppTestSupport.idle
import ir.brilabex.zangemadrese.AppTestSupport.launchMain
import ir.brilabex.zangemadrese.AppTestSupport.restartedRepository
import ir.brilabex.zangemadrese.AppTestSupport.until
import ir.brilabex.zangemadrese.data.db.entities.MenuEntity
import ir.brilabex.zangemadrese.ui.submitinfo.InfoDialog
import ir.brilabex.zangemadrese.ui.submitinfo.MobileInputDialog
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The first-launch info dialog and the class chooser with the class kept over a restart. */
@RunWith(RobolectricTestRunner::class)
class FirstLaunchTest {
    private fun latest(): Dialog = ShadowDialog.getLatestDialog()

    /**
     * The info dialog shown last, or null when none was shown.
     */
    private fun infoDialog() = ShadowDialog.getShownDialogs().filterIsInstance<InfoDialog>().lastOrNull()

    /** Picks the class at position in the class chooser just opened (menu 2614, in sort order). */
    private fun pickClass(position: Int): List<String> {
        // Waits until the newest dialog holds the class list, i.e. the chooser has opened.
        until { latest().findViewById<RecyclerView?>(R.id.class_recycler_view) != null }
        val chooser = latest()
        val list = chooser.findViewById<RecyclerView>(R.id.class_recycler_view)
        idle()
        // All titles are read before the click, because the click closes the chooser and its
        // views.
        val titles = (0 until list.adapter!!.itemCount).map {
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.text1).text.toString()
        }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        assertFalse(chooser.isShowing)
        return titles
    }

    /** The players not released: each keeps its playback thread. */
    private fun playbackThreads() = Thread.getAllStackTraces().keys.count { it.name == "ExoPlayer:Playback" && it.isAlive }

    /** The class that the next start of the app restores. */
    @Suppress("UNCHECKED_CAST")
    private fun restartedClass() =
        (restartedRepository().getField("menuEntityLiveData").get(null) as LiveData<MenuEntity?>).value

    @Test
    fun infoDialogRefusesAWrongMobileAndSavesTheProfileWithItsReward() {
        launchMain()
        val info = infoDialog()!!
        info.findViewById<View>(R.id.btn_close).performClick()
        (latest() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertTrue(info.isShowing)

        info.findViewById<View>(R.id.sex_girl).performClick()
        info.findViewById<View>(R.id.phone_value).performClick()
        val mobile = latest() as MobileInputDialog
        // A number not in the expected mobile form keeps the input dialog open.
        mobile.findViewById<EditText>(R.id.mobile_input).setText("0812345678")
        mobile.findViewById<View>(R.id.confirm_button).performClick()
        assertTrue(mobile.isShowing)
        mobile.findViewById<EditText>(R.id.mobile_input).setText("09120000040")
        mobile.findViewById<View>(R.id.confirm_button).performClick()
        assertFalse(mobile.isShowing)
        info.findViewById<View>(R.id.which_class_input).performClick()
        pickClass(1)
        // Position 1 in the chooser is Grade 1, after Preschool at 0.
        assertEquals("Grade 1", info.findViewById<TextView>(R.id.which_class_input).text.toString())

        val players = playbackThreads()
        info.findViewById<View>(R.id.confirm_button).performClick()
        until { latest().findViewById<View?>(R.id.desc) != null }
        // The reward dialog's text must contain 40.
        assertTrue(latest().findViewById<TextView>(R.id.desc).text.contains("40"))
        until { playbackThreads() <= players } // the reward's sound (not served here) fails and its player is released
        val user = runBlocking { DataRepository.api.getOldProfileByPhone("09120000040") }.user!!
        // Tapping the girl option saves sex "2"; Grade 1 is saved as class 2615.
        assertEquals(listOf("2", "2615"), listOf(user.sex, user.userClass))
        latest().findViewById<View>(R.id.confirm_button).performClick()
        assertFalse(info.isShowing)

        assertEquals("2615", restartedClass()?.id)
        launchMain()
        // Launching again shows no second info dialog: the total shown stays one.
        assertEquals(1, ShadowDialog.getShownDialogs().count { it is InfoDialog })
    }

    @Test
    fun classPickedInTheMoreTabIsKeptOverARestart() {
        val main = launchMain()
        val info = infoDialog()!!
        info.findViewById<View>(R.id.btn_close).performClick()
        (latest() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertFalse(info.isShowing)

        main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.menu_item_my_studies
        idle()
        val more = main.supportFragmentManager.fragments.filterIsInstance<MoreMenuFragment>().single()
        more.requireView().findViewById<View>(R.id.whichClassCard).performClick()
        val titles = pickClass(3)
        idle()
        // Seven classes in sort order, whose ids follow their positions: position 1 is 2615, so
        // position 3, Grade 3, is 2617.
        assertEquals(listOf("Preschool", "Grade 1", "Grade 2", "Grade 3", "Grade 4", "Grade 5", "Grade 6"), titles)
        assertEquals("2617", main.viewModelProvider.get(ProfileViewModel::class.java).getClassEntity()?.id)
        assertEquals("2617", restartedClass()?.id)
        // Without a saved profile the class is restored from its own entry.
        DataRepository.preferences.edit().remove("profile").commit()
        assertEquals("2617", restartedClass()?.id)
    }
}
