/*
 * The raw Observer type means each value is cast to Resource, so any other posted type throws
 * ClassCastException. The panels are set from one Resource in a fixed order, loading, error and
 * empty, before the items are handed over.
 */
package app.match.quiz;

import android.view.View;

import androidx.lifecycle.Observer;

import app.core2.Resource;
import app.ui.adapter.MatchAdapter;
import ir.brilabex.zangemadrese.R;
import kotlin.jvm.internal.Intrinsics;
import lib.android.base.ui.adapter.BaseListAdapter;

import java.util.Collection;
import java.util.List;

/**
 * Maps a match list Resource onto the loading, error and empty panels and feeds the data into the
 * existing adapter.
 */
public final class MatchListObserver implements Observer {
    public final MatchAdapter adapter;
    public final MatchTabsFragment.MatchListFragment fragment;

    public MatchListObserver(MatchTabsFragment.MatchListFragment matchListFragment, MatchAdapter matchAdapter) {
        this.fragment = matchListFragment;
        this.adapter = matchAdapter;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        MatchTabsFragment.MatchListFragment matchListFragment = this.fragment;
        MatchAdapter matchAdapter = this.adapter;
        Resource resource = (Resource) value;
        // Both checks throw if the observer was built with a null fragment or adapter.
        Intrinsics.checkNotNullParameter(matchListFragment, "this$0");
        Intrinsics.checkNotNullParameter(matchAdapter, "$this_apply");
        // Every findViewById result is checked non-null, so this must only fire while the
        // fragment's view exists.
        View root = matchListFragment.getView();
        View emptyPanel = null;
        // A null view leaves the panel null, and the next check then throws NullPointerException.
        View loadingPanel = root == null ? null : root.findViewById(R.id.loading_state_panel);
        Intrinsics.checkNotNullExpressionValue(loadingPanel, "loading_state_panel");
        boolean isLoading = resource.isLoading();
        // 0 and 8 are View.VISIBLE and View.GONE.
        loadingPanel.setVisibility(isLoading ? 0 : 8);
        // The view is fetched again before each lookup rather than reused.
        root = matchListFragment.getView();
        View errorPanel = root == null ? null : root.findViewById(R.id.error_state_panel);
        Intrinsics.checkNotNullExpressionValue(errorPanel, "error_state_panel");
        // The loading and error panels follow their own flags independently, so both show if the
        // Resource reports both.
        errorPanel.setVisibility(resource.isError() ? 0 : 8);
        root = matchListFragment.getView();
        if (root != null) {
            emptyPanel = root.findViewById(R.id.empty_state_panel);
        }
        Intrinsics.checkNotNullExpressionValue(emptyPanel, "empty_state_panel");
        boolean showEmpty = false;
        // The empty panel shows only for a success with null or empty data. Loading and error
        // states never show it.
        if (resource.isSuccess()) {
            // E.g. a success with an empty list shows the panel, and a success with two matches
            // hides it; the cast throws if data is not a Collection.
            if (((Collection) resource.data) == null ? true : ((Collection) resource.data).isEmpty()) {
                showEmpty = true;
            }
        }
        emptyPanel.setVisibility(showEmpty ? 0 : 8);
        // data must be a List here, or this cast throws.
        List items = (List) resource.data;
        // Non-null data replaces the adapter's items on every emission, including while loading or
        // in error. Null data leaves the previous items in place.
        if (items != null) {
            matchAdapter.setItems(items);
        }
    }
}
