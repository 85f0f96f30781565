/*
 * Dialog button listener on the quiz review screen that opens EarnCoinActivity whichever button
 * was pressed, without finishing the review screen.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import ir.brilabex.zangemadrese.ui.activities.EarnCoinActivity;
import ir.brilabex.zangemadrese.ui.activities.QuizReviewActivity;

public final class QuizReviewCoinDialogListener implements DialogInterface.OnClickListener {
    public final QuizReviewActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(activity, EarnCoinActivity.class));
    }

    public QuizReviewCoinDialogListener(QuizReviewActivity activity) {
        this.activity = activity;
    }
}
