/*
 * Submits the answer the user picked for a quiz question and, through a static helper, shows a
 * dialog naming the right answer's position. It runs as a callback that receives a LoadingDialog.
 * It reads the API and saved user token from CompetitionViewModel, posts the chosen answer, and
 * hands the result to AnswerResultObserver with the dialog, adapter, position and answer list.
 * showRetryDialog runs the given roleChecker through ConfirmClickListener when its confirm button
 * is pressed.
 */
package app.ui.quiz

import app.ui.adapter.AnswersAdapter
import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog
import app.util.asLiveData
import app.viewmodel.CompetitionViewModel
import app.base.util.AndroidUtils
import cn.pedant.SweetAlert.SweetAlertDialog
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.model.AnswersModel
import ir.brilabex.zangemadrese.data.model.QuestionModel

class AnswerSubmitHandler(
    private val fragment: QuizQuestionFragment,
    private val question: QuestionModel,
    private val answerAdapter: AnswersAdapter,
    private val position: Int,
    private val answers: ArrayList<AnswersModel>
) : (LoadingDialog) -> Unit {
    override fun invoke(ld: LoadingDialog) {
        val viewModel = fragment.viewModelHolder().provider().get(CompetitionViewModel::class.java)
        val questionToken = question.token
        val answerId = answerAdapter.getItem(position).id
        val api = viewModel.api
        // Falls back to an empty token when nothing is saved under "token".
        val userToken = viewModel.preference.getString("token", "")!!

        // The observer is bound to the fragment's view lifecycle, so a result arriving after the
        // view is destroyed is not delivered.
        api.submitAnswer(questionToken, answerId, userToken)
            .asLiveData(true)
            .observe(
                fragment.viewLifecycleOwner,
                AnswerResultObserver(ld, answerAdapter, position, fragment, answers)
            )
    }

    companion object {
        @JvmStatic
        fun showRetryDialog(
            answers: ArrayList<AnswersModel>,
            fragment: QuizQuestionFragment,
            roleChecker: Runnable
        ) {
            // 1-based position of the answer whose id is "1": a match at index 2 gives 3, and no
            // match gives -1 + 1 = 0.
            val rightIndex = answers.indexOfFirst { it.id == "1" } + 1
            val msg = AndroidUtils.formatString(R.string.p49_4, rightIndex.toString())

            val dialog = SweetAlertDialog(fragment.requireContext(), SweetAlertDialog.ERROR_TYPE)
            dialog.setTitleText(msg)
            // Not cancelable, so the user can only leave through the confirm button, which runs
            // roleChecker.
            dialog.setCancelable(false)
            val confirmText = AndroidUtils.getString(R.string.ok)
            dialog.setConfirmText(confirmText)
            // Also writes the label straight onto the button; the ?. skips this when getButton
            // returns null.
            dialog.getButton(SweetAlertDialog.BUTTON_CONFIRM)?.text = confirmText
            dialog.setConfirmClickListener(ConfirmClickListener(dialog, roleChecker))
            dialog.show()
        }
    }
}
