/*
 * Lists the signed-in user's purchased items, or shows an empty-state panel instead. onCreate asks
 * ProfileViewModel whether a user is signed in and, if so, asks StoreViewModel for the purchases,
 * filling the RecyclerView only when that list has items. Otherwise the panel shows either a
 * sign-in prompt with a button or a plain empty-list message. The nested adapter binds each item's
 * description, price and icon into a row.
 */
package ir.brilabex.zangemadrese.ui.activities

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.util.toIRLocalizedPrice
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.model.IPurchasingItem
import app.ui.listeners.PurchasedProductsClickListener
import app.ui.listeners.UserPurchasedProductsClickListener
import app.viewmodel.ProfileViewModel
import app.viewmodel.StoreViewModel
import app.core2.GlideImageLoader
import app.ui.util.getStringFormatted
import app.ui.util.getStringRes
import lib.android.base.ui.adapter.BaseListAdapter
import kotlinx.android.synthetic.main.purchased_product_item.view.*
import kotlinx.android.synthetic.main.purchased_products_layout.*

class UserPurchasedProducts : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.purchased_products_layout)

        btn_close.setOnClickListener(UserPurchasedProductsClickListener(this))

        val signedIn: Boolean

        val profileViewModel = viewModelHolder().provider
                .get(ProfileViewModel::class.java)

        // Read once; it decides both whether purchases are loaded and which empty state is shown.
        signedIn = profileViewModel.isSignedIn()

        if (signedIn) {
            val storeViewModel = viewModelHolder().provider
                    .get(StoreViewModel::class.java)

            val products = storeViewModel.getPurchasedItems()
            // A null list and an empty one both fall through to the empty panel; the return keeps
            // the panel hidden when there are rows.
            if (!products.isNullOrEmpty()) {
                recycler_view.adapter = PurchasedProductsAdapter().apply {
                    setItems(products)
                }

                return
            }
        }

        recycler_view.visibility = View.GONE
        empty_state_panel.visibility = View.VISIBLE

        // Not signed in gets a sign-in button; signed in with no purchases gets only the
        // empty-list text.
        if (!signedIn) {
            empty_state_text.text = getStringRes(R.string.user_not_signed_in)

            empty_state_button.visibility = View.VISIBLE
            empty_state_button.setText(R.string.signin)
            empty_state_button.setOnClickListener(PurchasedProductsClickListener(this))
        } else {
            empty_state_text.text = getStringRes(R.string.empty_list)
        }
    }

    class PurchasedProductViewHolder(view: View) : RecyclerView.ViewHolder(view)

    class PurchasedProductsAdapter : BaseListAdapter<PurchasedProductViewHolder, IPurchasingItem>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PurchasedProductViewHolder {
            val view = inflate(R.layout.purchased_product_item, parent)

            return PurchasedProductViewHolder(view)
        }

        override fun onBindViewHolder(holder: PurchasedProductViewHolder, position: Int) {
            val item = items[position]
            val itemView = holder.itemView

            with(itemView) {
                title.text = item.iDescription
                // The price is divided by 10 before formatting, so an iPrice of 50000 is shown as
                // 5000.
                desc.text = getStringFormatted(R.string.statuspurchaseclsdesc, (item.iPrice / 10).toIRLocalizedPrice())

                // The image is loaded only when iIconUrl is non-null and non-empty.
                item.iIconUrl?.let {
                    if (it.isNotEmpty()) {
                        GlideImageLoader.loadImageFromUrl(item.iIconUrl, cls_icon)
                        // Returns from onBindViewHolder, skipping the clear below.
                        return
                    }
                }

                // Clears the icon for items without a URL so a recycled row does not keep the
                // previous item's image.
                cls_icon.setImageDrawable(null)
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
        const val RESULT_NONE = 0
    }
}
