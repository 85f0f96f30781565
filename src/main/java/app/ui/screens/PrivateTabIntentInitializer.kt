/*
 * Sets the intent's "tab" extra to "private"; as an object, one shared instance serves every
 * caller.
 */
package app.ui.screens

import android.content.Intent

object PrivateTabIntentInitializer : (Intent) -> Unit {
  override fun invoke(intent: Intent) {
    intent.putExtra("tab", "private")
  }
}
