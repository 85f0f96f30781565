/*
 * Result callback that logs the result code. On RESULT_OK it queues EntertainmentFinishRunnable
 * and opens a new EntertainmentActivity whose extras EntertainmentExtrasCopier fills from this
 * activity.
 */
package app.ui.listeners

import android.app.Activity
import android.content.Intent
import android.util.Log
import app.base.util.AndroidUtils
import ir.brilabex.zangemadrese.ui.activities.EntertainmentActivity

class EntertainmentResultListener(private val activity: EntertainmentActivity) :
    (Int, Int, Intent?) -> Unit {
    override fun invoke(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.d("Entertainment", "ResultCode:$resultCode")
        if (resultCode == Activity.RESULT_OK) {
            AndroidUtils.handler.post(EntertainmentFinishRunnable(activity))
            // The new screen is opened only on RESULT_OK; on any other code nothing happens beyond
            // the log line.
            activity.startActivity(Intent(activity, EntertainmentActivity::class.java).also(EntertainmentExtrasCopier(activity)))
        }
    }
}
