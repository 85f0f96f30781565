/*
 * Shows a spinner dialog with no title that can't be cancelled, then hands it to an action that
 * starts the covered work. show runs the action right after show(), on the caller's thread. The
 * dialog stays up until whoever ends the work calls dismiss, as CodeResentObserver does. The four
 * other companion functions only forward to show.
 */
package ir.brilabex.zangemadrese.ui.submitinfo

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.Window
import android.widget.FrameLayout
import android.widget.ProgressBar
import app.ui.util.dpToPx

/**
 * A small progress dialog that the user can't dismiss; whoever opened it dismisses it when the
 * work it covers is done.
 */
class LoadingDialog(context: Context) : Dialog(context) {

    init {
        // requestWindowFeature has to come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCancelable(false)
        setContentView(FrameLayout(context).apply {
            // 24 dp of padding on every side, converted to pixels for the current screen.
            val padding = 24.dpToPx()
            setPadding(padding, padding, padding, padding)
            addView(ProgressBar(context), FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        })
    }

    companion object {
        /** Shows a loading dialog over [context], then runs [action] with it. */
        @JvmStatic
        fun show(context: Context, action: (LoadingDialog) -> Unit): LoadingDialog {
            val dialog = LoadingDialog(context)
            dialog.show()
            // The dialog is already showing when action runs, so even an action that finishes at
            // once must still dismiss it.
            action(dialog)
            return dialog
        }

        // Other names callers use for show.
        @JvmStatic
        fun withLoading(context: Context, action: (LoadingDialog) -> Unit) = show(context, action)
        @JvmStatic
        fun runWithLoading(context: Context, action: (LoadingDialog) -> Unit) = show(context, action)
        @JvmStatic
        fun loadResource(context: Context, action: (LoadingDialog) -> Unit) = show(context, action)
        @JvmStatic
        fun open(context: Context, action: (LoadingDialog) -> Unit) = show(context, action)
    }
}
