/*
 * Handles the schedule edit button. In edit mode it shows a loading dialog with a refresh callback
 * for the fragment. Otherwise it opens the weekly schedule screen in edit mode at the fragment's
 * weekday and hands populateBooks to the result listener.
 */
package app.ui.screens

import android.content.Intent
import android.view.View
import ir.brilabex.zangemadrese.ui.activities.WeeklyScheduleActivity
import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog
import org.legobyte.onactivityresult.Proxy
import app.ui.screens.DataLoadHandler as ScheduleRefreshCallback
import app.ui.screens.ActivityResultHandler as ProxyResultListener

class ScheduleEditClickListener(
    private val fragment: WeeklyScheduleFragment,
    private val populateBooks: Runnable
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The weekday is read before the branch, but only the launch path uses it.
        val wd = fragment.dayOfWeek
        if (fragment.isEditMode) {
            LoadingDialog.show(fragment.requireContext(), ScheduleRefreshCallback(fragment))
        } else {
            Proxy.with(fragment.requireContext())
                .listener(ProxyResultListener(populateBooks)).launch(Intent(fragment.requireContext(), WeeklyScheduleActivity::class.java).also {
                    it.putExtra("edit-mode", true)
                    it.putExtra("initial-wd", wd)
                })
        }
    }
}
