/*
 * Turns a tap in the book list into a second dialog that lists bells. It carries the fragment and
 * the populateBooks runnable forward so the next listener can record the choice and refresh the
 * list.
 */
package app.ui.screens;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;

import ir.brilabex.zangemadrese.R;
import ir.brilabex.zangemadrese.data.model.Root;

import java.util.List;

/**
 * Handles the choice of a book. It opens a second dialog listing the bells, and
 * BookScheduleClickListener handles the tap there with the same fragment and populateBooks.
 */
public final class BookPickerClickListener implements DialogInterface.OnClickListener {

    /**
     * This list is indexed by the dialog item position, so it must be in the same order as the
     * items shown in the picker.
     */
    public final List books;

    public final AppCompatTextView textView;

    public final WeeklyScheduleFragment fragment;

    public final Runnable populateBooks;

    public BookPickerClickListener(List list, AppCompatTextView appCompatTextView, WeeklyScheduleFragment weeklyScheduleFragment, Runnable runnable) {
        this.books = list;
        this.textView = appCompatTextView;
        this.fragment = weeklyScheduleFragment;
        this.populateBooks = runnable;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        List list = this.books;
        TextView appCompatTextView = this.textView;
        WeeklyScheduleFragment weeklyScheduleFragment = this.fragment;
        Runnable runnable = this.populateBooks;
        // which is the zero-based item position; tapping the third book gives which 2 and
        // list.get(2).
        Root selectedBook = (Root) list.get(which);
        // The new dialog is built on the text view's context, not the fragment's.
        AlertDialog.Builder builder = new AlertDialog.Builder(appCompatTextView.getContext());
        builder.setTitle(R.string.select_bell);
        AlertDialog.Builder negativeButton = builder.setNegativeButton(R.string.cancel, null);
        // A new listener is made for each book tap, so it always holds the book picked here.
        BookScheduleClickListener bookScheduleClickListener = new BookScheduleClickListener(weeklyScheduleFragment, selectedBook, runnable);
        // list the bells as dialog items
        negativeButton.setItems(R.array.item_bell_names, bookScheduleClickListener);
        negativeButton.show();
    }
}
