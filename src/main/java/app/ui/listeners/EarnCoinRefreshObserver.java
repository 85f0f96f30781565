/*
 * Ignores the observed value and, on each change, posts an EarnCoinAdapterRefreshRunnable for the
 * holder to AndroidUtils.handler, so the refresh runs on that handler's thread.
 */
package app.ui.listeners;

import androidx.lifecycle.Observer;

import app.base.util.AndroidUtils;
import ir.brilabex.zangemadrese.ui.activities.EarnCoinActivity;

public final class EarnCoinRefreshObserver implements Observer<Object> {
    public final EarnCoinActivity.CoinAdapter holder;

    @Override
    public final void onChanged(Object result) {
        AndroidUtils.handler.post(new EarnCoinAdapterRefreshRunnable(holder));
    }

    public EarnCoinRefreshObserver(EarnCoinActivity.CoinAdapter holder) {
        this.holder = holder;
    }
}
