/*
 * Decides, when given a LoadingDialog, whether to attempt a rewarded ad. When
 * AppUtils.isGoogleFlavor and DataRepository.isIranCountry are both true, it posts
 * EarnCoinNoAdRunnable on the main handler one second later and stops. Otherwise it starts
 * earnCoinWatchAd in a coroutine on the main dispatcher.
 */
package app.ui.listeners

import app.core2.AppUtils
import app.data.repo.DataRepository
import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog
import app.base.util.AndroidUtils
import ir.brilabex.zangemadrese.ui.activities.EarnCoinActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class EarnCoinWatchAdClick(
    private val activity: EarnCoinActivity,
    private val watchListener: EarnCoinActivity.CoinAdapter,
    private val adListener: EarnCoinActivity.CoinSource
) : (LoadingDialog) -> Unit {
    override fun invoke(loadedDialog: LoadingDialog) {
        if (AppUtils.isGoogleFlavor() && DataRepository.isIranCountry) {
            AndroidUtils.mainHandler.postDelayed(
                EarnCoinNoAdRunnable(
                    activity,
                    loadedDialog
                ), 1000L
            )
            // Without this return, the ad flow would also start after the no-ad runnable had
            // already been scheduled.
            return
        }

        // Dispatchers.Main is needed because earnCoinWatchAd dismisses dialogs, shows a toast and
        // builds a dialog.
        GlobalScope.launch(Dispatchers.Main) {
            earnCoinWatchAd(activity, loadedDialog, watchListener, adListener)
        }
    }
}
