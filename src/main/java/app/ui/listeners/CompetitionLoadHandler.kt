/*
 * Takes the loading dialog, requests the competition questions for the stored token, and hands the
 * result to QuizReviewObserver.
 */
package app.ui.listeners

import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog
import app.viewmodel.CompetitionViewModel
import ir.brilabex.zangemadrese.ui.activities.QuizReviewActivity

class CompetitionLoadHandler(private val activity: QuizReviewActivity, private val token: String) : (LoadingDialog) -> Unit {
    override fun invoke(loadingDialog: LoadingDialog) {
        val competitionViewModel =
            activity.dependencies().viewModelProvider().get(CompetitionViewModel::class.java) as CompetitionViewModel
        val fetchCompetitionQuestions = competitionViewModel.fetchCompetitionQuestions(token, true)
        // The activity is the lifecycle owner, so results arrive only while it is active and none
        // arrive after it is destroyed.
        fetchCompetitionQuestions.observe(
            activity,
            QuizReviewObserver(loadingDialog, activity)
        )
    }
}
