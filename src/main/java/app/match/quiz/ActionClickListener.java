/*
 * Click listener that, on each tap, tells the MatchInfoFragment it holds to load the match again.
 */
package app.match.quiz;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener implements View.OnClickListener {
    public final MatchInfoFragment fragment;

    public ActionClickListener(MatchInfoFragment matchInfoFragment) {
        this.fragment = matchInfoFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MatchInfoFragment matchInfoFragment = this.fragment;
        Intrinsics.checkNotNullParameter(matchInfoFragment, "this$0");
        // The listener does nothing itself, so changes to what a tap does belong in loadMatch.
        matchInfoFragment.loadMatch();
    }
}
