/*
 * Registers itself on the reporter at construction, so building one links them; changes to other
 * preference keys are ignored.
 */
package app.init

import android.content.SharedPreferences

/** Reports the tokens again when the user's token is saved. */
class PreferenceChangeListener(private val reporter: PushTokenReporter) :
    SharedPreferences.OnSharedPreferenceChangeListener {
    init {
        reporter.preferenceListener = this
    }

    override fun onSharedPreferenceChanged(preferences: SharedPreferences, key: String?) {
        if (key == "token") reporter.reportTokens()
    }
}
