// A repeat of app.match.quiz.NextQuestionListener on the last question (both submit the answers), which the app uses.
package app.match.quiz;

import android.view.View;

/**
 * Passes the detail, status and practice mode as they are at click time.
 */
public final class SubmitClickListener implements View.OnClickListener {
    public final MatchFragment fragment;

    @Override
    public final void onClick(View view) {
        fragment.getViewModel().submitAnswers(fragment.getMatchDetail(), fragment.getMatchStatus(), fragment.isPracticeMode());
    }

    public SubmitClickListener(MatchFragment fragment) {
        this.fragment = fragment;
    }
}
