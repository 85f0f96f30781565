/*
 * Lists BookItem entries with two row styles: language packs get item_language_pack, and all other
 * books get item_book_type. getItemViewType picks the style per item and onCreateViewHolder
 * inflates the matching layout. onBindViewHolder then loads the image, installs a click listener
 * holding the item and holder, and sets the title where the layout has one.
 */
package app.ui.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core2.GlideImageLoader.loadInto
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.model.BookItem
import kotlinx.android.synthetic.main.item_book_type.view.*
import lib.android.base.ui.adapter.BaseListAdapter

class BookTypeAdapter : BaseListAdapter<RecyclerView.ViewHolder, BookItem>() {
    /**
     * Type 1 marks a language pack. Type 2 falls through to the else branch in onCreateViewHolder,
     * so any value other than 1 yields item_book_type.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position] as BookItem
        return if (item.isLanguagePack) {
            1
        } else {
            2
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        (holder as BookTypeViewHolder).apply {
            val item = getItem(adapterPosition)
            itemView.apply {
                item.image.loadInto(image_view)
                itemView.setOnClickListener(
                    ItemClickListener(
                        this@BookTypeAdapter,
                        item,
                        holder,
                    ),
                )
                // The safe call skips the title when the inflated layout has no view with that id.
                video_title?.text = item.title
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder =
        BookTypeViewHolder(
            inflate(
                when (viewType) {
                    1 -> R.layout.item_language_pack
                    else -> R.layout.item_book_type
                },
                parent,
            ),
        )

    class BookTypeViewHolder(
        itemView: View,
    ) : RecyclerView.ViewHolder(itemView)
}
