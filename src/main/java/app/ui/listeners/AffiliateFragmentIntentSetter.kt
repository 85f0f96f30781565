/*
 * Stores the fully qualified class name of AffiliateFragment in the Intent's "frag-name" extra.
 */
package app.ui.listeners

import android.content.Intent
import app.ui.screens.AffiliateFragment

object AffiliateFragmentIntentSetter : (Intent) -> Unit {
    override fun invoke(i: Intent) {
        i.putExtra("frag-name", AffiliateFragment::class.java.name)
    }
}
