package app.base.util

import android.os.Handler
import app.ui.util.dpToPx
import app.ui.util.getColorRes
import app.ui.util.getMainHandler

/** Helpers over the application context (see app.ui.util). */
object AndroidUtils {
    @JvmStatic
    val mainHandler: Handler
        get() = getMainHandler()

    @JvmStatic
    val handler: Handler
        get() = getMainHandler()

    @JvmStatic
    fun dpToPx(dp: Float): Int = dp.dpToPx()

    @JvmStatic
    fun getColor(id: Int): Int = getColorRes(id)
}
