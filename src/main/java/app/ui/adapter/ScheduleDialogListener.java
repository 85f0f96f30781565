/*
 * Row click handler for the temporary schedule list that opens a bell picker. The dialog lists the
 * adapter's bellNames with a Cancel button. Picking a name hands off to BellNumberListener, which
 * stores the chosen bell on the item and refreshes its row; Cancel changes nothing.
 */
package app.ui.adapter;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import ir.brilabex.zangemadrese.R;

import ir.brilabex.zangemadrese.data.model.TemporaryBookSchedule;

public final class ScheduleDialogListener implements View.OnClickListener {
    public final View view;
    public final TemporaryBookScheduleAdapter owner;
    public final TemporaryBookSchedule item;
    public final int position;

    public ScheduleDialogListener(View view, TemporaryBookScheduleAdapter owner, TemporaryBookSchedule item, int position) {
        this.view = view;
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View clicked) {
        View itemView = this.view;
        TemporaryBookScheduleAdapter adapter = this.owner;
        TemporaryBookSchedule item = this.item;
        int position = this.position;

        // The dialog takes its Context from the row view, since the listener holds no activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(itemView.getContext());
        builder.setTitle(R.string.select_bell);
        AlertDialog.Builder withCancel = builder.setNegativeButton(R.string.cancel, null);
        // bellNames is read at click time, so the dialog shows the adapter's current array.
        String[] bellNames = adapter.bellNames;
        // The pick applies to this item, whose row is looked up when the bell is picked.
        BellNumberListener bellNumberListener = new BellNumberListener(item, adapter, position);
        withCancel.setItems(bellNames, bellNumberListener);
        withCancel.show();
    }

}
