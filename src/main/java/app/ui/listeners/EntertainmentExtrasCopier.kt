/*
 * Copies every extra from the launching Intent of EntertainmentActivity onto the given Intent,
 * read at the time of the call.
 */
package app.ui.listeners

import android.content.Intent
import ir.brilabex.zangemadrese.ui.activities.EntertainmentActivity

class EntertainmentExtrasCopier(private val activity: EntertainmentActivity) : (Intent) -> Unit {
    override fun invoke(i: Intent) {
        i.putExtras(activity.intent)
    }
}
