/*
 * When invoked with a LoadingDialog, asks the adapter's view model to spend 15 coins tagged
 * "charkhonak". It then hands the dialog and callback to ResponseCheckObserver, which receives the
 * result while the activity is active.
 */
package app.ui.listeners

import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog
import ir.brilabex.zangemadrese.ui.activities.EarnCoinActivity

class EarnCoinLoadedObserver(
    private val watchListener: EarnCoinActivity.CoinAdapter,
    private val activity: EarnCoinActivity,
    private val callback: Runnable
) : (LoadingDialog) -> Unit {
    override fun invoke(loadedDialog: LoadingDialog) {
        watchListener.viewModel.spendCoins(15, "charkhonak")
            .observe(
                activity,
                ResponseCheckObserver(loadedDialog, callback)
            )
    }
}
