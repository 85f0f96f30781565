package app.ui.listeners

import android.animation.ValueAnimator
import android.text.format.DateUtils
import androidx.recyclerview.widget.RecyclerView
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.ui.activities.EarnCoinActivity
import java.util.concurrent.TimeUnit

/**
 * Follows the luck countdown of the earn-coin screen: each animated value is the time left until
 * the next free spin in milliseconds; the luck row shows it as elapsed time (e.g. "17:59:59").
 */
class CountdownUpdateListener(private val activity: EarnCoinActivity) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val remaining = (animation.animatedValue as Int).toLong()
        activity.luckStatus = DateUtils.formatElapsedTime(TimeUnit.MILLISECONDS.toSeconds(remaining))
        activity.findViewById<RecyclerView>(R.id.recycler_view)?.adapter?.notifyItemChanged(activity.luckIndex)
    }
}
