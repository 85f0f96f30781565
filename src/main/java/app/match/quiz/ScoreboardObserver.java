/*
 * Sets three state panels from each emitted Resource's flags and, when data is present, rebinds
 * the list with a fresh LeaderboardAdapter. Nothing is cached: every view is looked up again
 * through the owner fragment's getView at each step, so the observer holds only the fragment.
 */
package app.match.quiz;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.core2.Resource;
import app.ui.adapter.LeaderboardAdapter;
import ir.brilabex.zangemadrese.R;
import kotlin.jvm.internal.Intrinsics;
import lib.android.base.ui.adapter.BaseListAdapter;

import java.util.Collection;
import java.util.List;

/**
 * Maps a leaderboard list Resource onto the loading, error, empty and list views of the
 * participate screen. The view must exist when this fires.
 */
public final class ScoreboardObserver implements Observer {
    public final MatchDetailFragment.ParticipateFragment owner;

    public ScoreboardObserver(MatchDetailFragment.ParticipateFragment participateFragment) {
        this.owner = participateFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        MatchDetailFragment.ParticipateFragment participateFragment = this.owner;
        Resource resource = (Resource) value;
        Intrinsics.checkNotNullParameter(participateFragment, "this$0");
        // When getView returns null the lookup yields null and checkNotNullExpressionValue throws;
        // the same holds for each later lookup, so this must fire only while the fragment's view
        // exists.
        View root = participateFragment.getView();
        View loadingPanel = root == null ? null : root.findViewById(R.id.loading_state_panel);
        Intrinsics.checkNotNullExpressionValue(loadingPanel, "loading_state_panel");
        boolean isLoading = resource.isLoading();
        // 0 and 8 are View.VISIBLE and View.GONE. GONE also takes the panel out of the layout.
        loadingPanel.setVisibility(isLoading ? 0 : 8);
        root = participateFragment.getView();
        View errorPanel = root == null ? null : root.findViewById(R.id.error_state_panel);
        Intrinsics.checkNotNullExpressionValue(errorPanel, "error_state_panel");
        errorPanel.setVisibility(resource.isError() ? 0 : 8);
        root = participateFragment.getView();
        View emptyPanel = root == null ? null : root.findViewById(R.id.empty_state_panel);
        Intrinsics.checkNotNullExpressionValue(emptyPanel, "empty_state_panel");
        boolean showEmpty = false;
        // The empty panel shows only for a success whose data is null or an empty list. Loading
        // and error states never show it.
        if (resource.isSuccess()) {
            if (((Collection) resource.data) == null ? true : ((Collection) resource.data).isEmpty()) {
                showEmpty = true;
            }
        }
        // Example: a success with an empty list shows the empty panel and, since data is non-null,
        // also shows the list with an empty adapter; a success with null data shows the empty
        // panel and leaves the list as it was.
        emptyPanel.setVisibility(showEmpty ? 0 : 8);
        // Example: loading with no data yet shows only the loading panel and leaves the list
        // untouched.
        List items = (List) resource.data;
        // The list is shown and rebound whenever data is non-null, even while loading or in error,
        // or beside the empty panel. It is never hidden here.
        if (items != null) {
            root = participateFragment.getView();
            View recyclerPanel = root == null ? null : root.findViewById(R.id.recycler_view);
            Intrinsics.checkNotNullExpressionValue(recyclerPanel, "recycler_view");
            recyclerPanel.setVisibility(0);
            root = participateFragment.getView();
            // The same recycler_view is fetched again, this time as a RecyclerView, so setAdapter
            // can be called on the view just made visible.
            RecyclerView recyclerView = (RecyclerView) (root == null ? null : root.findViewById(R.id.recycler_view));
            // A new adapter is set on every emission, so the RecyclerView drops the old adapter's
            // views and scroll position.
            LeaderboardAdapter leaderboardAdapter = new LeaderboardAdapter();
            leaderboardAdapter.setItems(items);
            recyclerView.setAdapter(leaderboardAdapter);
        }
    }
}
