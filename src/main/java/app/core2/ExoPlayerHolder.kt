/*
 * Holds one ExoPlayer for a single uri. The first togglePlayback call builds and starts it, and
 * later calls pause or resume it. Playback states reach observers through playbackState, which
 * reads IDLE until the player reports a change. The tracker is created together with the player,
 * and listener is attached to it only at that moment.
 */
package app.core2

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import player.ui.ExoProgressTracker
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer

class ExoPlayerHolder(
    val context: Context,
    val uri: String,
) {


    var player: ExoPlayer? = null
    var tracker: ExoProgressTracker? = null
    /**
     * Read only when togglePlayback builds the tracker, so it must be set before the first call to
     * take effect.
     */
    var listener: ExoProgressTracker.ProgressListener? = null

    val mutablePlaybackState = MutableLiveData<Int>()
    val playbackState: LiveData<Int> = mutablePlaybackState

    init {
        mutablePlaybackState.value = Player.STATE_IDLE
    }

    fun release() {
        player?.release()
        tracker?.release()
    }

    fun togglePlayback() {
        if (player == null) {
            player?.release()
            tracker?.release()
            player = SimpleExoPlayer.Builder(context).build()
            player?.setMediaItem(MediaItem.fromUri(uri))
            player?.addListener(object : Player.Listener {

                override fun onPlaybackStateChanged(playbackState: Int) {
                    // postValue lets the player callback update the LiveData on whatever thread it
                    // runs on.
                    mutablePlaybackState.postValue(playbackState)
                }
            })
            player?.prepare()
            player?.playWhenReady = true
            tracker = ExoProgressTracker(player!!).also { exoProgressTracker ->
                listener?.let {
                    exoProgressTracker.listeners.apply {
                        // Removing before adding keeps the listener registered exactly once.
                        remove(it)
                        add(it)
                    }
                }
            }
        } else {
            player?.let { exo ->
                if (exo.isPlaying) {
                    exo.pause()
                } else {
                    // An ended player would otherwise call play at the end, so it seeks back to
                    // the start first.
                    if (exo.playbackState == Player.STATE_ENDED) {
                        exo.seekTo(0)
                    }
                    exo.play()
                }
            }
        }
    }

    /** The player under the name PurchaseBookSeekBarListener uses. */
    val exoPlayer: ExoPlayer?
        get() = player

    /** The same player, under the name PurchaseBookActivity reads. */
    val mediaPlayer: ExoPlayer?
        get() = player
}
