/*
 * Prepares an Intent that clears activities above an existing instance of the target and sets the
 * "target" extra to "profile".
 */
package app.ui.listeners

import android.content.Intent

object ProfileIntentInit : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("target", "profile")
    }

}
