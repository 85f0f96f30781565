/*
 * Collects a mobile number, and the confirm button's listener hands a valid entry to
 * onMobileEntered. Callers may set either onMobileEntered or listener before show(). onStart
 * copies listener into onMobileEntered only when onMobileEntered is still null, so onMobileEntered
 * wins when both are set.
 */
package ir.brilabex.zangemadrese.ui.submitinfo

import android.content.Context
import android.view.View
import lib.core.base.ui.dialog.LayoutDialog
import ir.brilabex.zangemadrese.R

/**
 * Asks for a mobile number (11 digits starting with 09); a valid number closes the dialog and goes
 * to [onMobileEntered]. The keyboard opens with the dialog.
 */
class MobileInputDialog @JvmOverloads constructor(context: Context, themeRes: Int = 0) :
    LayoutDialog(context, R.layout.dialog_mobile_input, themeRes) {

    @JvmField
    var onMobileEntered: ((String) -> Unit)? = null

    /** Another name callers set for [onMobileEntered]; used when that is not set. */
    @JvmField
    var listener: ((String) -> Unit)? = null

    init {
        findViewById<View>(R.id.confirm_button).setOnClickListener(MobileSubmitClickListener(this))
    }

    override fun onStart() {
        super.onStart()
        if (onMobileEntered == null) onMobileEntered = listener
        // Posting delays the keyboard request to a later pass of the main thread, after the
        // dialog's window has been shown.
        findViewById<View>(R.id.mobile_input).post(ShowKeyboardRunnable(this))
    }
}
