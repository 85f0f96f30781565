/*
 * Lists temporary book schedules, each row showing the book name and the bell name. Clicks on the
 * book title go to ScheduleRemoveListener, and clicks on the bell go to ScheduleDialogListener.
 */
package app.ui.adapter

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.model.TemporaryBookSchedule
import lib.android.base.ui.adapter.BaseListAdapter
import app.ui.util.ContextProvider

/**
 * The deleter callback is held as a public field and is not called inside this class.
 */
class TemporaryBookScheduleAdapter(
    @JvmField val deleter: (TemporaryBookSchedule) -> Unit
) : BaseListAdapter<RecyclerView.ViewHolder, TemporaryBookSchedule>() {

    /**
     * Bell names are loaded once from resources through ContextProvider when the adapter is
     * constructed.
     */
    @JvmField val bellNames =
        ContextProvider.get().resources.getStringArray(R.array.item_bell_names)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        TemporaryBookScheduleViewHolder(
            inflate(R.layout.item_temporary_tracker_schedule, parent)
        )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val schedule = items[position]
        with(holder.itemView) {
            findViewById<AppCompatTextView>(R.id.book_title).apply {
                text = schedule.book.name
                // The remove listener gets the row view, the adapter, the schedule and the holder.
                // The dialog listener below gets the bind-time position instead of the holder.
                setOnClickListener(
                    ScheduleRemoveListener(this@with, this@TemporaryBookScheduleAdapter, schedule, holder)
                )
            }

            findViewById<AppCompatTextView>(R.id.bell_number).apply {
                // bellNumber counts from 1, so bell 3 reads bellNames[2]. A value of 0, or one
                // above the array size, throws an index exception.
                text = bellNames[schedule.bellNumber - 1] // Compute bellName
                setOnClickListener(
                    ScheduleDialogListener(this@with, this@TemporaryBookScheduleAdapter, schedule, position)
                )
            }
        }
    }

    class TemporaryBookScheduleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
