/*
 * A one-line text input dialog built on LayoutDialog. LayoutDialog's init has already set the
 * layout by the time this class's init wires the confirm button.
 */
package lib.android.base.ui.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import ir.brilabex.zangemadrese.R
import lib.core.base.ui.dialog.LayoutDialog

/**
 * A dialog that asks for one line of text: a title (alertTitle), the input and a confirm button.
 * Confirming closes the dialog and hands the text to [onSubmit].
 */
class InputDialog(context: Context) : LayoutDialog(context, R.layout.dialog_input) {

    @JvmField
    var onSubmit: ((String) -> Unit)? = null

    val inputView: EditText
        get() = findViewById(R.id.input)

    /** The root of the dialog's layout. */
    val contentView: View
        get() = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)

    init {
        findViewById<View>(R.id.confirm_button).setOnClickListener {
            // The dialog closes before onSubmit runs, and the input is read after that; when
            // onSubmit is null, the text is dropped.
            dismiss()
            onSubmit?.invoke(inputView.text.toString())
        }
    }
}
