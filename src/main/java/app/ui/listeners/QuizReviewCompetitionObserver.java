/*
 * Applies a fetched competitions response to the quiz review screen. When the response holds at
 * least one user competition, the first becomes the activity's current one and gets a token from
 * the stored userCompetition or, if that token is null, from the competition info's competition.
 * It then posts a QuizResultUpdater and writes extras back into the activity's intent. A null,
 * failed or empty result changes nothing.
 */
package app.ui.listeners;

import androidx.lifecycle.Observer;

import app.base.util.AndroidUtils;
import ir.brilabex.zangemadrese.data.model.CompetitionsDataModel;
import ir.brilabex.zangemadrese.data.model.UserCompetition;
import ir.brilabex.zangemadrese.data.remote.CompetitionsResponse;
import ir.brilabex.zangemadrese.ui.activities.QuizReviewActivity;

import java.util.List;
import java.util.Objects;
import app.util.Results;

public final class QuizReviewCompetitionObserver implements Observer<Object> {
    public final QuizReviewActivity activity;
    public final UserCompetition userCompetition;

    @Override
    public final void onChanged(Object r) {
        Object value = Results.getOrNull(r);
        List<UserCompetition> list = null;
        // A failed result carries no response
        CompetitionsResponse response = (CompetitionsResponse) value;
        if (response != null) {
            list = response.getUserCompetition();
        }
        if (list != null && !list.isEmpty()) {
            activity.getCompetitionInfo().setUserCompetition(list.get(0));
            UserCompetition current = activity.getCompetitionInfo().getUserCompetition();
            if (current != null) {
                String token = userCompetition.getToken();
                if (token == null) {
                    // Reached only when userCompetition has no token; the competition info must
                    // then hold a competition, or this throws.
                    CompetitionsDataModel competition = Objects.requireNonNull(activity.getCompetitionInfo().getCompetition());
                    token = competition.getToken();
                }
                current.setToken(token);
            }
            AndroidUtils.handler.post(new QuizResultUpdater(activity));
            // The "u-competition" extra receives the constructor's userCompetition, not the newly
            // fetched first entry.
            activity.getIntent().putExtra("u-competition", userCompetition);
            activity.getIntent().putExtra("utt", activity.getCompetitionInfo());
        }
    }

    public QuizReviewCompetitionObserver(QuizReviewActivity activity, UserCompetition userCompetition) {
        this.activity = activity;
        this.userCompetition = userCompetition;
    }
}
