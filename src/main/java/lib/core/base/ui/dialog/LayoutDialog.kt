/*
 * Opens a Dialog with a fixed layout and no title bar.
 */
package lib.core.base.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Window
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes

/**
 * A dialog showing the layout [layoutRes] (set at construction, so its views can be found before
 * show), in the theme [themeRes] (0 = the context's dialog theme).
 */
open class LayoutDialog @JvmOverloads constructor(
    context: Context,
    @LayoutRes layoutRes: Int,
    @StyleRes themeRes: Int = 0,
) : Dialog(context, themeRes) {
    init {
        // The title feature must be requested before setContentView, which otherwise throws
        // AndroidRuntimeException, so these two calls must stay in this order.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(layoutRes)
    }
}
