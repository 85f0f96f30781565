package app.ui.screens

import android.content.Intent

/**
 * Sets the "frag-name" extra so the host screen opens ProfileFragment.
 */
object ProfileFragmentIntentSetter : (Intent) -> Unit {
    override fun invoke(it: Intent) {
        it.putExtra("frag-name", ProfileFragment::class.java)
    }

}
