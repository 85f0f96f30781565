/*
 * Tests the weekly schedule screen, where one WeeklyScheduleActivity shows the saved schedule and
 * a second, started with the "edit-mode" extra, edits it. The first test adds lessons to Saturday
 * through the book and bell list dialogs, then removes one lesson and moves the other to a new
 * bell. It then saves, hands the editor's result back to the viewing screen by hand, and checks
 * each day. The helpers find views inside the schedule fragment, tap a weekday and pick from the
 * latest list dialog. Each helper runs the main looper afterwards, so the app's reaction is in
 * place before the next step.
 */
package app.ui.screens

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.action.ActionData
import app.action.ActionHandler
import app.ui.adapter.TemporaryBookScheduleAdapter
import app.ui.adapter.WeeklyScheduleAdapter
import app.viewmodel.ProfileViewModel
import ir.brilabex.zangemadrese.AppTestSupport.app
import ir.brilabex.zangemadrese.AppTestSupport.followStarted
import ir.brilabex.zangemadrese.AppTestSupport.idle
import ir.brilabex.zangemadrese.AppTestSupport.launchMain
import ir.brilabex.zangemadrese.AppTestSupport.until
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.db.entities.MenuEntity
import ir.brilabex.zangemadrese.ui.activities.WeeklyScheduleActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Job 7: the weekly schedule, edited per weekday and saved to the database, then shown by day. */
@RunWith(RobolectricTestRunner::class)
class WeeklyScheduleTest {
    /**
     * Views are looked up inside the fragment's own view, since the schedule lives in the
     * weekly_schedule_container fragment rather than directly in the activity layout.
     */
    private fun WeeklyScheduleActivity.fragment() =
        supportFragmentManager.findFragmentById(R.id.weekly_schedule_container) as WeeklyScheduleFragment
    private fun WeeklyScheduleActivity.find(id: Int) = fragment().requireView().findViewById<View>(id)

    /** Taps a weekday of the strip: 0 is Saturday ... 5 Thursday. */
    private fun WeeklyScheduleActivity.day(position: Int) {
        val days = find(R.id.week_days_list_view) as RecyclerView
        // The weekday strip is filled after the screen is built, so the row is waited for before
        // it is tapped.
        until { days.findViewHolderForAdapterPosition(position) != null }
        days.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    /** Picks an item of the list dialog that is showing. */
    private fun pick(item: Int) {
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // performItemClick needs a row view; getView builds one from the dialog's own adapter, and
        // the position doubles as the row id.
        list.performItemClick(list.adapter.getView(item, null, list), item, item.toLong())
        idle()
    }

    /**
     * The adapter type depends on the mode: the editor holds a TemporaryBookScheduleAdapter and
     * the viewing screen a WeeklyScheduleAdapter, so callers cast the result.
     */
    private fun lessons(screen: WeeklyScheduleActivity) = (screen.find(R.id.lessons_list_view) as RecyclerView).adapter

    @Test
    fun twoLessonsAddedToSaturdayOneRemovedAreSavedAndShownOnSaturdayOnly() {
        val main = launchMain()
        // A class is saved before the schedule opens so the editor has books of that grade to
        // offer.
        ProfileViewModel(app).saveClass(MenuEntity("2615", "2614", "Grade 1", null, 1, "sku-01")) // the books of grade 1
        ActionHandler.handle(ActionData.parse(main, "#weeklyschedule"))
        val view = followStarted(main) as WeeklyScheduleActivity
        // With nothing saved yet, the viewing screen shows its empty panel.
        until { view.find(R.id.empty_state_panel).visibility == View.VISIBLE }
        view.find(R.id.add_weekly_schedule_button).performClick()
        val editing = shadowOf(view).nextStartedActivity
        assertTrue(editing.getBooleanExtra("edit-mode", false))
        // Robolectric only records the start, so the editing intent is built into its own activity
        // here.
        val edit = Robolectric.buildActivity(WeeklyScheduleActivity::class.java, editing).setup().get()

        edit.day(0)
        for (book in 0..1) { // Persian at bell 1, Maths at bell 2
            // The previous dialog is kept so the wait below accepts only the dialog this tap
            // opens, not the one left from the last round.
            val before = ShadowDialog.getLatestDialog()
            edit.find(R.id.add_book).performClick()
            until { ShadowDialog.getLatestDialog().let { it !== before && it is AlertDialog && it.listView != null } }
            // Two picks per round: first the book, then its bell; using the same index pairs book
            // 0 with bell 1 and book 1 with bell 2.
            pick(book)
            pick(book)
        }
        val added = lessons(edit) as TemporaryBookScheduleAdapter
        assertEquals(listOf("Persian" to 1, "Maths" to 2), added.items.map { it.book.name to it.bellNumber })
        // Switching days shows that the added lessons belong to Saturday only.
        edit.day(1) // Sunday has none
        assertEquals(0, lessons(edit)!!.itemCount)
        edit.day(0)
        val rows = edit.find(R.id.lessons_list_view) as RecyclerView
        until { rows.findViewHolderForAdapterPosition(0) != null }
        // Tapping the first row's book title opens a confirmation whose positive button removes
        // that lesson, leaving one of the two.
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.book_title).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(1, lessons(edit)!!.itemCount)
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.bell_number).performClick()
        // Index 2 of the bell list is the third bell, so the remaining lesson's label must read
        // item_bell_names[2].
        pick(2) // Maths moves to bell 3
        assertEquals(app.resources.getStringArray(R.array.item_bell_names)[2],
            rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.bell_number).text.toString())
        edit.find(R.id.confirm_button).performClick() // saves
        // The confirm button saves the schedule and finishes the editor with RESULT_OK.
        until { edit.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(edit).resultCode)

        // The editor's result is handed back by hand, since Robolectric does not deliver it; after
        // that the viewing screen is expected to show the saved lessons.
        shadowOf(view).receiveResult(editing, Activity.RESULT_OK, null)
        view.day(0)
        until { (lessons(view) as? WeeklyScheduleAdapter)?.itemCount == 1 }
        assertEquals(listOf("Maths" to 3), (lessons(view) as WeeklyScheduleAdapter).items.map { it.bookTitle to it.bellNumber })
        view.day(1)
        until { view.find(R.id.empty_state_panel).visibility == View.VISIBLE }
    }

    @Test
    fun theScheduleIsShownOnceAfterTheScreenTurns() {
        val main = launchMain()
        ActionHandler.handle(ActionData.parse(main, "#weeklyschedule"))
        // recreate() destroys and rebuilds the activity as a screen turn does; a fragment added
        // again on every onCreate would make the count 2.
        val view = Robolectric.buildActivity(WeeklyScheduleActivity::class.java, shadowOf(main).nextStartedActivity).setup().recreate().get()
        assertEquals(1, view.supportFragmentManager.fragments.count { it is WeeklyScheduleFragment })
    }
}
