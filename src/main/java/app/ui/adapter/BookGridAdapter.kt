/*
 * Binds BookItem entries into a grid of cards. Each card loads its item's image with Glide. The
 * card at selectedPosition gets a primary-color outline and every other card a gray one. The
 * selection is public mutable state read on each bind, so code that changes selectedPosition must
 * also trigger a rebind for the outlines to update.
 */
package app.ui.adapter

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.model.BookItem
import kotlinx.android.synthetic.main.item_book_grid.view.*
import lib.android.base.ui.adapter.BaseListAdapter
import app.ui.util.resolveColor

class BookGridAdapter : BaseListAdapter<RecyclerView.ViewHolder, BookItem>() {
    /**
     * Both color lists are resolved once when the adapter is constructed and reused for every
     * bind.
     */
    private val selectedColor = ColorStateList.valueOf(R.color.colorPrimary.resolveColor)
    private val unselectedColor = ColorStateList.valueOf(R.color.gray_500.resolveColor)
    @JvmField
    var selectedPosition = 0

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        (holder as BookGridViewHolder).apply {
            val book = getItem(adapterPosition)
            itemView.apply {
                Glide.with(context.applicationContext).asDrawable().load(book.image).into(image_view)
                // Example: with selectedPosition 0, only the card at adapter position 0 gets the
                // primary stroke.
                card.strokeColor = if (selectedPosition == adapterPosition) selectedColor else unselectedColor
            }
            itemView.setOnClickListener(
                ListClickListener(this@BookGridAdapter, holder, book, position),
            )
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder = BookGridViewHolder(inflate(R.layout.item_book_grid, parent))

    class BookGridViewHolder(
        itemView: View,
    ) : RecyclerView.ViewHolder(itemView)
}
