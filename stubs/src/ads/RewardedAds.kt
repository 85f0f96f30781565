package ads

import android.app.Activity
import app.core2.ShowRewardedAdResult

/**
 * Stand-in for the rewarded-video ad network, which can't be had here: no ad is ever found, unless
 * a test itself calls [answer] with the outcome the next ads have.
 */
object RewardedAds {

    @Volatile
    private var next: ShowRewardedAdResult? = null

    /** For tests only: the next ads end with [result]; null: no ad again. */
    @JvmStatic
    fun answer(result: ShowRewardedAdResult?) {
        next = result
    }

    /** Shows a rewarded video over [activity] and returns once it is closed, with its outcome. */
    @Suppress("UNUSED_PARAMETER")
    suspend fun show(activity: Activity): ShowRewardedAdResult = next ?: ShowRewardedAdResult(adNotFound = true)
}
