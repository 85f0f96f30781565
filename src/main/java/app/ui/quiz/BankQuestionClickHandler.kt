/*
 * Handles a tap on a question-bank item by opening its content, offering a coin purchase, or
 * pointing the user to the store. Ownership is checked first through a per-content flag in the
 * fragment's preferences, then through StoreViewModel for the tapped lesson. When the item is not
 * owned and starter is 1, a user with at least 3 coins is offered a purchase through
 * PurchaseClickListener; otherwise they get a store prompt. Any other starter value marks the
 * content purchased and opens it. openContent launches the file URL and reports the view to
 * ContentViewModel.
 */
package app.ui.quiz

import androidx.appcompat.app.AlertDialog
import app.util.ContentLauncher
import app.viewmodel.ContentViewModel
import app.viewmodel.ProfileViewModel
import app.viewmodel.StoreViewModel
import app.match.quiz.NoOpDialogListener
import app.base.util.AndroidUtils
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.model.BankQuestion
import ir.brilabex.zangemadrese.data.model.RemoteContent

class BankQuestionClickHandler(
    private val fragment: QuizListFragment,
    private val viewModel: ContentViewModel
) : (BankQuestion, Int) -> Unit {
    override fun invoke(item: BankQuestion, position: Int) {
        val data = item.content

        // Items without content do nothing on tap.
        if (data != null) {
            val sharedPrefs = fragment.prefs()
            val context = fragment.requireContext()
            // The key is contentId followed by "-purchased", so contentId "42" gives
            // "42-purchased"; a missing key reads as false.
            val checkPaid = sharedPrefs.getBoolean(data.contentId + "-purchased", false)
            // StoreViewModel is only consulted when the saved flag is false.
            val purchased =
                if (checkPaid) checkPaid else fragment.viewModelHolder().provider()
                    .get(StoreViewModel::class.java)
                    .isPurchased(fragment.userTapTrack.lesson)

            if (purchased)
                openContent(fragment, data, viewModel)
            else {
                if (fragment.userTapTrack.starter == 1) {
                    val profileViewModel =
                        fragment.viewModelHolder().provider().get(ProfileViewModel::class.java)

                    // The 3 here matches the coin count shown in the purchase message below.
                    if (profileViewModel.hasEnoughCoins(3)) {
                        val builder = AlertDialog.Builder(context)
                        // dialog message
                        builder.setMessage(AndroidUtils.formatString(R.string.msg_buy_bank_category, 3))
                        // A null listener makes this button simply close the dialog.
                        val dialogBuilder = builder.setNegativeButton(R.string.pay_suspend_question, null)
                        dialogBuilder.setNeutralButton(R.string.help, HelpClickListener(context))
                        dialogBuilder.setPositiveButton(
                            R.string.ok,
                            PurchaseClickListener(context, profileViewModel, fragment, data, viewModel)
                        )
                            .show()
                    } else {
                        val builder = AlertDialog.Builder(context)
                        builder.setMessage(R.string.buy_question)
                        builder.setPositiveButton(R.string.ok, OpenStoreClickListener(context))
                            .setNegativeButton(R.string.pay_suspend_question, NoOpDialogListener.INSTANCE)
                            .show()
                    }
                }
                else {
                    // Saving the flag makes later taps on this item open it directly without the
                    // store check.
                    sharedPrefs.edit().putBoolean(data.contentId + "-purchased", true).apply()

                    openContent(fragment, data, viewModel)
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun openContent(fragment: QuizListFragment, content: RemoteContent, viewModel: ContentViewModel) {
            val context = fragment.requireContext()
            ContentLauncher.open(context, content.fileUrl)
            // Reports the content as viewed right after handing its URL to ContentLauncher.
            viewModel.submitViewed(content.contentId, null, null)
        }
    }
}
