package app.ui.listeners;

import android.content.DialogInterface;

/**
 * Does nothing on click; the shared INSTANCE avoids creating copies.
 */
public final class QuizReviewEmptyClickListener implements DialogInterface.OnClickListener {
    public static final QuizReviewEmptyClickListener INSTANCE = new QuizReviewEmptyClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {}
}
