/*
 * When invoked, writes the given profile's mobile number into an intent as its "phone" extra.
 */
package app.ui.screens

import android.content.Intent
import ir.brilabex.zangemadrese.data.model.Profile

class ProfilePhoneIntentInitializer(private val profile: Profile) : (Intent) -> Unit {
  override fun invoke(intent: Intent) {
    intent.putExtra("phone", profile.mobile)
  }
}
