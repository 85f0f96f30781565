/*
 * Lists weekly schedule entries, each row showing the book title and the name of its bell.
 */
package app.ui.adapter

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.db.entities.WeeklyScheduleEntity
import lib.android.base.ui.adapter.BaseListAdapter
import app.ui.util.ContextProvider

class WeeklyScheduleAdapter :
    BaseListAdapter<RecyclerView.ViewHolder, WeeklyScheduleEntity>() {

    /**
     * Read once per adapter from item_bell_names through ContextProvider.
     */
    private val bellNames =
        ContextProvider.get().resources.getStringArray(R.array.item_bell_names)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        WeeklyScheduleViewHolder(
            inflate(R.layout.item_week_day_book, parent)
        )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val schedule = items[position]
        with(holder.itemView) {
            findViewById<AppCompatTextView>(R.id.book_name).text = schedule.bookTitle
            // bellNumber counts from 1, so bell 1 maps to bellNames[0]. A value of 0, or a number
            // past the end of the array, throws an index exception.
            findViewById<AppCompatTextView>(R.id.bell_number).text =
                bellNames[schedule.bellNumber - 1] // Compute bell name
        }
        // Called after both texts are set.
        onHolderBound(holder)
    }

    class WeeklyScheduleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
