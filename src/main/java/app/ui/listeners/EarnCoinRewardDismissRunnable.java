/*
 * Binds a reward dialog to its earn-coin activity, so that closing the dialog and starting the
 * luck countdown can run later as one Runnable; both references are fixed at construction.
 */
package app.ui.listeners;

import lib.core.base.ui.dialog.LayoutDialog;
import ir.brilabex.zangemadrese.ui.activities.EarnCoinActivity;

public final class EarnCoinRewardDismissRunnable implements Runnable {
    public final LayoutDialog dialog;
    public final EarnCoinActivity activity;

    @Override
    public final void run() {
        // Dismisses the reward dialog first, then starts the luck countdown on the activity.
        dialog.dismiss();
        activity.startLuckCountdown();
    }

    public EarnCoinRewardDismissRunnable(LayoutDialog dialog, EarnCoinActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }
}
