/*
 * Turns each frame of a ValueAnimator counting down milliseconds into text kept on the activity,
 * and refreshes one row of the activity's list.
 */
package app.ui.listeners

import android.animation.ValueAnimator
import android.text.format.DateUtils
import androidx.recyclerview.widget.RecyclerView
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.ui.activities.EarnCoinActivity

/**
 * Shows the time left until the next free spin (the animated value, in milliseconds) on the
 * earn-coin screen's luck row, as H:MM:SS.
 */
class CountdownUpdateListener(private val activity: EarnCoinActivity) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val remaining = (animation.animatedValue as Int).toLong()
        // The cast needs an animator producing Int values. Integer division drops the fraction:
        // 65999 ms becomes 65 seconds, shown as 01:05.
        val text = DateUtils.formatElapsedTime(remaining / 1000)
        // The row is redrawn only when the shown text changes (once a second).
        if (text == activity.luckStatus) return
        activity.luckStatus = text
        // luckIndex picks the row to refresh. A missing list or adapter skips the refresh, but
        // luckStatus is already updated.
        activity.findViewById<RecyclerView>(R.id.recycler_view)?.adapter?.notifyItemChanged(activity.luckIndex)
    }
}
