/*
 * Keeps the score screen's match status current: each successful resource that carries a
 * MatchStatus is stored on the fragment, and the status view is redrawn.
 */
package app.match.quiz;

import androidx.lifecycle.Observer;

import ir.brilabex.zangemadrese.data.model.match.MatchStatus;

import app.core2.Resource;

public final class MatchStatusObserver implements Observer {
    public final MatchDetailFragment.MyScoreFragment fragment;

    @Override
    public final void onChanged(Object o) {
        Resource resource = (Resource) o;
        if (resource.isSuccess()) {
            MatchStatus status = (MatchStatus) resource.data;
            // Loading results, error results and success with null data all leave the previous
            // status and view unchanged.
            if (status != null) {
                fragment.setMatchStatus(status);
                fragment.updateStatusView();
            }
        }
    }

    public MatchStatusObserver(MatchDetailFragment.MyScoreFragment fragment) {
        this.fragment = fragment;
    }
}
