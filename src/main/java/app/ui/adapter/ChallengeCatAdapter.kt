/*
 * Binds ChallengeCatItem entries (title, description, image) into rows whose layout is fixed for
 * the whole adapter by isDSV. Binding touches video_title, desc and image_view without null
 * checks, so both item_challenge_dsv and item_challenge_cat need views with those ids.
 */
package app.ui.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core2.GlideImageLoader.loadInto
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.model.ChallengeCatItem
import kotlinx.android.synthetic.main.item_challenge_cat.view.*
import lib.android.base.ui.adapter.BaseListAdapter

class ChallengeCatAdapter(val isDSV: Boolean) : BaseListAdapter<RecyclerView.ViewHolder, ChallengeCatItem>() {
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        (holder as ChallengeCatViewHolder).apply {
            val item = getItem(adapterPosition)
            itemView.apply {
                video_title.text = item.title
                desc.text = item.desc
                item.image.loadInto(image_view)
            }
            // Click handling comes from the base adapter's attachClick, re-run on each bind with
            // the current holder.
            attachClick(holder)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder =
        ChallengeCatViewHolder(
            inflate(
                if (isDSV) {
                    R.layout.item_challenge_dsv
                } else {
                    R.layout.item_challenge_cat
                },
                parent,
            ),
        )

    class ChallengeCatViewHolder(
        itemView: View,
    ) : RecyclerView.ViewHolder(itemView)
}
