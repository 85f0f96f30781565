/*
 * The pool is built on first access to soundPool, and Kotlin's lazy makes that creation happen
 * once even across threads.
 */
package app.core.sound

import android.media.AudioAttributes
import android.media.SoundPool

/** Plays the sounds of push notifications; holds the one sound loaded last so it can be unloaded. */
object SoundPlayer {
    /** Id of the sound loaded last in [soundPool], or null before the first one. */
    var loadedSoundId: Int? = null

    /**
     * With one stream, playing a new sound while another still plays stops the older stream.
     */
    val soundPool: SoundPool by lazy {
        SoundPool.Builder()
            .setMaxStreams(1)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build()
            )
            .build()
    }
}
