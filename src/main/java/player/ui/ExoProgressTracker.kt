/*
 * Reports playback position and duration to listeners about every 200 ms. The player listener
 * starts a self-reposting runnable on the main handler when playback starts or the player becomes
 * ready. It stops the runnable when playback stops. The playing flag prevents double starts and
 * ends the loop. release undoes the constructor's addListener and stops the loop.
 */
package player.ui

import android.util.Log
import app.base.util.AndroidUtils
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.util.Util
import java.util.Formatter
import java.util.Locale

class ExoProgressTracker(
        val exoEngine: Player
) {

    interface ProgressListener {
        fun onProgress(position: Long, duration: Long, positionText: String, durationText: String)
    }

    private val tag = "ExoProgressTracker"
    val listeners: MutableList<ProgressListener> = ArrayList()
    private val formatBuilder = StringBuilder()
    /**
     * Shared by every getStringForTime call in the update loop.
     */
    private val formatter = Formatter(formatBuilder, Locale.getDefault())

    /**
     * True while the loop should keep posting. It is cleared by onIsPlayingChanged(false) and by
     * release.
     */
    private var playing = false

    private val listener: Player.Listener = object : Player.Listener {

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            Log.d(tag, "onIsPlayingChanged: $isPlaying")
            if (isPlaying) {
                if (!playing) {
                    playing = true
                    // Removing any pending post before the immediate run keeps only one loop
                    // alive.
                    AndroidUtils.mainHandler.removeCallbacks(updateRunnable)
                    updateRunnable.run()
                }
            } else {
                playing = false
                AndroidUtils.mainHandler.removeCallbacks(updateRunnable)
            }
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            Log.d(tag, "onPlaybackStateChanged: $playbackState")
            // 3: ready
            if (playbackState == 3) {
                // Reaching the ready state starts the loop even while paused, for example after a
                // seek. The loop then runs until isPlaying turns false or release is called.
                if (!playing) {
                    playing = true
                    AndroidUtils.mainHandler.removeCallbacks(updateRunnable)
                    updateRunnable.run()
                }
            }
        }
    }

    private val updateRunnable = object : Runnable {

        override fun run() {
            if (!playing) return

            // Both values are read once per tick, so every listener receives the same numbers.
            val position = exoEngine.currentPosition
            val duration = exoEngine.duration

            listeners.forEach { listener ->
                val positionText = Util.getStringForTime(formatBuilder, formatter, position)
                val durationText = Util.getStringForTime(formatBuilder, formatter, duration)
                listener.onProgress(position, duration, positionText, durationText)
            }

            // Checked again because a listener callback may have called release.
            if (playing) {
                AndroidUtils.mainHandler.postDelayed(this, 200)
            }
        }
    }

    fun release() {
        exoEngine.removeListener(listener)
        listeners.clear()
        playing = false
        // Removing callbacks drops a tick that is already posted.
        AndroidUtils.mainHandler.removeCallbacks(updateRunnable)
    }

    init {
        // Registering in the constructor makes the tracker react from creation on. Listeners added
        // later join at the next tick.
        exoEngine.addListener(listener)
    }
}
