package app.ui.screens;

import android.content.DialogInterface;

import ir.brilabex.zangemadrese.data.model.Root;
import ir.brilabex.zangemadrese.data.model.TemporaryBookSchedule;

import java.util.List;

/**
 * Handles a tap in the bells list opened by BookPickerClickListener. It appends an entry for the
 * chosen book on the fragment's selected day to the temporary schedules.
 */
public final class BookScheduleClickListener implements DialogInterface.OnClickListener {

    public final WeeklyScheduleFragment fragment;

    public final Root selectedBook;

    public final Runnable populateBooks;

    public BookScheduleClickListener(WeeklyScheduleFragment weeklyScheduleFragment, Root root, Runnable runnable) {
        this.fragment = weeklyScheduleFragment;
        this.selectedBook = root;
        this.populateBooks = runnable;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        WeeklyScheduleFragment weeklyScheduleFragment = this.fragment;
        Root root = this.selectedBook;
        Runnable runnable = this.populateBooks;
        // the picked item index is zero based, the stored count starts at one
        ((List) weeklyScheduleFragment.temporarySchedules.getValue()).add(new TemporaryBookSchedule(root, weeklyScheduleFragment.selectedDay, which + 1));
        // Runs only after the add, so populateBooks already sees the new entry.
        runnable.run();
    }
}
