/*
 * Turns a tap into a call to the stored fragment's onPurchaseClick; the View argument is ignored,
 * so every view it is set on behaves alike.
 */
package app.match.quiz;

import android.view.View;

/**
 * Click handler that only calls onPurchaseClick. MatchStatusRenderer uses it for non-contributors
 * inside the start window.
 */
public final class ParticipateClickListener implements View.OnClickListener {
    public final MatchInfoFragment fragment;

    public ParticipateClickListener(MatchInfoFragment matchInfoFragment) {
        this.fragment = matchInfoFragment;
    }

    @Override
    public final void onClick(View view) {
        MatchInfoFragment matchInfoFragment = this.fragment;
        matchInfoFragment.onPurchaseClick();
    }
}
