/*
 * Helpers for building notifications. One gets the NotificationManager through the androidx
 * getSystemService extension; the other fetches a bitmap synchronously through Glide, with a time
 * limit.
 */
package app.notification

import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import androidx.core.content.getSystemService
import com.bumptech.glide.Glide
import java.util.concurrent.TimeUnit

/** The system's notification manager, or null where there is none. */
internal fun notificationManager(context: Context): NotificationManager? = context.getSystemService()

/**
 * Downloads the image at [url] for a notification, waiting at most [timeout] milliseconds; null
 * without a URL or when it cannot be had in time. Blocks, so it runs off the main thread.
 */
internal fun loadBitmap(context: Context, url: String?, timeout: Long = 5000): Bitmap? {
    if (url.isNullOrEmpty()) return null
    return try {
        // get blocks until the image is decoded or the timeout passes; a timeout, a failed load or
        // an interruption all land in the catch and give null.
        Glide.with(context.applicationContext).asBitmap().load(url).submit().get(timeout, TimeUnit.MILLISECONDS)
    } catch (error: Exception) {
        null
    }
}
