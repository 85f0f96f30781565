/*
 * Saves each voucher string, trimmed, on PurchaseActivity and shows it in the vocher_input view.
 * When the trimmed text is empty, the view shows the voucher_example string instead.
 */
package app.ui.listeners

import androidx.appcompat.widget.AppCompatTextView
import app.base.util.AndroidUtils
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.ui.activities.PurchaseActivity

class VoucherInputObserver(private val activity: PurchaseActivity) : (String) -> Unit {
    override fun invoke(s: String) {
        // Trimming means "  AB12 " is stored as "AB12", while "   " becomes empty and brings up
        // the example text.
        activity.voucherCode = s.trim()
        val text = activity.voucherCode
        if (text.isNullOrEmpty()) {
            activity.findViewById<AppCompatTextView>(R.id.vocher_input).text =
                AndroidUtils.getString(R.string.voucher_example)
        } else {
            activity.findViewById<AppCompatTextView>(R.id.vocher_input).text = text
        }
    }
}
