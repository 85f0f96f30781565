/*
 * Fills an Intent with a UserTapTrack copy under "utt" whose quizItem pairs the first fetched
 * question with the answers from the competition response.
 */
package app.ui.quiz

import android.content.Intent
import ir.brilabex.zangemadrese.data.model.QuestionModel
import ir.brilabex.zangemadrese.data.model.QuizItem
import ir.brilabex.zangemadrese.data.remote.CompetitionsResponse

class QuizIntentInitializer(
    private val fragment: QuizQuestionFragment,
    private val questions: List<QuestionModel>,
    private val result: Result<CompetitionsResponse>
) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        val userTapTrack = fragment.userTapTrack

        // Throws if the result is a failure, has null answers, or questions is empty.
        intent.putExtra(
            "utt",
            userTapTrack.copy(
                quizItem = QuizItem(
                    question = questions[0],
                    answers = result.getOrNull()!!.answers!!
                )
            )
        )
    }
}
