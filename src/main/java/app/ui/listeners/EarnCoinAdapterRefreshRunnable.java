/*
 * Wraps a full refresh of the coin adapter in a Runnable, so code that takes Runnables can trigger
 * it; notifyDataSetChanged rebinds every item.
 */
package app.ui.listeners;

import ir.brilabex.zangemadrese.ui.activities.EarnCoinActivity;

public final class EarnCoinAdapterRefreshRunnable implements Runnable {
    public final EarnCoinActivity.CoinAdapter adapter;

    public EarnCoinAdapterRefreshRunnable(final EarnCoinActivity.CoinAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        final EarnCoinActivity.CoinAdapter adapter = this.adapter;
        adapter.notifyDataSetChanged();
    }
}
