/*
 * Binds MenuEntity rows, showing each title and marking the row whose classId matches the class id
 * given at construction.
 */
package app.ui.adapter

import android.content.res.ColorStateList
import androidx.core.widget.TextViewCompat
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.db.entities.MenuEntity
import lib.android.base.ui.adapter.BaseListAdapter

class MenuAdapter(
    private val currentClassId: String?
) : BaseListAdapter<MenuAdapter.MenuViewHolder, MenuEntity>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        MenuViewHolder(
            inflate(R.layout.item_menu, parent)
        )

    override fun onBindViewHolder(holder: MenuViewHolder, position: Int) {
        val item = getItem(holder.adapterPosition)
        // Each hex literal in the color table exceeds the Int range, so the when yields a Long.
        // toInt() narrows it to the 32-bit ARGB int the card expects. A classId that is not
        // listed, or null, falls back to the same color as "2615".
        holder.itemView.apply {
            findViewById<AppCompatTextView>(R.id.text1).run {
                text = item.title
                // The compound drawable tint has full alpha only when item.classId equals
                // currentClassId. Every other row gets a zero-alpha tint, and a null
                // currentClassId matches only items whose classId is also null.
                TextViewCompat.setCompoundDrawableTintList(
                    this,
                    ColorStateList.valueOf(if (currentClassId == item.classId) 0xFFFFFFFF.toInt() else 0x00000000)
                )
            }
            // Card color depends on the class id
            findViewById<CardView>(R.id.card).setCardBackgroundColor(
                when (item.classId) {
                    "2619" -> 0xFFF13641
                    "2620" -> 0xFFF16225
                    "2615" -> 0xFFE9ED1D
                    "2617" -> 0xFF02ABF3
                    "2616" -> 0xFFA1DD55
                    "2891" -> 0xFFFEB906
                    "2618" -> 0xFF9455E3
                    else -> 0xFFE9ED1D
                }.toInt()
            )
        }
        // Called for every row after both the text and the card color are set.
        onHolderBound(holder)
    }

    class MenuViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
