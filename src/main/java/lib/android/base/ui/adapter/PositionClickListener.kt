/*
 * Reports a row click with the position given when the listener was made. If rows move afterwards,
 * it hands over whatever item now sits at that index, and getItem throws once the list is shorter
 * than that index.
 */
package lib.android.base.ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Calls the adapter's item-click callback with the item at the position the row was bound at.
 */
class PositionClickListener<T>(
    private val position: Int,
    private val holder: RecyclerView.ViewHolder,
    private val adapter: BaseListAdapter<*, T>,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.listener?.invoke(adapter.getItem(position), position)
    }
}
