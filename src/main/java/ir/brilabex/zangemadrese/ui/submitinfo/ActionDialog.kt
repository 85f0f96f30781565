/*
 * The buttons are looked up only once, in init. A button missing from the layout simply gets no
 * listener, and its callback is never triggered by a click.
 */
package ir.brilabex.zangemadrese.ui.submitinfo

import android.content.Context
import android.view.View
import ir.brilabex.zangemadrese.R
import lib.core.base.ui.dialog.LayoutDialog

/**
 * A dialog of layout [layoutRes] with a main button (confirm_button: [callback]), an action button
 * (action: [actionCallback]) and a close button (btn_close), each wired when the layout has it.
 */
open class ActionDialog @JvmOverloads constructor(context: Context, layoutRes: Int, themeRes: Int = 0) :
    LayoutDialog(context, layoutRes, themeRes) {

    @JvmField
    var callback: ((ActionDialog) -> Unit)? = null

    @JvmField
    var actionCallback: ((ActionDialog) -> Unit)? = null

    /**
     * Runs after LayoutDialog's constructor. If the layout has not been set by then, every lookup
     * returns null and no button is wired.
     */
    init {
        findViewById<View>(R.id.confirm_button)?.setOnClickListener(CallbackClickListener(this))
        findViewById<View>(R.id.action)?.setOnClickListener(ActionClickListener(this))
        findViewById<View>(R.id.btn_close)?.setOnClickListener(DialogDismissClickListener(this))
    }
}
