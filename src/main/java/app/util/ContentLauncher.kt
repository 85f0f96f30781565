/*
 * Starts a VIEW intent for the url. startActivity throws when no installed app handles it.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens a content file (a question bank's file) in the app that shows its kind of file. */
object ContentLauncher {
    @JvmStatic
    fun open(context: Context, url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
