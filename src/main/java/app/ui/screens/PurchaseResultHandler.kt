/*
 * On a purchase result, posts a PurchaseResultRunnable to the main handler so the follow-up runs
 * on the UI thread. The runnable is built from the adapter, request code and fragment given at
 * construction.
 */
package app.ui.screens

import android.content.Intent
import lib.android.base.ui.adapter.BaseListAdapter
import app.base.util.AndroidUtils

class PurchaseResultHandler(
    private val listener: BaseListAdapter<*, *>,
    private val requestCode: Int,
    private val fragment: StoreFragment
) : (Int, Int, Intent?) -> Unit {

    override fun invoke(resultRequestCode: Int, resultCode: Int, data: Intent?) {
        AndroidUtils.mainHandler.post(
            PurchaseResultRunnable(
                listener = listener,
                requestCode = requestCode,
                fragment = fragment
            )
        )
    }
}
