package ir.brilabex.zangemadrese.ui.submitinfo

import android.graphics.Color
import android.view.View
import com.bluehomestudio.luckywheel.LuckyWheel
import com.bluehomestudio.luckywheel.WheelItem
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.ui.activities.EarnCoinActivity
import lib.core.base.ui.dialog.LayoutDialog
import kotlin.random.Random

/**
 * The daily lucky wheel of the earn-coin screen: the spin button (btn_coin) turns the wheel to a
 * segment drawn at random ([targetIndex]); when it stops, the dialog closes and the screen starts
 * the countdown to the next free spin.
 */
open class WheelDialog(private val earnCoinActivity: EarnCoinActivity) : LayoutDialog(earnCoinActivity, R.layout.dialog_lucky_wheel) {

    @JvmField
    val targetIndex: Int = Random.nextInt(SEGMENTS.size)

    init {
        val wheel = findViewById<LuckyWheel>(R.id.luckyWheel)
        wheel.addWheelItems(SEGMENTS.mapIndexed { index, text ->
            WheelItem(if (index % 2 == 0) Color.parseColor("#FFC107") else Color.parseColor("#4CAF50"), null, text)
        })
        wheel.setLuckyWheelReachTheTarget(WheelHolder(this))
        findViewById<View>(R.id.btn_coin).setOnClickListener(SpinClickListener(this))
    }

    /** The wheel stopped on [targetIndex]. */
    open fun onWheelStopped() {
        dismiss()
        earnCoinActivity.startLuckCountdown()
    }

    companion object {
        private val SEGMENTS = listOf("5", "10", "15", "20", "25", "30")
    }
}
