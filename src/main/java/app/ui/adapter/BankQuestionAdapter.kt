/*
 * Shows a list of BankQuestion items, each row inflated from item_bank_question and filled with
 * the question's title and image.
 */
package app.ui.adapter

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.core2.GlideImageLoader
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.model.BankQuestion
import lib.android.base.ui.adapter.BaseListAdapter

class BankQuestionAdapter() :
    BaseListAdapter<BankQuestionAdapter.BankQuestionViewHolder, BankQuestion>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BankQuestionViewHolder =
        BankQuestionViewHolder(
            inflate(R.layout.item_bank_question, parent)
        )

    override fun onBindViewHolder(holder: BankQuestionViewHolder, position: Int) {
        // The item is looked up by the holder's adapter position rather than the position
        // argument. A null image URL becomes an empty string before it reaches GlideImageLoader.
        val item = getItem(holder.adapterPosition)

        holder.itemView.apply {
            findViewById<AppCompatTextView>(R.id.video_title).text = item.title
            GlideImageLoader.setImageUrl(item.image ?: "", findViewById<AppCompatImageView>(R.id.image_view))
        }
        // onHolderBound runs only after both views are filled, so the base class sees the row with
        // its content already bound.
        onHolderBound(holder)
    }

    class BankQuestionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
