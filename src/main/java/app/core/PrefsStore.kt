/*
 * Persists the messaging token in app-private shared preferences, so it survives restarts.
 */
package app.core

import android.content.Context
import app.util.nullable

class PrefsStore(context: Context) {
    private val prefs =
        context.getSharedPreferences("peakyprefs", 0)
    var fcmToken by prefs.nullable<String?>()
}
