// A repeat of app.ui.quiz.PlaybackEndListener, which the app uses.
package app.match.quiz

import com.google.android.exoplayer2.Player

/**
 * Runs the callback whenever the player reaches STATE_ENDED; other states do nothing.
 */
internal class PlaybackEndListener(private val callback: Runnable) : Player.EventListener {
    override fun onPlaybackStateChanged(state: Int) {
        if (state == Player.STATE_ENDED)
            callback.run()
    }
}
