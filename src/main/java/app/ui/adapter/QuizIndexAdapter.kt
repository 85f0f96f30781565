package app.ui.adapter

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import lib.android.base.ui.adapter.BaseListAdapter
import app.ui.util.getColor
import ir.brilabex.zangemadrese.R

/**
 * Numbered quiz buttons, highlighted once a question is answered.
 */
class QuizIndexAdapter : BaseListAdapter<RecyclerView.ViewHolder, QuizIndexAdapter.MatchQuizIndex>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return QuizHolder(inflate(R.layout.item_quiz_index, parent))
    }

    class QuizHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        /**
         * index is zero-based; the label is 1-based, so index 0 shows "1".
         */
        holder.itemView.findViewById<AppCompatTextView>(R.id.tvTitle).text = (item.index + 1).toString()
        /**
         * Background and text colour are both set on every bind so recycled views don't keep the
         * answered look.
         */
        holder.itemView.findViewById<AppCompatTextView>(R.id.tvTitle)
            .setBackgroundResource(if (item.isAnswered) R.drawable.rectangle_corner_radius_8_primary_color else R.drawable.rectangle_corner_radius_8_gray)
        holder.itemView.findViewById<AppCompatTextView>(R.id.tvTitle)
            .setTextColor(if (item.isAnswered) Color.WHITE else getColor(R.color.gray_01))
        setClickListener(holder)
    }

    /**
     * isAnswered is mutable so the item can be marked in place.
     */
    data class MatchQuizIndex(
        val index: Int,
        var isAnswered: Boolean,
    )
}
