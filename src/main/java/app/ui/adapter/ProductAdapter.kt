package app.ui.adapter

import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.core2.GlideImageLoader
import lib.android.base.ui.adapter.BaseListAdapter
import app.ui.util.getString
import app.ui.util.formatNumber
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.model.RemoteProduct

/**
 * Adapter for product rows; a row is dimmed and unclickable once bought, unless the product allows
 * multiple purchases.
 */
class ProductAdapter(
    icon: Int
) : BaseListAdapter<ProductAdapter.ProductHolder, RemoteProduct>() {

    class ProductHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onBindViewHolder(holder: ProductHolder, position: Int) {
        val product = getItem(holder.adapterPosition)
        holder.itemView.findViewById<AppCompatTextView>(R.id.video_title).text = product.description
        val image = product.iconUrl
        GlideImageLoader
            .loadImageFromUrl(image, holder.itemView.findViewById<AppCompatImageView>(R.id.image_view))

        /**
         * Price is divided by 10 before formatting, e.g. 125000 becomes 12500 in the price_toman
         * text.
         */
        holder.itemView.findViewById<AppCompatTextView>(R.id.price).text =
            getString(R.string.price_toman, (product.price / 10).formatNumber())

        /**
         * Any ismultipurchase value other than 1 makes a purchased product single-purchase, so it
         * is disabled.
         */
        val disable =  product.isPurchased && product.ismultipurchase!=1
        Log.d("LessonsAdapter", "onBindViewHolder: disable? = $disable, isMultiPurchase = ${product.ismultipurchase}")
        /**
         * Alpha and listener are set on every bind so a recycled row never keeps the previous
         * product's state.
         */
        holder.itemView.alpha = if (disable) 0.5f else 1f
        if (disable) {
            holder.itemView.setOnClickListener(null)
        } else setClickListener(holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductHolder {
        return ProductHolder(inflate(R.layout.item_product, parent))
    }
}
