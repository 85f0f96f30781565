/*
 * A one-shot reaction to an answer submission. It closes the loading dialog that covered the
 * request, then branches on the call's outcome and status code.
 */
package app.ui.quiz

import android.widget.Toast
import androidx.lifecycle.Observer
import app.ui.adapter.AnswersAdapter
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.model.AnswersModel
import ir.brilabex.zangemadrese.data.remote.CompetitionsResponse
import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog

/**
 * The server's verdict on an answer: right (or already answered) goes on to the next question; a
 * wrong one first shows the right answer. A failed call leaves the question to be answered again.
 */
class AnswerResultObserver(
    private val loadingDialog: LoadingDialog,
    private val adapter: AnswersAdapter,
    private val position: Int,
    private val fragment: QuizQuestionFragment,
    private val answers: ArrayList<AnswersModel>
) : Observer<Result<CompetitionsResponse>> {
    override fun onChanged(result: Result<CompetitionsResponse>) {
        loadingDialog.dismiss()
        // getOrNull turns a failed Result into null, so any failure of the call shows only the
        // unknown-error toast and does not reload the question.
        val response = result.getOrNull()
        when {
            response == null ->
                Toast.makeText(fragment.requireContext(), R.string.error_unknown, Toast.LENGTH_SHORT).show()
            // Status 203 opens the retry dialog with the answers list and a Runnable that calls
            // loadCompetition. Every other status reloads at once.
            response.statusCode == WRONG_ANSWER ->
                AnswerSubmitHandler.showRetryDialog(answers, fragment, Runnable { fragment.loadCompetition() })
            else -> fragment.loadCompetition()
        }
    }

    companion object {
        /** The server's code for a wrong answer. */
        const val WRONG_ANSWER = 203
    }
}
