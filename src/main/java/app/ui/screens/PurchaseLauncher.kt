/*
 * Starts a product purchase from the store. It launches PurchaseActivity through the
 * onactivityresult Proxy and registers a PurchaseResultHandler, built with the same adapter,
 * request code and fragment, to receive the result.
 */
package app.ui.screens

import android.content.Intent
import lib.android.base.ui.adapter.BaseListAdapter
import app.base.util.AndroidUtils
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.model.RemoteProduct
import ir.brilabex.zangemadrese.data.model.StoreSection
import ir.brilabex.zangemadrese.ui.activities.PurchaseActivity
import org.legobyte.onactivityresult.Proxy

class PurchaseLauncher(
    private val fragment: StoreFragment,
    private val listener: BaseListAdapter<*, *>,
    private val section: StoreSection
) :
    (RemoteProduct, Int) -> Unit {
    override fun invoke(product: RemoteProduct, requestCode: Int) {
        // Event parameters and slug are evaluated but not used further
        mapOf(
            "sku" to product.sku,
            "title" to product.description
        )
        AndroidUtils.getString(R.string.event_product_click)
        // requireContext throws if the fragment is detached, so this must run while StoreFragment
        // is attached.
        Proxy.with(fragment.requireContext())
            .listener(
                PurchaseResultHandler(
                    listener = listener,
                    requestCode = requestCode,
                    fragment = fragment
                )
            )
            .launch(
                Intent(
                    fragment.requireContext(),
                    PurchaseActivity::class.java
                ).apply {
                    // Both values go in as extras keyed "section" and "product", and the receiving
                    // side must use these same keys.
                    putExtra("section", section)
                    putExtra("product", product)
                }
            )
    }

}
