/*
 * A span that sets the paint's typeface for both measuring and drawing, so measured widths match
 * the drawn text; a null typeface sets the paint back to the default.
 */
package lib.android.core.ui.text

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/** Draws the text it covers in [typeface] (a span, unlike TypefaceSpan, that takes a Typeface). */
class CustomTypefaceSpan(private val typeface: Typeface?) : MetricAffectingSpan() {

    override fun updateDrawState(paint: TextPaint) = apply(paint)

    override fun updateMeasureState(paint: TextPaint) = apply(paint)

    private fun apply(paint: Paint) {
        paint.typeface = typeface
    }
}
