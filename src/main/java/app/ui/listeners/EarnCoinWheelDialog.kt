package app.ui.listeners

import ir.brilabex.zangemadrese.ui.submitinfo.WheelDialog
import ir.brilabex.zangemadrese.ui.activities.EarnCoinActivity

/**
 * A WheelDialog built on the earn-coin activity, with its coin adapter kept.
 */
class EarnCoinWheelDialog(
    private val activity: EarnCoinActivity,
    private val listener: EarnCoinActivity.CoinAdapter
) : WheelDialog(activity)
