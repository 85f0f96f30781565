package org.legobyte.spreaded.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * Stand-in for the RatioFrameLayout of the legobyte "spreaded" UI library (not served here): a
 * FrameLayout whose height is its width times [ratioMultiplier] (attribute `ratioMultiplier`;
 * 0, the default, leaves the height to the layout params).
 */
open class RatioFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    var ratioMultiplier: Float = 0f
        set(value) {
            field = value
            requestLayout()
        }

    init {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, intArrayOf(org.legobyte.spreaded.R.attr.ratioMultiplier))
            ratioMultiplier = a.getFloat(0, 0f)
            a.recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (ratioMultiplier <= 0f) return super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        val height = (width * ratioMultiplier).toInt()
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
    }
}
