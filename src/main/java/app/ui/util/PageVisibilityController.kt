package app.ui.util

import android.view.View
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import androidx.lifecycle.MutableLiveData

/**
 * Posts [hideRunnable] while [viewPager] is idle and attached and [visiblePosition]
 * equals [expectedPosition]; cancels it otherwise.
 * @param pageVisibilityDuration delay in seconds before [hideRunnable] runs
 */
class PageVisibilityController(
    private val viewPager: ViewPager2,
    private val pageVisibilityDuration: Float
) {

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(value: Int) { checkVisibility() }
    }
    private val expectedPosition = 1
    private val visiblePosition: MutableLiveData<Int> = MutableLiveData<Int>().apply { value = 0 }
    private val positionObserver: Observer<Int> = PositionObserver(this)
    private val attachStateListener = object: View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View?) { checkVisibility() }
        override fun onViewDetachedFromWindow(v: View?) {
            // Detaching drops any pending hide.
            getMainHandler().removeCallbacks(hideRunnable)
        }
    }
    private val hideRunnable: Runnable = HideRunnable(this)

    init {
        viewPager.addOnAttachStateChangeListener(attachStateListener)
        viewPager.registerOnPageChangeCallback(pageChangeCallback)
        visiblePosition.observeForever(positionObserver)
    }

    /**
     * Dragging or detachment cancels the pending hide. Only the idle state schedules one; settling
     * leaves a pending post as it is.
     */
    private fun checkVisibility() {
        val scrollState = viewPager.scrollState
        if (scrollState == ViewPager2.SCROLL_STATE_DRAGGING
            || !viewPager.isAttachedToWindow) {
            getMainHandler().removeCallbacks(hideRunnable)
            return
        }

        if (scrollState == ViewPager2.SCROLL_STATE_IDLE) {
            // Position 0 cancels, expectedPosition schedules, and any other value changes nothing.
            when (visiblePosition.value) {
                0 -> {
                    getMainHandler().removeCallbacks(hideRunnable)
                }
                expectedPosition -> {
                    // Seconds to milliseconds: 2.5 gives 2500. An earlier post is removed first,
                    // so the hide runs once, timed from the last idle check.
                    val delay: Long = (pageVisibilityDuration * 1000).toLong()
                    getMainHandler().removeCallbacks(hideRunnable)
                    getMainHandler().postDelayed(hideRunnable, delay)
                }
            }
        }
    }

    /**
     * Auto-slide (BigBannerView): moves the pager to the next page, the first after the last, and
     * is scheduled again while the pager stays attached.
     */
    val slideTask: Runnable = object : Runnable {
        override fun run() {
            val count = viewPager.adapter?.itemCount ?: 0
            if (count > 1) viewPager.currentItem = (viewPager.currentItem + 1) % count
            if (viewPager.isAttachedToWindow) scheduler.schedule(this)
        }
    }

    /** Runs a task once after [pageVisibilityDuration] seconds; scheduling it again replaces the pending run. */
    val scheduler = SlideScheduler()

    inner class SlideScheduler {
        fun schedule(task: Runnable) {
            getMainHandler().removeCallbacks(task)
            getMainHandler().postDelayed(task, (pageVisibilityDuration * 1000).toLong())
        }
    }

    internal fun onStateChanged() = checkVisibility()
}
