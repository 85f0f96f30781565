// A repeat of app.components.listeners.ClearTopFlagSetter, which the app uses.
package app.components.listeners

import android.content.Intent

object ClearTopFlagSetterCopy : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        // Adds to existing flags rather than replacing them.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }

}
