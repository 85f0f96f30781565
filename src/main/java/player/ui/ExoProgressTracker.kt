package player.ui

import android.util.Log
import i.f.b.b.j1
import i.f.b.b.p2.h0
import i.f.b.b.v1
import p.a.b.e.c_2
import java.util.Formatter
import java.util.Locale

class ExoProgressTracker(
        val exoEngine: v1
) {

    interface ProgressListener {
        fun onProgress(position: Long, duration: Long, positionText: String, durationText: String)
    }

    private val tag = "ExoProgressTracker"
    private val listeners: MutableList<ProgressListener> = ArrayList()
    private val formatBuilder = StringBuilder()
    private val formatter = Formatter(formatBuilder, Locale.getDefault())

    private var playing = false

    private val listener: j1.e_2 = object : j1.e_2 {

        override fun k0(isPlaying: Boolean) {
            Log.d(tag, "onIsPlayingChanged: $isPlaying")
            if (isPlaying) {
                if (!playing) {
                    playing = true
                    c_2.a_4.removeCallbacks(updateRunnable)
                    updateRunnable.run()
                }
            } else {
                playing = false
                c_2.a_4.removeCallbacks(updateRunnable)
            }
        }

        override fun w(playbackState: Int) {
            Log.d(tag, "onPlaybackStateChanged: $playbackState")
            // 3: ready
            if (playbackState == 3) {
                if (!playing) {
                    playing = true
                    c_2.a_4.removeCallbacks(updateRunnable)
                    updateRunnable.run()
                }
            }
        }
    }

    private val updateRunnable = object : Runnable {

        override fun run() {
            if (!playing) return

            val position = exoEngine.V()
            val duration = exoEngine.duration

            listeners.forEach { listener ->
                val positionText = h0.A(formatBuilder, formatter, position)
                val durationText = h0.A(formatBuilder, formatter, duration)
                listener.onProgress(position, duration, positionText, durationText)
            }

            if (playing) {
                c_2.a_4.postDelayed(this, 200)
            }
        }
    }

    fun release() {
        exoEngine.r(listener)
        listeners.clear()
        playing = false
        c_2.a_4.removeCallbacks(updateRunnable)
    }

    init {
        exoEngine.C(listener)
    }
}
