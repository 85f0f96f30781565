/*
 * Lists RemoteContent with an image and a scrolling title, configured by three flags fixed at
 * construction. compact picks the smaller layout, and showStats reveals and fills the like and
 * view counts. showLockState marks the first row free and the rest locked.
 */
package app.ui.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core2.GlideImageLoader.loadInto
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.model.RemoteContent
import kotlinx.android.synthetic.main.item_remote_content.view.*
import lib.android.base.ui.adapter.BaseListAdapter
import app.ui.util.formatString

class RemoteContentAdapter(
    val compact: Boolean = false,
    val showStats: Boolean = false,
    val showLockState: Boolean = false,
) : BaseListAdapter<RecyclerView.ViewHolder, RemoteContent>() {
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        (holder as RemoteContentViewHolder).apply {
            val item = getItem(adapterPosition)
            item.imageUrl.loadInto(itemView.image_view)
            // Selecting the TextView lets a marquee-ellipsized title scroll.
            itemView.video_title.isSelected = true
            itemView.video_title.text = item.title
            // Example with showLockState: position 0 shows free_iv, and positions 1 and up show
            // lock_iv. Without the flag both stay hidden.
            itemView.lock_iv.visibility = if (showLockState && position > 0) View.VISIBLE else View.GONE
            itemView.free_iv.visibility = if (showLockState && position == 0) View.VISIBLE else View.GONE
            // When showStats is false, the count views are left untouched on bind.
            if (showStats) {
                itemView.like_count.text = item.likeCount.toString()
                itemView.view_count.text = R.string.view_num.formatString(item.viewCount)
            }
            attachClick(holder)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder =
        RemoteContentViewHolder(
            inflate(
                if (compact) R.layout.item_remote_content_compact else R.layout.item_remote_content,
                parent,
            ).apply {
                // Stats visibility is set once per inflated view, and the safe call skips layouts
                // lacking basic_review.
                findViewById<View>(R.id.basic_review)?.visibility = if (showStats) View.VISIBLE else View.GONE
            },
        )

    class RemoteContentViewHolder(
        itemView: View,
    ) : RecyclerView.ViewHolder(itemView)
}
