/*
 * Click listener that resets the fragment's scoreboard on each tap. This is the same reset that
 * runs after a successful faktor confirmation.
 */
package app.match.quiz;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ReloadClickListener implements View.OnClickListener {
    public final MatchInfoFragment fragment;

    public ReloadClickListener(MatchInfoFragment matchInfoFragment) {
        this.fragment = matchInfoFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MatchInfoFragment matchInfoFragment = this.fragment;
        Intrinsics.checkNotNullParameter(matchInfoFragment, "this$0");
        // All the reset behaviour lives in the fragment, so this stays in step with it.
        matchInfoFragment.resetScoreboard();
    }
}
