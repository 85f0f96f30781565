/*
 * Takes the loading dialog, spends 5 coins on the given content through ProfileViewModel, and
 * hands the outcome to EntertainmentContentObserver with the dialog and the content.
 */
package app.ui.listeners

import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog
import ir.brilabex.zangemadrese.data.model.RemoteContent
import app.viewmodel.ProfileViewModel
import ir.brilabex.zangemadrese.ui.activities.EntertainmentActivity

class ContentLoadHandler(private val activity: EntertainmentActivity, private val content: RemoteContent) : (LoadingDialog) -> Unit {
    override fun invoke(loadingDialog: LoadingDialog) {
        val spendCoins = activity.viewModelHolder.provider.get(ProfileViewModel::class.java).spendCoins(5, content.contentId)
        // The observer is bound to the activity's lifecycle, so no result is delivered after the
        // activity is destroyed.
        spendCoins.observe(activity, EntertainmentContentObserver(loadingDialog, activity, content))
    }
}
