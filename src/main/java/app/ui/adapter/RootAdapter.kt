/*
 * Lists Root categories on the item_remote_content layout with the like section hidden. Each row
 * shows the root's image, its name and a content count. The count line switches to a fixed
 * description when the tracked starter id matches one literal and the root is empty.
 */
package app.ui.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core2.GlideImageLoader.loadInto
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.model.Root
import ir.brilabex.zangemadrese.data.model.UserTapTrack
import kotlinx.android.synthetic.main.item_remote_content.view.*
import lib.android.base.ui.adapter.BaseListAdapter
import app.ui.util.formatString

class RootAdapter(val userTapTrack: UserTapTrack) : BaseListAdapter<RecyclerView.ViewHolder, Root>() {
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        (holder as RootViewHolder).apply {
            val item = getItem(adapterPosition)
            item.image.loadInto(itemView.image_view)
            itemView.video_title.isSelected = true
            itemView.video_title.text = item.name
            // Both conditions must hold: a root with contentCount 0 under any other starterId
            // still shows the formatted count of zero.
            if (userTapTrack.starterId == "2996" && item.contentCount == 0) {
                itemView.view_count.setText(R.string.category_desc_text)
            } else {
                itemView.view_count.text = R.string.video_num.formatString(item.contentCount)
            }
            attachClick(holder)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder =
        RootViewHolder(
            inflate(R.layout.item_remote_content, parent).apply {
                // Hidden once at creation, and binding never sets it back.
                like_container.visibility = View.GONE
            },
        )

    class RootViewHolder(
        itemView: View,
    ) : RecyclerView.ViewHolder(itemView)
}
