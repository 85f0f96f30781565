package app.ui.util

import android.graphics.Color
import androidx.core.graphics.ColorUtils as AndroidColors

/** Colour helpers for header shapes: a colour at an alpha, and a light tint of a colour. */
class ColorUtils {
    companion object {
        /** [color] with its alpha set to [alpha] (0..1). */
        @JvmStatic
        fun withAlpha(color: Int, alpha: Float): Int =
            AndroidColors.setAlphaComponent(color, (alpha.coerceIn(0f, 1f) * 255).toInt())

        /** [color] mixed into white: [amount] 0 gives white, 1 the colour itself. */
        @JvmStatic
        fun tint(color: Int, amount: Float): Int =
            AndroidColors.blendARGB(Color.WHITE, color, amount.coerceIn(0f, 1f))
    }
}
