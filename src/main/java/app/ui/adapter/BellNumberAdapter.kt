/*
 * Lists integer items as Persian weekday names in TextView rows, and highlights the row whose
 * position equals selectedPosition.
 */
package app.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core2.AppUtils as PersianFormatter
import ir.brilabex.zangemadrese.R
import lib.android.base.ui.adapter.BaseListAdapter

class BellNumberAdapter(

) :
    BaseListAdapter<RecyclerView.ViewHolder, Int>() {

    /**
     * Zero-based index of the highlighted row, starting at the first. Setting it does not notify
     * the adapter, so a row changes its selected state only when it is next bound.
     */
    var selectedPosition = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        BellNumberViewHolder(
            inflate(R.layout.item_bell_number, parent)
        )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // The root of item_bell_number is cast to TextView, so that layout must have a TextView as
        // its root.
        with(holder.itemView as TextView) {
            isSelected = position == selectedPosition
            text = PersianFormatter.getPersianWeekDayName(item)
        }
        onHolderBound(holder)
    }

    class BellNumberViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
