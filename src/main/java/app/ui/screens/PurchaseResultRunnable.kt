/*
 * Writes the view model's current answer back into one list item and redraws only that row. The
 * item is found by position.
 */
package app.ui.screens

import ir.brilabex.zangemadrese.data.model.RemoteProduct
import lib.android.base.ui.adapter.BaseListAdapter

/**
 * After a purchase screen closes: takes the purchased state of the product at [requestCode] (its
 * position in [listener]) anew and redraws that row.
 */
class PurchaseResultRunnable(
    private val listener: BaseListAdapter<*, *>,
    private val requestCode: Int,
    private val fragment: StoreFragment
) : Runnable {
    override fun run() {
        // Does nothing when the position is past the list's end or the item there is not a
        // RemoteProduct, e.g. position 5 in a three-item list.
        val product = listener.items.getOrNull(requestCode) as? RemoteProduct ?: return
        product.isPurchased = fragment.storeViewModel.isPurchased(product)
        listener.notifyItemChanged(requestCode)
    }
}
