package app.ui.adapter;

import android.content.DialogInterface;

import ir.brilabex.zangemadrese.data.model.TemporaryBookSchedule;

/**
 * Stores the picked bell number on the item. For example, list index 0 becomes bell 1 and index 2
 * becomes bell 3.
 */
public final class BellNumberListener implements DialogInterface.OnClickListener {
    public final TemporaryBookSchedule item;
    public final TemporaryBookScheduleAdapter owner;
    public final int position;

    public BellNumberListener(TemporaryBookSchedule item, TemporaryBookScheduleAdapter owner, int position) {
        this.item = item;
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // the chosen list index is zero-based, bell numbers start at 1
        item.setBellNumber(which + 1);
        // the item's row now: rows removed above it since the bind have moved it up
        owner.notifyItemChanged(owner.items.indexOf(item));
    }
}
