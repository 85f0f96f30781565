/*
 * Shifts a color's HSL lightness by a signed amount. adjustLightness converts the RGB channels
 * into hue, saturation and lightness in a three-element array, adds the delta to lightness and
 * clamps it, then rebuilds RGB through hueToRgb. Alpha is dropped, because Color.rgb returns an
 * opaque color.
 */
package app.ui.util

import android.graphics.Color
import kotlin.math.max
import kotlin.math.min

/**
 * Tool for increasing or decreasing lightness of a color.
 */
object ColorLightness {

    fun adjustLightness(color: Int, lightness: Float): Int {
        val hsl = FloatArray(3)
        val red = Color.red(color) / 255f
        val green = Color.green(color) / 255f
        val blue = Color.blue(color) / 255f
        val max = max(red, max(green, blue))
        val min = min(red, min(green, blue))
        hsl[2] = (max + min) / 2

        // A grey has no hue and no saturation, so both are zero.
        if (max == min) hsl[0] = 0f.also { hsl[1] = hsl[0] }
        else {
            val d = max - min
            hsl[1] = if (hsl[2] > 0.5f) {
                d / (2-max-min)
            } else {
                d / (max + min)
            }
            if (max == red) {
                // Hue is counted in sixths of the circle; adding 6 keeps it non-negative when
                // green is below blue, and the division by 6 below maps it to 0..1.
                hsl[0] = ((green - blue) / d) + if (green < blue) 6 else 0
            } else if (max == green) {
                hsl[0] = (blue - red) / d + 2
            } else if (max == blue) {
                hsl[0] = (red - green) / d + 4
            }
            hsl[0] /= 6f
        }

        hsl[2] += lightness
        // Keeps lightness within 0..1 whatever the delta.
        hsl[2] = max(0f, min(hsl[2], 1f))

        var hueR: Float
        var hueG: Float
        var hueB: Float
        if (hsl[1] == 0f) hueR = hsl[2].also { hueB = it; hueG = hueB }
        else {
            val q: Float = if (hsl[2] < .5f) {
                (1 + hsl[1]) * hsl[2]
            } else {
                hsl[2] + hsl[1] - hsl[2] * hsl[1]
            }
            val p = 2 * hsl[2] - q
            // For pure red raised by 0.25: l=0.75 and s=1, so q=1 and p=0.5. Red (t=1/3) gives q,
            // green (t=0) gives p, and blue wraps to t=2/3 and gives p, which yields
            // (255,127,127).
            hueR = hueToRgb(p, q, hsl[0] + 1f / 3f)
            hueG = hueToRgb(p, q, hsl[0])
            hueB = hueToRgb(p, q, hsl[0] - 1f / 3f)
        }
        // Truncates, so 0.5 becomes 127 and not 128.
        val r = (hueR * 255).toInt()
        val g = (hueG * 255).toInt()
        val b = (hueB * 255).toInt()
        return Color.rgb(r, g, b)
    }

    private fun hueToRgb(p: Float, q: Float, t: Float): Float {
        var t = t
        if (t < 0) t += 1f
        if (t > 1) t -= 1f
        if (t < 1f / 6f) return p + (q - p) * 6f * t
        if (t < .5f) return q
        return if (t < 2f / 3f) {
            p + (q - p) * (2f / 3f - t) * 6f
        } else {
            p
        }
    }
}
