/*
 * Forwards a click from whatever view it is attached to onto the quiz review screen's start_quiz
 * text view through callOnClick, so both run that view's click handler.
 */
package app.ui.listeners;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import ir.brilabex.zangemadrese.R;
import ir.brilabex.zangemadrese.ui.activities.QuizReviewActivity;

public final class QuizReviewStartQuizListener implements View.OnClickListener {
    public final QuizReviewActivity activity;

    @Override
    public final void onClick(View v) {
        ((AppCompatTextView) activity.findViewById(R.id.start_quiz)).callOnClick();
    }

    public QuizReviewStartQuizListener(QuizReviewActivity activity) {
        this.activity = activity;
    }
}
