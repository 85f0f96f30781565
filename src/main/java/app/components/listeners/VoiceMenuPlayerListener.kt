/*
 * Keeps the toolbar's menu_voice icon in step with an ExoPlayer, showing the playing icon while
 * audio runs and the plain voice icon once it stops or ends.
 */
package app.components.listeners

import androidx.appcompat.widget.AppCompatImageView
import com.google.android.exoplayer2.Player
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.ui.components.SimpleToolbar

class VoiceMenuPlayerListener(private val toolbar: SimpleToolbar) : Player.EventListener {
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        // The icon view is looked up on each event rather than stored, and the drawable swaps
        // whenever playing starts or stops.
        toolbar.findViewById<AppCompatImageView>(R.id.menu_voice).setImageResource(
            if (isPlaying) R.drawable.ic_voice_playing else R.drawable.ic_voice
        )
    }

    /**
     * Only STATE_ENDED is handled, showing the not-playing icon; other states leave the icon
     * unchanged.
     */
    override fun onPlaybackStateChanged(state: Int) {
        when (state) {
            Player.STATE_ENDED -> toolbar.findViewById<AppCompatImageView>(R.id.menu_voice)
                .setImageResource(R.drawable.ic_voice)
        }
    }
}
