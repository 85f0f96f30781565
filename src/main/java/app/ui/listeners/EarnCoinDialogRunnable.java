package app.ui.listeners;

import android.app.Dialog;

import ir.brilabex.zangemadrese.ui.activities.EarnCoinActivity;

/**
 * Shows an EarnCoinWheelDialog for the coin adapter. It is not cancelable, so back or outside taps
 * can't close it.
 */
public final class EarnCoinDialogRunnable implements Runnable {
    public final EarnCoinActivity activity;
    public final EarnCoinActivity.CoinAdapter adapter;

    public EarnCoinDialogRunnable(final EarnCoinActivity activity, final EarnCoinActivity.CoinAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        final EarnCoinActivity activity = this.activity;
        final EarnCoinActivity.CoinAdapter adapter = this.adapter;
        final Dialog dialog = new EarnCoinWheelDialog(activity, adapter);
        dialog.setCancelable(false);
        dialog.show();
    }
}
