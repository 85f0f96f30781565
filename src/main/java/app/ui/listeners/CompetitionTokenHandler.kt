/*
 * Runs as the result callback for the QuizActivity launched by QuizReviewObserver. It ignores the
 * request code, result code and data. It always fetches the competition again and passes the
 * result to QuizReviewCompetitionObserver.
 */
package app.ui.listeners

import android.content.Intent
import app.viewmodel.CompetitionViewModel
import ir.brilabex.zangemadrese.data.model.UserCompetition
import ir.brilabex.zangemadrese.ui.activities.QuizReviewActivity

class CompetitionTokenHandler(private val activity: QuizReviewActivity, private val competition: UserCompetition) : (Int, Int, Intent?) -> Unit {
    override fun invoke(requestCode: Int, resultCode: Int, data: Intent?) {
        val competitionViewModel =
            activity.dependencies().viewModelProvider().get(CompetitionViewModel::class.java) as CompetitionViewModel
        // If the given competition has no token, the tap track's competition token is used. If
        // that competition is null, !! throws.
        val token = competition.token ?: activity.getUserTapTrack().competition!!.token
        val loader = competitionViewModel.fetchCompetition(token)
        loader.observe(activity, QuizReviewCompetitionObserver(activity, competition))
    }
}
