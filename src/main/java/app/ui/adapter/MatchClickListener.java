package app.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import c.t.b.p_2;

import ir.brilabex.zangemadrese.data.model.match.MatchModel;

import lib.android.base.ui.adapter.BaseListAdapter;

/**
 * Forwards the match and the holder's position at click time to the adapter's listener. If no
 * listener is set, the click is ignored.
 */
public final class MatchClickListener implements View.OnClickListener {
    public final MatchAdapter owner;
    public final MatchModel match;
    public final RecyclerView.z holder;

    public MatchClickListener(MatchAdapter owner, MatchModel match, RecyclerView.z holder) {
        this.owner = owner;
        this.match = match;
        this.holder = holder;
    }

    @Override
    public final void onClick(View it) {
        BaseListAdapter baseListAdapter = this.owner;
        MatchModel matchModel = this.match;
        RecyclerView.z viewHolder = this.holder;
        p_2 listener = baseListAdapter.listener;
        if (listener != null) {
            listener.e(matchModel, viewHolder.f());
        }
    }
}
