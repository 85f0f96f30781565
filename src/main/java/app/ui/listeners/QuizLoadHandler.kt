/*
 * Takes the loading dialog, spends 3 coins through the given ProfileViewModel, and hands the
 * result and the dialog to QuizReviewResponseObserver for as long as the activity is alive.
 */
package app.ui.listeners

import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog
import app.viewmodel.ProfileViewModel
import ir.brilabex.zangemadrese.ui.activities.QuizReviewActivity

class QuizLoadHandler(private val viewModel: ProfileViewModel, private val activity: QuizReviewActivity) :
    (LoadingDialog) -> Unit {
    override fun invoke(loadingDialog: LoadingDialog) {
        val spendCoins = viewModel.spendCoins(3, "shit")
        spendCoins.observe(activity, QuizReviewResponseObserver(loadingDialog, activity))
    }
}
