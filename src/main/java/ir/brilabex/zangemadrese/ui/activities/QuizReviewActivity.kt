/*
 * Shows a quiz review screen for the UserTapTrack read from the "utt" intent extra, which falls
 * back to UserTapTrack(4) when the extra is absent. onCreate sets the layout and toolbar, runs
 * QuizResultUpdater once, then hands this activity to the two button listeners. The listeners read
 * and change state only through the activation flag and the track getters at the end of the class.
 */
package ir.brilabex.zangemadrese.ui.activities

import android.os.Bundle
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.model.UserTapTrack
import app.ui.listeners.QuizResultUpdater
import app.ui.listeners.QuizReviewStartQuizListener
import app.ui.listeners.QuizStartClickListener
import app.ui.util.activityExtra
import app.ui.util.getStringRes
import kotlinx.android.synthetic.main.activity_quiz_review.*

class QuizReviewActivity : BaseActivity() {
    private val trackLazy = activityExtra("utt", UserTapTrack(4))
    val track: UserTapTrack get() = trackLazy.value

    // Kept in the activity's own intent rather than in a field, so a set value is read back by the
    // getter; it reads false until set.
    var isOnlineQuizActivated: Boolean
        set(activated) {
            intent.putExtra(EXTRA_ONLINE_QUIZ_ACTIVATED, activated)
        }
        get() = intent.getBooleanExtra(EXTRA_ONLINE_QUIZ_ACTIVATED, false)

    // Built when the activity is constructed but first run in onCreate, after setContentView and
    // the toolbar setup.
    private val refreshTask: Runnable = QuizResultUpdater(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quiz_review)
        header_shape.setSkinAware(false)
        toolbar.setTitle(getStringRes(R.string.quiz))
        toolbar.setBackButtonClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        refreshTask.run()

        start_quiz.setOnClickListener(QuizStartClickListener(this))
        start_again.setOnClickListener(QuizReviewStartQuizListener(this))
    }

    companion object {
        const val EXTRA_ONLINE_QUIZ_ACTIVATED = "online-quiz-activated"

        const val DEFAULT_VALUE = 0
    }

    // The names the listeners of app.ui.listeners use for the activation flag and the track.
    fun isActivated(): Boolean = isOnlineQuizActivated

    fun setActivated(activated: Boolean) {
        isOnlineQuizActivated = activated
    }

    // All three getters return the same track object.
    fun getQuizData(): UserTapTrack = track

    fun getUserTapTrack(): UserTapTrack = track

    fun getCompetitionInfo(): UserTapTrack = track
}
