/*
 * Wraps one reload of a match list as a Runnable, so it can be handed to anything that takes one.
 * run passes the stored fragment and adapter to the static loadMatchList.
 */
package app.match.quiz;

import app.ui.adapter.MatchAdapter;
import kotlin.jvm.internal.Intrinsics;

/**
 * Deferred call to loadMatchList. The fragment and adapter are captured at construction, so the
 * list always reloads into that same adapter whenever this runs.
 */
public final class MatchListReloader implements Runnable {
    public final MatchAdapter adapter;
    public final MatchTabsFragment.MatchListFragment fragment;

    public MatchListReloader(MatchTabsFragment.MatchListFragment matchListFragment, MatchAdapter matchAdapter) {
        this.fragment = matchListFragment;
        this.adapter = matchAdapter;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MatchTabsFragment.MatchListFragment matchListFragment = this.fragment;
        MatchAdapter matchAdapter = this.adapter;
        // Both checks throw if a captured reference is null, so a reloader built with a null
        // fragment or adapter fails here, before loadMatchList runs.
        Intrinsics.checkNotNullParameter(matchListFragment, "this$0");
        Intrinsics.checkNotNullParameter(matchAdapter, "$this_apply");
        MatchTabsFragment.MatchListFragment.loadMatchList(matchListFragment, matchAdapter);
    }
}
