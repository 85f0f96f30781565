/*
 * Makes a click act like the system back button on LibraryActivity by going through its
 * OnBackPressedDispatcher, so registered back callbacks run before the default back handling.
 */
package app.ui.listeners;

import android.view.View;

import ir.brilabex.zangemadrese.ui.activities.LibraryActivity;

public final class LibraryBackClickListener implements View.OnClickListener {
    public final LibraryActivity activity;

    public LibraryBackClickListener(final LibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View it) {
        final LibraryActivity activity = this.activity;
        activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
