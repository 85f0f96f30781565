/*
 * Handles the Previous button by asking MatchFragment.showQuestion for the question one before the
 * current position; for example, index 2 requests 1. It shares its index holder with the Next
 * button and the question index list.
 */
package app.match.quiz;

import android.view.View;

import java.util.List;

import kotlin.jvm.internal.Ref;

public final class PreviousQuestionListener implements View.OnClickListener {
    public final Ref.IntRef currentQuestion;
    public final List questions;
    public final MatchFragment fragment;

    @Override
    public final void onClick(View view) {
        MatchFragment.showQuestion(currentQuestion, questions, fragment, currentQuestion.element - 1);
    }

    public PreviousQuestionListener(Ref.IntRef currentQuestion, List questions, MatchFragment fragment) {
        this.currentQuestion = currentQuestion;
        this.questions = questions;
        this.fragment = fragment;
    }
}
