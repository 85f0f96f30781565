/*
 * Shows quiz answer choices either as numbered text rows or as numbered pictures, and tracks one
 * chosen row. A single constructor flag sets the row type for the whole list. That type picks the
 * layout in onCreateViewHolder and the binding branch in onBindViewHolder. selectedPosition is the
 * shared state: binding reads it to mark rows, and setSelectedPosition changes it, rebinds the
 * affected rows and reports the new choice to onSelectionChanged.
 */
package app.ui.adapter

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.core2.GlideImageLoader
import com.google.android.material.imageview.ShapeableImageView
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.model.AnswersModel
import lib.android.base.ui.adapter.BaseListAdapter

class AnswersAdapter(
    private val pictureQuestion: Boolean, isMatchQuestion: Boolean = false,
    initialSelectedPosition: Int = -1
) : BaseListAdapter<AnswersAdapter.AnswerViewHolder, AnswersModel>() {

    /**
     * -1 means no answer is chosen; any value from 0 up marks that row as chosen.
     */
    private var selectedPosition = initialSelectedPosition

    fun getSelectedPosition() = selectedPosition

    override fun getItemViewType(position: Int): Int {
        // Every row gets the same type, because the flag belongs to the adapter: 2 for picture
        // answers and 1 for text answers.
        return if (pictureQuestion) 2 else 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnswerViewHolder {
        return AnswerViewHolder(
            fun(): View {
                // Type 1 gets the text layout; any other value gets the picture layout.
                return when (viewType) {
                    1 -> inflate(R.layout.quiz_item_multiple_answer, parent)
                    else -> inflate(R.layout.quiz_item_picture_answer, parent)
                }
            }.invoke()
        )
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: AnswerViewHolder, position: Int) {

        // The holder's current position, not the position argument, is used for the item, the
        // number label and the click listener.
        val adapterPosition = holder.adapterPosition
        val item = getItemAt(adapterPosition)
        holder.itemView.run {

            if (holder.itemViewType == 1) {
                // Labels count from 1, so the row at position 0 shows "1".
                findViewById<AppCompatTextView>(R.id.answer_number_text).text =
                    (adapterPosition + 1).toString()

                findViewById<AppCompatTextView>(R.id.title).apply {
                    text = item.atext

                    // Selection is set on the whole row view before the drawable below reads it
                    // back, so the icon always matches the row's selected state.
                    this@run.isSelected = adapterPosition == selectedPosition

                    // Only a left drawable is set; the three zeros leave top, right and bottom
                    // empty.
                    this.setCompoundDrawablesWithIntrinsicBounds(
                        if (this@run.isSelected) R.drawable.correct_icon else R.drawable.incorrect_icon,
                        0,
                        0,
                        0
                    )

                }
                setOnClickListener(
                    IndexClickListener(
                        this@AnswersAdapter,
                        adapterPosition
                    )
                )
            } else {
                findViewById<AppCompatTextView>(R.id.answer_number_pic).text =
                    (adapterPosition + 1).toString()

                findViewById<ShapeableImageView>(R.id.image_view).run {
                    GlideImageLoader.instance.loadImageFromUrl(item.aimageurl,this )
                }
                isSelected = adapterPosition == selectedPosition

                setOnClickListener(
                    PositionClickListener(
                        this@AnswersAdapter,
                        adapterPosition
                    )
                )
            }

        }

    }

    /**
     * Null means no one is told about selection changes.
     */
    var onSelectionChanged: ((index: Int) -> Unit)? = null

    /**
     * Example: moving from 1 to 3 rebinds rows 1 and 3 and invokes onSelectionChanged with 3.
     * Moving from -1 to 0 rebinds only row 0. Calling with the current value does nothing.
     */
    fun setSelectedPosition(@androidx.annotation.IntRange(from = 0) position: Int) {
        if (selectedPosition == position) return
        val last = selectedPosition
        selectedPosition = position
        if (last >= 0)
            notifyItemChanged(last)

        notifyItemChanged(selectedPosition)
        if (selectedPosition >= 0)
            onSelectionChanged?.invoke(selectedPosition)
    }

    class AnswerViewHolder(view: View) : RecyclerView.ViewHolder(view)

}
