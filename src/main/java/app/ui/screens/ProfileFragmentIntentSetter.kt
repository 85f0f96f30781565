// A repeat of app.ui.listeners.ProfileFragmentIntentSetter, which the app uses (this one puts the Class, which FragmentDisplayActivity can't read).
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
