/*
 * Shows BookModel items as an image and a name. The row layout is fixed by the ContentType passed
 * at construction: SampleContentType uses item_book, and any other type uses
 * item_audio_book_favourite. Since content never changes, every holder of one adapter shares that
 * layout, and binding repeats the same check.
 */
package app.ui.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core2.GlideImageLoader.loadInto
import app.library.purchase.ContentType
import app.library.purchase.SampleContentType
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.model.book.BookModel
import kotlinx.android.synthetic.main.item_book.view.*
import lib.android.base.ui.adapter.BaseListAdapter

class BookModelAdapter(
    val content: ContentType,
) : BaseListAdapter<RecyclerView.ViewHolder, BookModel>() {
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        (holder as BookModelViewHolder).apply {
            val item = items[position] as BookModel
            item.image.loadInto(itemView.image_view)
            itemView.title.text = item.name
            // The writer is bound only for SampleContentType, the one case inflated with
            // item_book.
            if (content is SampleContentType) {
                itemView.book_writer.text = item.writer
            }
            // Click wiring is left to the base adapter's attachClick, which is called again on
            // every bind.
            attachClick(holder)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder =
        BookModelViewHolder(
            inflate(
                when (content) {
                    is SampleContentType -> R.layout.item_book
                    else -> R.layout.item_audio_book_favourite
                },
                parent,
            ),
        )

    class BookModelViewHolder(
        itemView: View,
    ) : RecyclerView.ViewHolder(itemView)
}
