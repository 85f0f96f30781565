/*
 * Base for quiz screens that reads the UserTapTrack passed under the "utt" argument and exposes
 * its quiz item, competition and user competition lazily. Each lazy value uses !!, so the first
 * read of one whose field is null throws.
 */
package app.ui.quiz

import app.ui.base.BaseFragment
import app.base.util.AndroidUtils
import ir.brilabex.zangemadrese.data.model.QuizItem
import ir.brilabex.zangemadrese.data.model.UserTapTrack

abstract class BaseQuizFragment(contentLayoutId: Int = 0) : BaseFragment(contentLayoutId) {
    private val userTapTrackLazy = AndroidUtils.argument<UserTapTrack>(this, "utt")
    val quizItemLazy = lazy { userTapTrack.quizItem!! }
    val competitionLazy = lazy { userTapTrack.competition!! }
    val userCompetitionLazy = lazy { userTapTrack.userCompetition!! }

    val quizItem: QuizItem
        get() = quizItemLazy.value

    val userTapTrack: UserTapTrack
        get() = userTapTrackLazy.value
}
