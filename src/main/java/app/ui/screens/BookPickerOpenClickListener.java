package app.ui.screens;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog;

/**
 * Shows a loading dialog on the requireContext() context with a MenuLoadHandler. The handler holds the
 * fragment, the text view and populateBooks for the book picker.
 */
public final class BookPickerOpenClickListener implements View.OnClickListener {

    public final WeeklyScheduleFragment fragment;

    public final AppCompatTextView textView;

    public final Runnable populateBooks;

    public BookPickerOpenClickListener(WeeklyScheduleFragment weeklyScheduleFragment, AppCompatTextView appCompatTextView, Runnable runnable) {
        this.fragment = weeklyScheduleFragment;
        this.textView = appCompatTextView;
        this.populateBooks = runnable;
    }

    @Override
    public final void onClick(View view) {
        WeeklyScheduleFragment weeklyScheduleFragment = this.fragment;
        AppCompatTextView appCompatTextView = this.textView;
        Runnable runnable = this.populateBooks;
        Context context = weeklyScheduleFragment.requireContext();
        LoadingDialog.show(context, new MenuLoadHandler(weeklyScheduleFragment, appCompatTextView, runnable));
    }
}
