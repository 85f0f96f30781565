package org.legobyte.onactivityresult

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import java.util.concurrent.atomic.AtomicInteger

/**
 * Stand-in for legobyte's onactivityresult library (not served here): starts an activity for a
 * result from any context of a ComponentActivity and hands the result to a listener, through the
 * activity's ActivityResultRegistry. The listener gets requestCode [REQUEST_CODE], the result code
 * and the data. It lives as long as the activity object: a result that comes back to a recreated
 * activity reaches no listener.
 */
class Proxy private constructor(private val activity: ComponentActivity) {

    private var listener: (Int, Int, Intent?) -> Unit = { _, _, _ -> }

    fun listener(listener: (requestCode: Int, resultCode: Int, data: Intent?) -> Unit): Proxy {
        this.listener = listener
        return this
    }

    fun launch(intent: Intent) {
        var launcher: ActivityResultLauncher<Intent>? = null
        launcher = activity.activityResultRegistry.register(
            "org.legobyte.onactivityresult.Proxy#" + keys.incrementAndGet(),
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            launcher?.unregister()
            listener(REQUEST_CODE, result.resultCode, result.data)
        }
        launcher.launch(intent)
    }

    companion object {
        const val REQUEST_CODE = 0
        private val keys = AtomicInteger()

        /** The context must be (or wrap) a ComponentActivity. */
        @JvmStatic
        fun with(context: Context): Proxy {
            var c = context
            while (c !is ComponentActivity) c = (c as ContextWrapper).baseContext
            return Proxy(c)
        }
    }
}
