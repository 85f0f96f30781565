/*
 * ExoPlayer listener that runs endAction when the state becomes 4, Player.STATE_ENDED, and ignores
 * every other state.
 */
package app.ui.quiz

import com.google.android.exoplayer2.Player

class PlaybackEndListener(private val endAction: Runnable) : Player.EventListener {
    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == 4)
            endAction.run()
    }
}
