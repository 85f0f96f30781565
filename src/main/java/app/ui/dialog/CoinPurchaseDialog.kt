/*
 * Inflates the coin purchase layout and wires its two buttons to listeners that callers assign
 * after construction.
 */
package app.ui.dialog

import android.content.Context
import android.view.View
import ir.brilabex.zangemadrese.R
import lib.core.base.ui.dialog.LayoutDialog

/**
 * Unlocking a road map stop: with coins ([positiveListener]) or by buying its package
 * ([negativeListener]). Either button closes the dialog first.
 */
class CoinPurchaseDialog(context: Context) : LayoutDialog(context, R.layout.dialog_coin_purchase) {
    var positiveListener: View.OnClickListener? = null
    var negativeListener: View.OnClickListener? = null

    init {
        // Listeners are read at click time, so they may be set after construction; a listener left
        // null makes its button only close the dialog.
        findViewById<View>(R.id.btn_coin).setOnClickListener {
            dismiss()
            positiveListener?.onClick(it)
        }
        findViewById<View>(R.id.purchase_button).setOnClickListener {
            dismiss()
            negativeListener?.onClick(it)
        }
    }
}
