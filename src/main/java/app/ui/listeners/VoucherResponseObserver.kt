/*
 * Applies a voucher check result on the purchase screen. On success it attaches an Offer with the
 * returned percent and the entered code to the product, refreshes the list and disables further
 * code entry. Otherwise it shows a toast chosen by the status code.
 */
package app.ui.listeners

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.model.Offer
import ir.brilabex.zangemadrese.data.model.RemoteProduct
import ir.brilabex.zangemadrese.data.remote.VocherResponse
import ir.brilabex.zangemadrese.ui.activities.PurchaseActivity
import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog
import android.widget.Toast
import app.base.util.AndroidUtils

class VoucherResponseObserver(
    private val loadingDialog: LoadingDialog,
    private val activity: PurchaseActivity,
    private val code: String
) : Observer<Result<VocherResponse>> {
    override fun onChanged(result: Result<VocherResponse>) {
        loadingDialog.dismiss()
        // Only the first status entry counts. A failed Result, a null status list and an empty
        // status list all give null and take the error branch.
        val voucherStatus = result.getOrNull()?.status?.firstOrNull()
        if (voucherStatus != null && voucherStatus.vocherstatus) {
            val product = activity.getProduct()
            // A product that is not a RemoteProduct gets no offer, yet the list refresh and the
            // disabling below still happen.
            if (product is RemoteProduct) {
                product.offer = Offer(voucherStatus.vocherpercent, code)
            }
            // The list is rebound so its rows can show the new offer; if the adapter is null, this
            // step is skipped.
            activity.findViewById<RecyclerView>(R.id.list_view).adapter?.notifyDataSetChanged()
            // Disabling both the apply control and the input stops a second code from being sent
            // for this screen.
            activity.findViewById<AppCompatTextView>(R.id.apply_code).isEnabled = false
            activity.findViewById<AppCompatTextView>(R.id.vocher_input).isEnabled = false
        } else {
            // A failed fetch has no status code and falls to error_unknown. For example,
            // statusCode 400 shows voucher_invalid and 200 shows voucher_not_usable.
            val messageId = when (result.getOrNull()?.singleResult?.statusCode) {
                300 -> R.string.voucher_already_used
                400 -> R.string.voucher_invalid
                500 -> R.string.voucher_used_up
                200 -> R.string.voucher_not_usable
                else -> R.string.error_unknown
            }
            Toast.makeText(activity, AndroidUtils.getString(messageId), Toast.LENGTH_SHORT).show()
        }

    }
}
