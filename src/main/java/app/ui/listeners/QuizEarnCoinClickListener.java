/*
 * A dialog button handler that opens EarnCoinActivity from quiz review. It does not check which
 * button fired, so it only fits the one button it is attached to.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import ir.brilabex.zangemadrese.ui.activities.EarnCoinActivity;
import ir.brilabex.zangemadrese.ui.activities.QuizReviewActivity;

public final class QuizEarnCoinClickListener implements DialogInterface.OnClickListener {
    public final QuizReviewActivity activity;

    public QuizEarnCoinClickListener(final QuizReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface it, final int which) {
        final QuizReviewActivity activity = this.activity;
        activity.startActivity(new Intent(activity, EarnCoinActivity.class));
    }
}
