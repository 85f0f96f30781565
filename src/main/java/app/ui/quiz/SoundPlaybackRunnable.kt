/*
 * Shares one path with a tap by clicking the play button itself; it is skipped when the fragment's
 * view is already gone.
 */
package app.ui.quiz

import kotlinx.android.synthetic.main.fragment_quiz_question.play_pause_button

/** Starts the question's sound as the question opens, as a tap on its play button would. */
class SoundPlaybackRunnable(private val fragment: QuizQuestionFragment) : Runnable {
    override fun run() {
        if (fragment.view != null) fragment.play_pause_button.callOnClick()
    }
}
