package app.ui.listeners;

import androidx.lifecycle.Observer;

import app.base.util.AndroidUtils;
import ir.brilabex.zangemadrese.ui.activities.EarnCoinActivity;

public final class EarnCoinRefreshObserver implements Observer<c.j_2> {
    public final EarnCoinActivity.CoinAdapter holder;

    @Override
    public final void onChanged(c.j_2 result) {
        // Any emission, success or failure, posts a CoinAdapterRefreshRunnable to
        // AndroidUtils.handler; the result is never read.
        AndroidUtils.handler.post(new CoinAdapterRefreshRunnable(holder));
    }

    public EarnCoinRefreshObserver(EarnCoinActivity.CoinAdapter holder) {
        this.holder = holder;
    }
}
