package app.ui.listeners

import ir.brilabex.zangemadrese.ui.submitinfo.WheelDialog as SubmitInfoTask
import ir.brilabex.zangemadrese.ui.activities.EarnCoinActivity

/**
 * A SubmitInfoTask built on the earn-coin activity, with its coin adapter kept.
 */
class EarnCoinDialogTask(
    private val activity: EarnCoinActivity,
    private val listener: EarnCoinActivity.CoinAdapter
) : SubmitInfoTask(activity)
