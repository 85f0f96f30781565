// A repeat of app.core2.PlayPauseIconListener, which the app uses.
package app.core2

import androidx.appcompat.widget.AppCompatImageView
import com.google.android.exoplayer2.Player
import ir.brilabex.zangemadrese.R

/**
 * Same icon switching as PlayPauseIconListener, driven by the player's is-playing flag.
 */
class PlayPauseIconListenerAlt(
    private val imageView: AppCompatImageView
) : Player.EventListener {
    /**
     * The flag is the is-playing value, so the icon follows actual playback rather than the
     * requested state.
     */
    override fun onIsPlayingChanged(playWhenReady: Boolean) {
        imageView.setImageResource(if (playWhenReady) R.drawable.exped31_pause_circle else R.drawable.exped31_play)
    }

    /**
     * Only the end state resets the icon; buffering or idle states leave it as onIsPlayingChanged
     * set it.
     */
    override fun onPlaybackStateChanged(state: Int) {
        // 4: playback ended
        if (state == 4) {
            imageView.setImageResource(R.drawable.exped31_play)
        }
    }
}
