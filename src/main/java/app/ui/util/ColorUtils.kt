/*
 * Two static colour helpers that Java calls as ColorUtils.withAlpha and ColorUtils.tint.
 */
package app.ui.util

import androidx.core.graphics.ColorUtils as AndroidColors

/** Colour helpers for header shapes: a colour at an alpha, and a lighter tint of a colour. */
class ColorUtils {
    /**
     * withAlpha clamps first: alpha 0.5 gives 127 (127.5 truncated), and 1.4 gives 255.
     */
    companion object {
        /** [color] with its alpha set to [alpha] (0..1). */
        @JvmStatic
        fun withAlpha(color: Int, alpha: Float): Int =
            AndroidColors.setAlphaComponent(color, (alpha.coerceIn(0f, 1f) * 255).toInt())

        /** [color] with its lightness raised by [amount] (ColorLightness). */
        @JvmStatic
        fun tint(color: Int, amount: Float): Int = ColorLightness.adjustLightness(color, amount)
    }
}
