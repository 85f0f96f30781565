/*
 * Schedules VoucherLimitDialogRunnable on the main handler 600 ms after being invoked, passing it
 * the loading dialog and the activity.
 */
package app.ui.listeners

import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog
import app.base.util.AndroidUtils
import ir.brilabex.zangemadrese.ui.activities.PurchaseActivity

class PurchaseLoadedDelayedPost(private val activity: PurchaseActivity) : (LoadingDialog) -> Unit {
    override fun invoke(loadedDialog: LoadingDialog) {
        AndroidUtils.mainHandler.postDelayed(
            VoucherLimitDialogRunnable(loadedDialog, activity),
            600L
        )
    }
}
