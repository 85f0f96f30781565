/*
 * Row click handler that asks for confirmation before a lesson is removed from the temporary
 * schedule. It shows a Yes/No alert. Yes runs ScheduleConfirmListener with the same adapter, item
 * and holder, which does the deletion; No dismisses the alert and leaves the list unchanged.
 */
package app.ui.adapter;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import ir.brilabex.zangemadrese.R;

import ir.brilabex.zangemadrese.data.model.TemporaryBookSchedule;

public final class ScheduleRemoveListener implements View.OnClickListener {

    public final View view;
    public final TemporaryBookScheduleAdapter owner;

    public final TemporaryBookSchedule item;

    public final RecyclerView.ViewHolder holder;

    public ScheduleRemoveListener(View view, TemporaryBookScheduleAdapter owner, TemporaryBookSchedule item, RecyclerView.ViewHolder holder) {
        this.view = view;
        this.owner = owner;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public final void onClick(View clicked) {
        View itemView = this.view;
        TemporaryBookScheduleAdapter adapter = this.owner;
        TemporaryBookSchedule item = this.item;
        RecyclerView.ViewHolder holder = this.holder;

        // The Context comes from the row view because the listener holds no activity reference.
        AlertDialog.Builder builder = new AlertDialog.Builder(itemView.getContext());
        builder.setMessage(R.string.delete_lesson_confirm);
        // Nothing is deleted until Yes is tapped. The holder is passed on so the row's position is
        // read only at that moment.
        builder.setPositiveButton(R.string.yes, new ScheduleConfirmListener(adapter, item, holder)).setNegativeButton(R.string.no, null).show();
    }

}
