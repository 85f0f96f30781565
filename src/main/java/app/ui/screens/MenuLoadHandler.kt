/*
 * Loads the menu of one grade and hands the response to a SubRootsObserver, together with the
 * loading dialog, the add-book button and the lesson reload. The grade id comes from the
 * fragment's argument. When that argument is null or empty, the id comes from the profile view
 * model's current menu instead.
 */
package app.ui.screens

import androidx.appcompat.widget.AppCompatTextView
import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog
import app.viewmodel.MenuViewModel
import app.viewmodel.ProfileViewModel
import app.util.CallLiveData
import app.ui.screens.SubRootsObserver as MenuItemsObserver

internal class MenuLoadHandler(
    private val fragment: WeeklyScheduleFragment,
    private val addBookButton: AppCompatTextView,
    private val reloadLessons: Runnable
) : (LoadingDialog) -> Unit {
    override fun invoke(it: LoadingDialog) {
        var gradeId = fragment.gradeId
        if (gradeId == null || gradeId.isEmpty()) {
            val profileViewModel: ProfileViewModel =
                fragment.viewModelHost().provider().get(ProfileViewModel::class.java)
            // With no current menu this falls back to the fragment's argument again, which may
            // still be null or empty.
            gradeId = profileViewModel.currentMenu()?.id ?: fragment.gradeId
        }
        val menuViewModel = fragment.viewModelHost().provider().get(MenuViewModel::class.java)
        // gradeId!! throws when both sources gave null; an empty id is passed on as it is.
        CallLiveData(
            menuViewModel.apiService
                .getMenuById(gradeId!!), true
        ).observe(
            fragment.viewLifecycleOwner,
            MenuItemsObserver(it, fragment, addBookButton, reloadLessons)
        )
    }
}
