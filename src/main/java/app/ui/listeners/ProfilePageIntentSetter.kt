// A repeat of app.ui.listeners.ProfileFragmentIntentSetter, which the app uses.
package app.ui.listeners

import android.content.Intent
import app.ui.screens.ProfileFragment

object ProfilePageIntentSetter : (Intent) -> Unit {
    override fun invoke(i: Intent) {
        // Same extra and value as ProfileFragmentIntentSetter.
        i.putExtra("frag-name", ProfileFragment::class.java.name)
    }
}
