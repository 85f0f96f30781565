/*
 * A click handler for the leaderboard's retry control: each tap asks the participate fragment's
 * ScoreboardViewModel to refresh.
 */
package app.match.quiz;

import android.view.View;

import app.viewmodel.ScoreboardViewModel;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class LeaderboardRetryListener implements View.OnClickListener {
    public final MatchDetailFragment.ParticipateFragment fragment;

    public LeaderboardRetryListener(MatchDetailFragment.ParticipateFragment participateFragment) {
        this.fragment = participateFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MatchDetailFragment.ParticipateFragment participateFragment = this.fragment;
        // Throws NullPointerException at once if the listener was built with a null fragment.
        Intrinsics.checkNotNullParameter(participateFragment, "this$0");
        ScoreboardViewModel viewModel = participateFragment.getViewModel();
        // A missing view model fails here on the click thread rather than inside the started
        // coroutine.
        Objects.requireNonNull(viewModel);
        // A fresh coroutine object is built per tap, so repeated taps each start their own
        // invalidation.
        viewModel.refresh();
    }
}
