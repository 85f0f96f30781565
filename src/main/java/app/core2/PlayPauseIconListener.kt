/*
 * Keeps a play/pause button icon in step with an ExoPlayer: pause icon while playing, play icon
 * once playback stops or ends.
 */
package app.core2

import androidx.appcompat.widget.AppCompatImageView
import com.google.android.exoplayer2.Player
import ir.brilabex.zangemadrese.R

class PlayPauseIconListener(
    private val imageView: AppCompatImageView
) : Player.EventListener {
    override fun onIsPlayingChanged(playWhenReady: Boolean) {
        imageView.setImageResource(if (playWhenReady) R.drawable.exped31_pause_circle else R.drawable.exped31_play)
    }

    /**
     * Reaching the end state also sets the play icon, independently of onIsPlayingChanged.
     */
    override fun onPlaybackStateChanged(state: Int) {
        if (state == Player.STATE_ENDED) {
            imageView.setImageResource(R.drawable.exped31_play)
        }
    }
}
