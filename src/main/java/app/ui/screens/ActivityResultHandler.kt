/*
 * Result callback that runs the wrapped Runnable only when resultCode is -1, Android's RESULT_OK,
 * and ignores the request code and the data.
 */
package app.ui.screens

import android.content.Intent

internal class ActivityResultHandler(private val callback: Runnable) : (Int, Int, Intent?) -> Unit {
    override fun invoke(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == -1) {
            callback.run()
        }
    }
}
