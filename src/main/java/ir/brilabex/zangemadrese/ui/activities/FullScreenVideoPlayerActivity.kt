/*
 * Moves one shared ExoPlayer from an inline player view onto a full-screen view, then back when
 * the screen closes. Other code sets the two companion fields first. onCreate takes the player off
 * `playerView` and attaches it here, and onDestroy reverses that. onPause pauses playback and
 * remembers it was playing, unless the screen is closing through back; onResume restarts only what
 * onPause stopped.
 */
package ir.brilabex.zangemadrese.ui.activities

import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import app.ui.listeners.FullScreenBackListener
import app.ui.listeners.FullScreenVideoClickListener
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.SimpleExoPlayer
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.media.ExoPlayerView

class FullScreenVideoPlayerActivity : AppCompatActivity() {

    /**
     * Both fields are read in onCreate and onDestroy, so they must be set before this activity
     * starts.
     */
    companion object {
        @JvmField
        var player: SimpleExoPlayer? = null
        @JvmField
        var playerView: StyledPlayerView? = null
    }

    /**
     * Set on back press so that onPause leaves playback running while the player goes back to the
     * inline view.
     */
    private var backPressed: Boolean = false
    override fun onBackPressed() {
        backPressed = true
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_player)
        window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // The player is detached from the inline view before it is attached here, so only one view
        // drives it at a time.
        playerView?.setPlayer(null)
        findViewById<ExoPlayerView>(R.id.styled_player_view).setPlayer(player)
        findViewById<ExoPlayerView>(R.id.styled_player_view).hideOverflowButton()
        findViewById<ExoPlayerView>(R.id.styled_player_view).addIconButton(
            R.drawable.ic_close_24,
            FullScreenBackListener(this),
        )
        findViewById<ExoPlayerView>(R.id.styled_player_view).addIconButton(
            R.drawable.ic_screen_full_24,
            FullScreenVideoClickListener(this),
        )
        // The controls are shown at once so the two added buttons are visible without a tap.
        findViewById<ExoPlayerView>(R.id.styled_player_view).controller.show()
    }

    override fun onDestroy() {
        // This view lets go of the player before the inline view takes it back, which is the
        // reverse of onCreate.
        findViewById<ExoPlayerView>(R.id.styled_player_view).setPlayer(null)
        playerView?.setPlayer(player)
        super.onDestroy()
    }

    private var wasPlayingOnPause = false
    override fun onPause() {
        super.onPause()
        if(!backPressed) {
            // For example, if the player is playing when pause comes, the flag becomes true and
            // playWhenReady becomes false. The next onResume sets it back to true.
            wasPlayingOnPause = player?.isPlaying == true
            if (wasPlayingOnPause) player?.playWhenReady = false
        }
    }

    override fun onResume() {
        super.onResume()
        if(wasPlayingOnPause) player?.playWhenReady = true
        // Both flags are cleared so each pause and resume pair starts fresh.
        wasPlayingOnPause = false
        backPressed = false
    }
}
