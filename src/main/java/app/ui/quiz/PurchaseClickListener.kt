/*
 * Dialog button listener that spends coins through ProfileViewModel. On a confirmed spend it
 * writes a purchase flag into the fragment's preferences, keyed by content id, and only then hands
 * the file to BankQuestionClickHandler.openContent.
 */
package app.ui.quiz

import android.content.Context
import android.content.DialogInterface
import android.widget.Toast
import app.base.util.AndroidUtils
import app.viewmodel.ContentViewModel
import app.viewmodel.ProfileViewModel
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.model.RemoteContent

/**
 * Opens a question bank file for 3 coins: once the server has taken them, the file is remembered
 * as bought ("<contentId>-purchased") and opened.
 */
class PurchaseClickListener(
    private val context: Context,
    private val profileViewModel: ProfileViewModel,
    private val fragment: QuizListFragment,
    private val content: RemoteContent,
    private val contentViewModel: ContentViewModel
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The result is observed on the fragment's view lifecycle, so an answer that arrives after
        // the view is destroyed is not delivered.
        profileViewModel.spendCoins(3, content.contentId).observe(fragment.viewLifecycleOwner) { result ->
            if (result.getOrNull()?.isResultOK == true) {
                fragment.prefs().edit().putBoolean(content.contentId + "-purchased", true).apply()
                BankQuestionClickHandler.openContent(fragment, content, contentViewModel)
            } else {
                // Both a failed call and an answer without an OK result end here: no flag is
                // written and the file does not open.
                Toast.makeText(context, AndroidUtils.getString(R.string.error_unknown), Toast.LENGTH_SHORT).show()
            }
        }
    }
}
