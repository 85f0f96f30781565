/*
 * Sets FLAG_ACTIVITY_CLEAR_TOP, so any activities above an existing instance of the target are
 * finished, and adds a "target" extra of "store".
 */
package app.ui.listeners

import android.content.Intent

object StoreTargetIntentSetter : (Intent) -> Unit {
    override fun invoke(it: Intent) {
        it.apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            putExtra("target", "store")
        }
    }
}
