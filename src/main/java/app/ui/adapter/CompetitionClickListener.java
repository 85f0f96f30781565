/*
 * Row click handler for CompetitionsAdapter that forwards the bound item and the holder's position
 * to the adapter's listener callback. Nothing happens while that listener is null.
 */
package app.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function2;

import ir.brilabex.zangemadrese.data.model.CompetitionsDataModel;

import lib.android.base.ui.adapter.BaseListAdapter;

public final class CompetitionClickListener implements View.OnClickListener {
    public final CompetitionsAdapter owner;
    public final CompetitionsDataModel item;
    public final CompetitionsAdapter.CompetitionsViewHolder holder;

    public CompetitionClickListener(CompetitionsAdapter owner, CompetitionsDataModel item, CompetitionsAdapter.CompetitionsViewHolder holder) {
        this.owner = owner;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public final void onClick(View it) {
        BaseListAdapter baseListAdapter = this.owner;
        CompetitionsDataModel competitionsDataModel = this.item;
        RecyclerView.ViewHolder viewHolder = this.holder;
        Function2 listener = baseListAdapter.listener;
        if (listener != null) {
            // The position is read from the holder at click time, so it follows rows that moved
            // since binding. RecyclerView returns NO_POSITION (-1) when the holder has no current
            // adapter position.
            listener.invoke(competitionsDataModel, viewHolder.getAdapterPosition());
        }
    }
}
