/*
 * Bridges ExoPlayer's playing-state callback to a Runnable; isPlaying is dropped, so onChange must
 * read the player's state itself.
 */
package app.match.quiz

import com.google.android.exoplayer2.Player

/** Runs [onChange] (the play / pause icon's update) whenever the player starts or stops playing. */
class PlayerStateListener(private val onChange: Runnable) : Player.Listener {
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        onChange.run()
    }
}
