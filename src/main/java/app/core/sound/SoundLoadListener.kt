/*
 * Callback for SoundPool loads: each successful load both records the id and plays it, so loading
 * a sound is what triggers its playback.
 */
package app.core.sound

import android.content.Context
import android.media.AudioManager
import android.media.SoundPool
import androidx.core.content.getSystemService

/**
 * Plays a notification sound once it has loaded, at the device's notification volume, and keeps
 * its id in [SoundPlayer.loadedSoundId].
 */
class SoundLoadListener(private val context: Context) : SoundPool.OnLoadCompleteListener {
    override fun onLoadComplete(soundPool: SoundPool, sampleId: Int, status: Int) {
        // A status other than 0 means the sound could not be loaded.
        if (status != 0) return
        SoundPlayer.loadedSoundId = sampleId
        val volume = context.getSystemService<AudioManager>()?.let { manager ->
            val max = manager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION)
            // The ratio maps the stream's current step to 0..1; e.g. step 5 of max 7 gives about
            // 0.71. A max of 0 would divide by zero, so full volume is used.
            if (max > 0) manager.getStreamVolume(AudioManager.STREAM_NOTIFICATION).toFloat() / max else 1f
        } ?: 1f
        // Same volume on both sides, priority 1, no loop (0), normal rate (1f).
        soundPool.play(sampleId, volume, volume, 1, 0, 1f)
    }
}
