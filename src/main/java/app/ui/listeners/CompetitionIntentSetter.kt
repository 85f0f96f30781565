/*
 * Used as a function on an Intent: puts two extras built from the activity's tap track and the
 * stored competition.
 */
package app.ui.listeners

import android.content.Intent
import ir.brilabex.zangemadrese.data.model.UserCompetition
import ir.brilabex.zangemadrese.ui.activities.LanguageShortcutsActivity

/**
 * Fills the quiz review's intent for a game of a language lesson: the lesson's tap track carrying
 * the user's competition under "utt", and the competition itself under "u-competition".
 */
class CompetitionIntentSetter(
    private val activity: LanguageShortcutsActivity,
    private val competition: UserCompetition
) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        // The competition is set on the copy, not on the track the activity holds.
        intent.putExtra("utt", activity.getUserTapTrack().copy().apply { userCompetition = this@CompetitionIntentSetter.competition })
        intent.putExtra("u-competition", competition)
    }
}
