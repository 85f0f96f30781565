/*
 * Adds only the title extra to an intent built elsewhere, and leaves the page choice to the
 * screen's default.
 */
package app.ui.screens

import android.content.Intent
import app.base.util.AndroidUtils
import ir.brilabex.zangemadrese.R

/** Fills the intent of the web page screen for the privacy policy (its default page), with its title. */
object WebViewIntentBuilder : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        intent.putExtra("title", AndroidUtils.getString(R.string.privacy_policy))
    }
}
