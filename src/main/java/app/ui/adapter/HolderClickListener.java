/*
 * Keeps a single selected row in CoinPackageAdapter: a click on a different row moves
 * selectedPosition to it and refreshes both rows.
 */
package app.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class HolderClickListener implements View.OnClickListener {
    public final CoinPackageAdapter owner;
    public final CoinPackageAdapter.CoinPackageViewHolder holder;

    public HolderClickListener(CoinPackageAdapter owner, CoinPackageAdapter.CoinPackageViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public final void onClick(View it) {
        CoinPackageAdapter coinPackageAdapter = this.owner;
        RecyclerView.ViewHolder viewHolder = this.holder;
        int clicked = viewHolder.getAdapterPosition();
        int previous = coinPackageAdapter.selectedPosition;
        // A click on the row that is already selected changes nothing. Otherwise, with previous 2
        // and clicked 5, selectedPosition becomes 5 and rows 2 and 5 rebind.
        if (clicked != previous) {
            coinPackageAdapter.selectedPosition = clicked;
            coinPackageAdapter.notifyItemChanged(previous);
            coinPackageAdapter.notifyItemChanged(clicked);
        }
    }
}
