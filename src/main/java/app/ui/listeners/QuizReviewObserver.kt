/*
 * Turns fetched competition questions into a quiz launch. CompetitionLoadHandler supplies the
 * data, this observer starts QuizActivity through the onactivityresult Proxy, and
 * CompetitionTokenHandler handles that activity's result.
 */
package app.ui.listeners

import android.content.Intent
import android.widget.Toast
import androidx.lifecycle.Observer
import app.base.util.AndroidUtils
import app.core2.showResponseMessage
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog
import ir.brilabex.zangemadrese.data.model.QuizItem
import ir.brilabex.zangemadrese.data.remote.CompetitionsResponse
import ir.brilabex.zangemadrese.ui.activities.QuizActivity
import ir.brilabex.zangemadrese.ui.activities.QuizReviewActivity
import org.legobyte.onactivityresult.Proxy

/**
 * Observes the fetched competition questions. Unless the server answers with status 201,
 * opens [QuizActivity] with the first question and its answers.
 */
class QuizReviewObserver(
    private val loadingDialog: LoadingDialog,
    private val activity: QuizReviewActivity,
) : Observer<Result<CompetitionsResponse>> {

    override fun onChanged(qr: Result<CompetitionsResponse>) {
        // The dialog is dismissed first, so it closes on every outcome, including a failed fetch
        // and the no-more-questions case.
        loadingDialog.dismiss()
        // getOrNull turns a failed Result into null, so a failure goes to the else branch instead
        // of showing the toast.
        if (qr.getOrNull()?.singleResult?.statusCode == 201) {
            Toast.makeText(activity, AndroidUtils.getString(R.string.no_more_questions), Toast.LENGTH_SHORT).show()
        } else {
            // This runs before the Result is examined, so a null userCompetition throws even when
            // the fetch failed.
            val userCompetition = activity.getUserTapTrack().userCompetition!!
            qr.getOrNull()?.let { showResponseMessage(it) }
            val question = qr.getOrNull()?.question
            // Nothing is launched when the fetch failed or when the question list is null or
            // empty.
            if (!question.isNullOrEmpty()) {
                Proxy.with(activity)
                    .listener(CompetitionTokenHandler(activity, userCompetition))
                    .launch(Intent(activity, QuizActivity::class.java).apply {
                        // Only question[0] is sent. getOrThrow cannot throw here, because a
                        // non-empty question list means the fetch succeeded, but answers!! throws
                        // if answers is null.
                        putExtra(
                            "utt", activity.getUserTapTrack().copy(
                                quizItem = QuizItem(question[0], qr.getOrThrow().answers!!)
                            )
                        )
                    })
            }
        }
    }
}
