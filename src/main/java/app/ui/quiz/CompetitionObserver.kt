/*
 * Each result first closes the loading dialog, and every path ends by finishing the current
 * activity. A failed call also shows an unknown-error toast. A usable answer first starts
 * QuizActivity, with an intent that QuizIntentInitializer fills from the fragment, the questions
 * and the result.
 */
package app.ui.quiz

import android.content.Intent
import android.widget.Toast
import androidx.lifecycle.Observer
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.remote.CompetitionsResponse
import ir.brilabex.zangemadrese.ui.activities.QuizActivity
import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog

/**
 * The competition's next question: it opens in a new quiz screen in place of this one; with no
 * question left (or a failed call) the quiz screen closes.
 */
class CompetitionObserver(
    private val loadingDialog: LoadingDialog,
    private val fragment: QuizQuestionFragment
) : Observer<Result<CompetitionsResponse>> {
    override fun onChanged(result: Result<CompetitionsResponse>) {
        loadingDialog.dismiss()
        // A fragment that is no longer attached has no screen to replace, so nothing more happens.
        val activity = fragment.activity ?: return
        val response = result.getOrNull()
        if (response == null)
            Toast.makeText(activity, R.string.error_unknown, Toast.LENGTH_SHORT).show()
        val questions = response?.question
        // A new screen needs at least one question and a non-null answers list; a successful
        // answer that lacks either just ends the quiz.
        if (!questions.isNullOrEmpty() && response.answers != null) {
            activity.startActivity(Intent(activity, QuizActivity::class.java).apply(QuizIntentInitializer(fragment, questions, result)))
        }
        // This runs after startActivity, so the new quiz screen takes this one's place instead of
        // stacking on top of it.
        activity.finish()
    }
}
