/*
 * Stores the fully qualified class name of ProfileFragment in the Intent's "frag-name" extra.
 */
package app.ui.listeners

import android.content.Intent
import app.ui.screens.ProfileFragment

object ProfileFragmentIntentSetter : (Intent) -> Unit {
    override fun invoke(i: Intent) {
        i.putExtra("frag-name", ProfileFragment::class.java.name)
    }
}
