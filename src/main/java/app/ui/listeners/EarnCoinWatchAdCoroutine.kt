/*
 * Shows a rewarded ad and acts on the status it returns, checking flags in a fixed order so the
 * first true flag wins. A load failure dismisses the loading dialog and shows a toast. A missing
 * ad defers to EarnCoinDismissRunnable. An earned reward saves the watch time, marks the source as
 * watched and shows a confirmation dialog. Any other outcome only dismisses the loading dialog.
 */
package app.ui.listeners

import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import app.core2.AppUtils
import app.core2.ShowRewardedAdResult
import ads.RewardedAds
import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog
import lib.core.base.ui.dialog.LayoutDialog as CustomDialog
import app.base.util.AndroidUtils
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.ui.activities.EarnCoinActivity

suspend fun earnCoinWatchAd(
    activity: EarnCoinActivity,
    loadedDialog: LoadingDialog,
    watchListener: EarnCoinActivity.CoinAdapter,
    adListener: EarnCoinActivity.CoinSource,
) {
    // Suspends until RewardedAds.show returns its status, so this function must be called from a
    // coroutine, as EarnCoinWatchAdClick does.
    val adStatus = RewardedAds.show(activity)
    if (adStatus.adLoadFailed) {
        loadedDialog.dismiss()
        Toast.makeText(activity, AndroidUtils.getString(R.string.ad_not_loaded), Toast.LENGTH_SHORT)
            .show()
    } else if (adStatus.adNotFound) {
        // This branch does not dismiss the loading dialog here; it leaves that to the posted
        // runnable, which gets both the dialog and the activity.
        AndroidUtils.mainHandler.post(EarnCoinDismissRunnable(loadedDialog, activity))
    } else if (adStatus.shouldReward) {
        loadedDialog.dismiss()
        // Server time is stored under "ad-watch-time" before the source's key is marked as watched
        // in the view model.
        watchListener.viewModel.preferences.edit()
            .putLong("ad-watch-time", AppUtils.getServerTime()).apply()
        watchListener.viewModel.markAdWatched(adListener.key)
        val dialog = CustomDialog(activity, R.layout.charkhonak_alert)
        // The message is formatted with 15, the same count that EarnCoinLoadedObserver spends
        // under "charkhonak".
        dialog.findViewById<AppCompatTextView>(R.id.desc).text =
            AndroidUtils.getFormattedString(R.string.charkhonak_msg, 15)
        dialog.findViewById<AppCompatTextView>(R.id.confirm_button)
            .setOnClickListener(DialogDismissClickListener(dialog))
        dialog.show()
    } else {
        loadedDialog.dismiss()
    }
}
