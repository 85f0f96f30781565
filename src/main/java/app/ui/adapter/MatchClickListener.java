/*
 * Row click handler for MatchAdapter that forwards the bound MatchModel and the holder's position
 * to the adapter's listener. While the listener is null, a click does nothing.
 */
package app.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function2;

import ir.brilabex.zangemadrese.data.model.match.MatchModel;

import lib.android.base.ui.adapter.BaseListAdapter;

public final class MatchClickListener implements View.OnClickListener {
    public final MatchAdapter owner;
    public final MatchModel match;
    public final RecyclerView.ViewHolder holder;

    public MatchClickListener(MatchAdapter owner, MatchModel match, RecyclerView.ViewHolder holder) {
        this.owner = owner;
        this.match = match;
        this.holder = holder;
    }

    @Override
    public final void onClick(View it) {
        BaseListAdapter baseListAdapter = this.owner;
        MatchModel matchModel = this.match;
        RecyclerView.ViewHolder viewHolder = this.holder;
        Function2 listener = baseListAdapter.listener;
        if (listener != null) {
            // The position comes from the holder at click time, not from binding, and is
            // NO_POSITION (-1) if the holder currently has none.
            listener.invoke(matchModel, viewHolder.getAdapterPosition());
        }
    }
}
