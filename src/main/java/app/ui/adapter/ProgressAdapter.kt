/*
 * Shows each ProgressItem as a title, a progress bar, a whole-number percentage and a two-color
 * done/total counter. All three progress readouts derive from doneCount and totalCount.
 */
package app.ui.adapter

import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import androidx.core.text.buildSpannedString
import androidx.recyclerview.widget.RecyclerView
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.model.ProgressItem
import kotlinx.android.synthetic.main.item_progress.view.*
import lib.android.base.ui.adapter.BaseListAdapter
import app.ui.util.applySpan
import app.ui.util.resolveColor

class ProgressAdapter : BaseListAdapter<RecyclerView.ViewHolder, ProgressItem>() {
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        (holder as ProgressViewHolder).apply {
            val item = getItem(adapterPosition)
            itemView.apply {
                video_title.text = item.title
                book_progress_bar.max = item.totalCount
                book_progress_bar.progress = item.doneCount
                // Example: doneCount 3 and totalCount 8 give 37.5, shown as "37%" because toInt
                // truncates. With totalCount 0 the float division gives NaN or Infinity, which
                // toInt turns into 0 or Int.MAX_VALUE.
                val progress = item.doneCount.toFloat() / item.totalCount.toFloat() * 100
                progress_text.text = "${progress.toInt()}%"
                counter_text.text =
                    buildSpannedString {
                        // The count is drawn in colorSubtitle and the "/total" suffix in gray_500,
                        // so 3 of 8 reads "3/8" in two colors.
                        append(item.doneCount.toString().applySpan(ForegroundColorSpan(R.color.colorSubtitle.resolveColor)))
                        append("/${item.totalCount}".applySpan(ForegroundColorSpan(R.color.gray_500.resolveColor)))
                    }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder = ProgressViewHolder(inflate(R.layout.item_progress, parent))

    class ProgressViewHolder(
        itemView: View,
    ) : RecyclerView.ViewHolder(itemView)
}
