/*
 * Binds RemoteContent items into banner rows. Each row inflates item_banner, and on bind the
 * item's imageUrl is loaded into that row's image_view through GlideImageLoader.
 */
package app.components.listeners

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.model.RemoteContent
import app.core2.GlideImageLoader
import lib.android.base.ui.adapter.BaseListAdapter

class BannerAdapter() : BaseListAdapter<RecyclerView.ViewHolder, RemoteContent>() {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // The view is looked up on every bind because BannerViewHolder keeps no references to its
        // child views.
        val imageView = holder.itemView.findViewById<AppCompatImageView>(R.id.image_view)
        GlideImageLoader.instance.loadImageFromUrl(item.imageUrl, imageView)
        setupItemClick(holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = BannerViewHolder(
        inflate(R.layout.item_banner, parent)
    )

    /**
     * A plain holder with no fields, so binding works straight on itemView.
     */
    class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view)

}
