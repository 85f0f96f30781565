/*
 * Keeps a RecyclerView adapter's rows in a plain mutable list and sends row clicks to one shared
 * callback. Every mutator changes items first and notifies afterwards, and only when asked, so the
 * RecyclerView always sees the list already changed. Click routing reads the holder's position
 * when the click happens, which keeps it correct after notified inserts or removals.
 */
package lib.android.base.ui.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView adapter over a mutable list of items, with one item-click callback. Subclasses
 * inflate rows with [inflate] and wire a row's click to the callback with [attachClick]
 * (callers also name it onHolderBound or setClickListener).
 */
abstract class BaseListAdapter<VH : RecyclerView.ViewHolder, T> : RecyclerView.Adapter<VH>() {

    /**
     * This list is public and mutable: code that changes it directly must call the notify methods
     * itself, or the RecyclerView shows stale rows.
     */
    @JvmField
    val items: MutableList<T> = mutableListOf()

    /** Called with the item and its position when a wired row is clicked. */
    @JvmField
    var listener: ((T, Int) -> Unit)? = null

    // Other names callers use for the one click callback.
    var onItemClick: ((T, Int) -> Unit)?
        get() = listener
        set(value) { listener = value }
    var clickListener: ((T, Int) -> Unit)?
        get() = listener
        set(value) { listener = value }

    /**
     * All of these aliases and setters write the one listener field, so whichever was set last is
     * the one that gets called.
     */
    fun setOnClickListener(listener: ((T, Int) -> Unit)?) {
        this.listener = listener
    }

    fun setOnItemClickListener(listener: ((T, Int) -> Unit)?) {
        this.listener = listener
    }

    fun setItemClickListener(listener: ((T, Int) -> Unit)?) {
        this.listener = listener
    }

    override fun getItemCount(): Int = items.size

    /**
     * getItem, getItemAt and get all index items directly and throw IndexOutOfBoundsException
     * outside 0 until size.
     */
    fun getItem(position: Int): T = items[position]

    fun getItemAt(position: Int): T = items[position]

    operator fun get(position: Int): T = items[position]

    val size: Int
        get() = items.size

    /**
     * attachToRoot is false, so the row comes back unattached for RecyclerView to add, while
     * parent still supplies its layout params.
     */
    fun inflate(@LayoutRes layoutId: Int, parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(layoutId, parent, false)

    /** Inserts [item] at [index] (the end by default), telling the list when [notify] is set. */
    @JvmOverloads
    fun addItem(item: T, index: Int = items.size, notify: Boolean = true) {
        // index defaults to the size at the moment of the call, so with 3 items addItem(x) inserts
        // at 3 and notifies position 3. An index above size throws here, before any notify.
        items.add(index, item)
        if (notify) notifyItemInserted(index)
    }

    fun add(item: T) = addItem(item)

    /** Replaces all items with [list] (none when null), telling the list when [notify] is set. */
    @SuppressLint("NotifyDataSetChanged")
    @JvmOverloads
    fun setItems(list: List<T>?, notify: Boolean = true) {
        // Clearing and then calling addAll copies the given list's elements, so later changes to
        // that list do not reach the adapter; null leaves it empty.
        items.clear()
        if (list != null) items.addAll(list)
        if (notify) notifyDataSetChanged()
    }

    fun submitItems(list: List<T>?) = setItems(list)

    fun submit(list: List<T>?) = setItems(list)

    fun updateItems(list: List<T>?) = setItems(list)

    @SuppressLint("NotifyDataSetChanged")
    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    /**
     * Makes a click on the holder's row call [listener] with the item at the row's position when
     * clicked; a row no longer in the list is ignored.
     */
    fun attachClick(holder: RecyclerView.ViewHolder) {
        // setOnClickListener replaces any earlier listener, so calling this on every bind still
        // leaves one handler per row.
        holder.itemView.setOnClickListener {
            // The position is read at click time, not at bind time: a row bound at 2 reports 3
            // after a notified insert at 0.
            val position = holder.adapterPosition
            // NO_POSITION comes while the row is removed or its change is not yet laid out; the
            // size check also covers items cleared without a notify.
            if (position != RecyclerView.NO_POSITION && position < items.size)
                listener?.invoke(items[position], position)
        }
    }

    fun onHolderBound(holder: RecyclerView.ViewHolder) = attachClick(holder)

    fun setClickListener(holder: RecyclerView.ViewHolder) = attachClick(holder)

    fun setupItemClick(holder: RecyclerView.ViewHolder) = attachClick(holder)

    fun setupClick(holder: RecyclerView.ViewHolder) = attachClick(holder)

    fun bindClick(holder: RecyclerView.ViewHolder) = attachClick(holder)

    fun replaceItems(list: List<T>?) = setItems(list)
}
