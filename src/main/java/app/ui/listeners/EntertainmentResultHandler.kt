/*
 * Result callback that, only on RESULT_OK, posts an EntertainmentRestartRunnable for this activity
 * to the shared AndroidUtils handler. Every other result code is ignored.
 */
package app.ui.listeners

import android.app.Activity
import android.content.Intent
import app.base.util.AndroidUtils
import ir.brilabex.zangemadrese.ui.activities.EntertainmentActivity

class EntertainmentResultHandler(private val activity: EntertainmentActivity) :
    (Int, Int, Intent?) -> Unit {
    override fun invoke(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            AndroidUtils.handler.post(EntertainmentRestartRunnable(activity))
        }
    }
}
