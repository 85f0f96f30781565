/*
 * Positive-button handler of the lesson-delete confirmation. It passes the item to the adapter's
 * deleter, then removes that row from the adapter's list and tells RecyclerView about the removal.
 */
package app.ui.adapter;

import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import ir.brilabex.zangemadrese.data.model.TemporaryBookSchedule;

public final class ScheduleConfirmListener implements DialogInterface.OnClickListener {
    public final TemporaryBookScheduleAdapter owner;
    public final TemporaryBookSchedule item;

    public final RecyclerView.ViewHolder holder;

    public ScheduleConfirmListener(TemporaryBookScheduleAdapter owner, TemporaryBookSchedule item, RecyclerView.ViewHolder holder) {
        this.owner = owner;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        TemporaryBookScheduleAdapter temporaryBookScheduleAdapter = this.owner;
        TemporaryBookSchedule temporaryBookSchedule = this.item;
        RecyclerView.ViewHolder viewHolder = this.holder;
        temporaryBookScheduleAdapter.deleter.invoke(temporaryBookSchedule);
        // The layout position is read when Yes is tapped, so rows deleted earlier are taken into
        // account instead of the index from bind time.
        int i = viewHolder.getLayoutPosition();
        temporaryBookScheduleAdapter.items.remove(i);
        // Calling notifyItemRemoved after the list changes lets RecyclerView update only that row
        // instead of rebinding all of them.
        temporaryBookScheduleAdapter.notifyItemRemoved(i);
    }
}
