/*
 * Covers the profile tab and its edit form. The first test pushes a Profile into the repository's
 * LiveData and reads the tab's labels and the coin and diamond dialogs. The second fills every
 * field through the form and its dialogs and saves. It then checks the tab, the server's copy and
 * a restarted repository, and finally makes a second save that the server refuses. profileTab()
 * launches the main activity on the user tab, and texts() returns labels in the order of the ids
 * given, so each expected list follows that order.
 */
package app.ui.screens

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import app.data.repo.DataRepository
import app.widgets.datepicker.util.JalaliDate
import com.google.android.material.bottomnavigation.BottomNavigationView
import ir.brilabex.zangemadrese.AppTestSupport.asOneRun
import ir.brilabex.zangemadrese.AppTestSupport.idle
import ir.brilabex.zangemadrese.AppTestSupport.launchMain
import ir.brilabex.zangemadrese.AppTestSupport.restartedRepository
import ir.brilabex.zangemadrese.AppTestSupport.until
import ir.brilabex.zangemadrese.MainActivity
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.db.entities.MenuEntity
import ir.brilabex.zangemadrese.data.model.Profile
import ir.hamsaa.persiandatepicker.PersianDatePicker
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Jobs 1 and 2: the profile tab with its coin and diamond cards, and the edit form, kept over a restart. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    private fun profileTab() = launchMain().also {
        it.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.menu_item_user_page
        idle()
    }

    private fun MainActivity.texts(vararg ids: Int) = ids.map { findViewById<TextView>(it).text.toString() }

    /** The message of the status dialog that tapping card opens. */
    private fun MainActivity.cardDialog(card: Int): String {
        findViewById<View>(card).performClick()
        // The dialog is built after the click is handled, so the test polls until the latest
        // dialog has a title view and then returns its message.
        until { (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<TextView>(R.id.alertTitle) != null }
        return (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString()
    }

    @Test
    fun profileShowsTheUserAndItsCoinAndDiamondCardsExplainThem() = asOneRun {
        val main = profileTab()
        // Setting the LiveData directly skips the server; sex 1 is shown as "Boy", and the class
        // text comes from the class entity's title.
        DataRepository.profileLiveData.value = Profile("09120000075", 1, 0, "2617", "Ali", "Amini", "1394/2/3", coins = 60, diamonds = 4,
            classEntity = MenuEntity("2617", null, "Grade 3", null, 3, null))
        // An unread count of 2 appears as "2 new" on the messages card.
        DataRepository.unreadPrivateCount.value = 2
        idle()
        assertEquals(listOf("Ali Amini", "Grade 3", "Boy", "1394/2/3", "09120000075", "60", "4", "2 new"),
            main.texts(R.id.name, R.id.user_class, R.id.sex_value, R.id.birth_day_value, R.id.phone_value, R.id.coin_value,
                R.id.diamond_value, R.id.messagesValue))
        assertEquals(View.GONE, main.findViewById<View>(R.id.phoneVerifiedTickIcon).visibility)
        assertEquals("Coins open stories, quizzes and matches.", main.cardDialog(R.id.coinCard))
        assertEquals("One diamond for each right quiz answer.", main.cardDialog(R.id.diamondsCard))
    }

    @Test
    fun editedProfileIsSavedShownAndKeptOverARestartAndAFailedSaveSaysSo() = asOneRun {
        DataRepository.preferences.edit().putBoolean("verified", false).commit()
        val main = profileTab()
        main.findViewById<View>(R.id.edit_profile).performClick()
        idle()
        main.findViewById<EditText>(R.id.name_input).setText("Reza")
        main.findViewById<EditText>(R.id.fname_input).setText("Rahimi")
        main.findViewById<EditText>(R.id.city_input).setText("Tabriz")
        main.findViewById<EditText>(R.id.school_input).setText("Roshd")
        main.findViewById<View>(R.id.female).performClick()
        main.findViewById<View>(R.id.birth_day_input).performClick()
        val picker = ShadowDialog.getLatestDialog()
        // The picker's date is set directly and then confirmed, so the birth date input reads
        // 1396/5/20.
        picker.findViewById<PersianDatePicker>(R.id.date_picker).setDisplayPersianDate(JalaliDate().apply { setDate(1396, 5, 20) })
        picker.findViewById<View>(R.id.confirm_button).performClick()
        main.findViewById<View>(R.id.which_class_input).performClick()
        until { ShadowDialog.getLatestDialog().findViewById<RecyclerView?>(R.id.class_recycler_view)?.findViewHolderForAdapterPosition(2) != null }
        // The third class row (position 2) is chosen; it shows as "Grade 2", and the server stores
        // it as class id 2616.
        ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.class_recycler_view).findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        main.findViewById<View>(R.id.mobile_input).performClick()
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.mobile_input).setText("09120000076")
        // The phone number is typed into its own dialog and confirmed, which puts it in the form's
        // mobile field.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm_button).performClick()
        assertEquals(listOf("1396/5/20", "Grade 2", "09120000076"), main.texts(R.id.birth_day_input, R.id.which_class_input, R.id.mobile_input))
        main.findViewById<View>(R.id.save).performClick()
        // Saving is asynchronous; the updated toast marks its end, and idle lets the tab redraw
        // before its labels are read.
        until { ShadowToast.getTextOfLatestToast() == main.getString(R.string.user_profile_updated) }
        idle()

        val shown = listOf("Reza Rahimi", "Grade 2", "Girl", "1396/5/20", "09120000076")
        assertEquals(shown, main.texts(R.id.name, R.id.user_class, R.id.sex_value, R.id.birth_day_value, R.id.phone_value))
        val user = runBlocking { DataRepository.api.getOldProfileByPhone("09120000076") }.user!!
        // The server keeps the birth date as separate year, month and day strings and the female
        // choice as sex "2", while the local Profile uses a slash date and an Int sex.
        assertEquals(listOf("Reza", "Rahimi", "2", "1396", "5", "20", "Tabriz", "Roshd", "2616"),
            listOf(user.fullname, user.family, user.sex, user.birthyear, user.birthmonth, user.birthday, user.city, user.school, user.userClass))
        // The profile is read by reflection from the static profileLiveData of the class that
        // restartedRepository returns, so it must come from what the first save stored, not from
        // the running screen.
        @Suppress("UNCHECKED_CAST")
        val kept = (restartedRepository().getField("profileLiveData").get(null) as LiveData<Profile?>).value!!
        assertEquals(listOf("Reza", "Rahimi", 2, "1396/5/20", "Tabriz", "Roshd", "2616"),
            listOf(kept.name, kept.familyName, kept.sex, kept.birthDate, kept.city, kept.school, kept.classEntity?.id))

        main.findViewById<View>(R.id.edit_profile).performClick()
        idle()
        main.findViewById<EditText>(R.id.name_input).setText("Reza-Ali")
        main.findViewById<View>(R.id.save).performClick()
        // The second save must end with the submitting-error toast, and the server must still hold
        // the first saved name.
        until { ShadowToast.getTextOfLatestToast() == main.getString(R.string.problem_submitting_query) }
        assertEquals("Reza", runBlocking { DataRepository.api.getOldProfileByPhone("09120000076") }.user!!.fullname)
    }
}
