package app.ui.listeners;

import app.ui.dialogs.CoinRewardDialog;
import ir.brilabex.zangemadrese.ui.activities.EarnCoinActivity;

public final class EarnCoinDismissRunnable2 implements Runnable {
    public final CoinRewardDialog dialog;
    public final EarnCoinActivity activity;

    @Override
    public final void run() {
        // Dismisses the reward dialog first, then starts the luck countdown on the activity.
        dialog.dismiss();
        activity.startLuckCountdown();
    }

    public EarnCoinDismissRunnable2(CoinRewardDialog dialog, EarnCoinActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }
}
