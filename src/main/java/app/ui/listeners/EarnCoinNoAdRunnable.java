/*
 * Tells the user on EarnCoinActivity that no ad is available. The alert can only be closed with
 * its OK button. Once the alert is up, the loading dialog that was waiting is closed.
 */
package app.ui.listeners;

import androidx.appcompat.app.AlertDialog;

import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog;
import ir.brilabex.zangemadrese.R;
import ir.brilabex.zangemadrese.ui.activities.EarnCoinActivity;

public final class EarnCoinNoAdRunnable implements Runnable {
    public final EarnCoinActivity activity;
    public final LoadingDialog dialog;

    public EarnCoinNoAdRunnable(final EarnCoinActivity activity, final LoadingDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        final EarnCoinActivity activity = this.activity;
        final LoadingDialog ld = this.dialog;
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(R.string.no_ad);
        // Not cancelable, so back presses and outside taps leave the alert up; the OK button,
        // wired to the shared dismiss listener, is the only way out.
        builder.setCancelable(false);
        final AlertDialog.Builder builder2 = builder.setPositiveButton(R.string.ok, DialogDismissButtonListener.DISMISS_LISTENER);
        builder2.show();
        // The loading dialog is closed only after the alert is shown, so the screen is never left
        // without one of them.
        ld.dismiss();
    }
}
