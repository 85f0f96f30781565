/*
 * Builds a vertical list with no title, one padded text row per option. Each row has an
 * OptionClickListener that knows the row's index. An empty list gives an empty dialog.
 */
package ir.brilabex.zangemadrese.ui.submitinfo

import android.app.Dialog
import android.content.Context
import android.view.Window
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import app.ui.util.dpToPx

/** A list of [options]; tapping one reports its number (1 for the first) to [onSelected] and closes. */
class OptionDialog(context: Context, options: List<CharSequence>, @JvmField val onSelected: (Int) -> Unit) : Dialog(context) {

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val padding = 16.dpToPx()
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            options.forEachIndexed { index, option ->
                addView(AppCompatTextView(context).apply {
                    text = option
                    setPadding(padding, padding, padding, padding)
                    // index is zero-based here, so the third option gets 2.
                    setOnClickListener(OptionClickListener(this@OptionDialog, index))
                })
            }
        })
    }
}
