/*
 * Runs one spin of the coin wheel per dialog instance. The target segment is drawn once, when the
 * dialog is built, and WheelStopListener calls onWheelStopped when the LuckyWheel reaches it.
 * onWheelStopped closes the wheel and asks ProfileViewModel to credit the prize. On an OK answer
 * it shows the reward dialog; on any other outcome it starts the countdown at once.
 */
package ir.brilabex.zangemadrese.ui.submitinfo

import android.graphics.Color
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.base.util.AndroidUtils
import app.core2.showResponseMessage
import app.ui.listeners.EarnCoinRewardDismissRunnable
import app.viewmodel.ProfileViewModel
import com.bluehomestudio.luckywheel.LuckyWheel
import com.bluehomestudio.luckywheel.WheelItem
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.ui.activities.EarnCoinActivity
import lib.core.base.ui.dialog.LayoutDialog
import kotlin.random.Random

/**
 * The daily lucky wheel of the earn-coin screen: the spin button (btn_coin) turns the wheel to a
 * segment drawn at random ([targetIndex]); when it stops, the dialog closes, the prize is credited
 * and shown, and the screen starts the countdown to the next free spin.
 */
open class WheelDialog(private val earnCoinActivity: EarnCoinActivity) : LayoutDialog(earnCoinActivity, R.layout.dialog_lucky_wheel) {

    /**
     * Random.nextInt(6) gives 0 to 5, one value per SEGMENTS entry. The value stays fixed for this
     * dialog and names the segment the wheel stops on.
     */
    @JvmField
    val targetIndex: Int = Random.nextInt(SEGMENTS.size)

    init {
        val wheel = findViewById<LuckyWheel>(R.id.luckyWheel)
        // Even segments take the first colour and odd ones the second: 5, 15 and 25 share one
        // colour, and 10, 20 and 30 share the other. With six segments, neighbouring segments
        // always differ, the last and first included.
        wheel.addWheelItems(SEGMENTS.mapIndexed { index, text ->
            WheelItem(if (index % 2 == 0) Color.parseColor("#FFC107") else Color.parseColor("#4CAF50"), null, text)
        })
        wheel.setLuckyWheelReachTheTarget(WheelStopListener(this))
        findViewById<View>(R.id.btn_coin).setOnClickListener(SpinClickListener(this))
    }

    /**
     * The wheel stopped on [targetIndex]: the server credits that prize (usersekkeupdate "luck<n>"),
     * which a dialog shows; its button (or a refusal) starts the countdown.
     */
    open fun onWheelStopped() {
        // The wheel closes before the request is sent, so the prize dialog or the error shows over
        // the earn-coin screen.
        dismiss()
        // The segment's label is the prize: targetIndex 2 gives "15", so the request key is
        // "luck15".
        val prize = SEGMENTS[targetIndex].toInt()
        val viewModel = earnCoinActivity.viewModelHolder().provider.get(ProfileViewModel::class.java)
        viewModel.collectCoins("luck$prize").observe(earnCoinActivity) { result ->
            val response = result.getOrNull()
            // A null response and a refused one both end here. Only a non-null response has a
            // message to show, and in both cases the countdown still starts.
            if (response?.isResultOK != true) {
                response?.let { showResponseMessage(it, AndroidUtils.getString(R.string.error_unknown)) }
                earnCoinActivity.startLuckCountdown()
                return@observe
            }
            val reward = LayoutDialog(earnCoinActivity, R.layout.charkhonak_alert)
            reward.findViewById<AppCompatTextView>(R.id.desc).text = AndroidUtils.getFormattedString(R.string.charkhonak_msg, prize)
            // The button hands off to EarnCoinRewardDismissRunnable, built with the reward dialog
            // and the screen.
            reward.findViewById<View>(R.id.confirm_button).setOnClickListener { EarnCoinRewardDismissRunnable(reward, earnCoinActivity).run() }
            // The reward dialog can't be cancelled, so its button is the only way to close it.
            reward.setCancelable(false)
            reward.show()
        }
    }

    companion object {
        /**
         * Segment labels in wheel order. Each label must parse as an Int, because the prize is
         * read back from it.
         */
        private val SEGMENTS = listOf("5", "10", "15", "20", "25", "30")
    }
}
