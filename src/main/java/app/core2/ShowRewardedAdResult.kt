/*
 * Outcome flags for showing a rewarded ad, all false by default.
 */
package app.core2

data class ShowRewardedAdResult(
    val shouldReward: Boolean = false,
    val adLoadFailed: Boolean = false,
    val adNotFound: Boolean = false
)
