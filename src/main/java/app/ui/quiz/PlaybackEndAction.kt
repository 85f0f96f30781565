/*
 * Runnable run when the sound ends. The view check skips the button update once the fragment's
 * view is gone.
 */
package app.ui.quiz

import ir.brilabex.zangemadrese.R
import kotlinx.android.synthetic.main.fragment_quiz_question.play_pause_button

/** Puts the question's play button back to "play" once its sound has played to the end. */
class PlaybackEndAction(private val fragment: QuizQuestionFragment) : Runnable {
    override fun run() {
        if (fragment.view != null) fragment.play_pause_button.setImageResource(R.drawable.ic_play_circle)
    }
}
