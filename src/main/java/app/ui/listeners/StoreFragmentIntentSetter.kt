/*
 * Stores the fully qualified class name of StoreFragment in the Intent's "frag-name" extra.
 */
package app.ui.listeners

import android.content.Intent
import app.ui.screens.StoreFragment

object StoreFragmentIntentSetter : (Intent) -> Unit {
    override fun invoke(i: Intent) {
        i.putExtra("frag-name", StoreFragment::class.java.name)
    }
}
