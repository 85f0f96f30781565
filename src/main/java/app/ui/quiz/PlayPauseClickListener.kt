/*
 * One player is shared through the fragment's player field. It is built here on the first tap,
 * together with a PlaybackEndListener that runs the fragment's playbackEndAction. The button image
 * follows the requested state: pause while playing, play once paused.
 */
package app.ui.quiz

import android.view.View
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.model.QuestionModel
import kotlinx.android.synthetic.main.fragment_quiz_question.play_pause_button

/**
 * Plays or pauses the question's sound. The player is made on the first play and kept on the
 * fragment; a sound that has ended starts again from the beginning.
 */
class PlayPauseClickListener(
    private val fragment: QuizQuestionFragment,
    private val question: QuestionModel
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val player = fragment.player
        // A playing sound is paused without releasing the player, so the next tap resumes from the
        // same spot.
        if (player != null && player.isPlaying) {
            player.playWhenReady = false
            fragment.play_pause_button.setImageResource(R.drawable.ic_play_circle)
            return
        }
        if (player == null) {
            val newPlayer = SimpleExoPlayer.Builder(fragment.requireContext()).build()
            newPlayer.addListener(PlaybackEndListener(fragment.playbackEndAction))
            newPlayer.setMediaItem(MediaItem.fromUri(question.fileUrl))
            newPlayer.prepare()
            fragment.player = newPlayer
        } else if (player.playbackState == Player.STATE_ENDED) {
            player.seekTo(0)
        }
        // This line covers all three cases: a new player, a rewound one, or a paused one that
        // resumes where it stopped.
        fragment.player?.playWhenReady = true
        fragment.play_pause_button.setImageResource(R.drawable.ic_pause_circle)
    }
}
