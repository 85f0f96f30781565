/*
 * Swaps a loading dialog for a message on the purchase screen: it dismisses the given loading
 * dialog, then shows an alert with the voucher_sim_only message and an OK button.
 */
package app.ui.listeners;

import android.app.Dialog;

import ir.brilabex.zangemadrese.R;
import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog;
import androidx.appcompat.app.AlertDialog;
import ir.brilabex.zangemadrese.ui.activities.PurchaseActivity;

public final class VoucherLimitDialogRunnable implements Runnable {
    public final LoadingDialog loadingDialog;
    public final PurchaseActivity activity;

    public VoucherLimitDialogRunnable(LoadingDialog loadingDialog, PurchaseActivity purchaseActivity) {
        this.loadingDialog = loadingDialog;
        this.activity = purchaseActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Dialog loadingDialog = this.loadingDialog;
        PurchaseActivity activity = this.activity;
        loadingDialog.dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(R.string.voucher_sim_only);
        // A null listener means OK only closes the alert; calling show on the builder creates and
        // displays the dialog in one step.
        AlertDialog.Builder builderWithButton = builder.setPositiveButton(R.string.ok, null);
        builderWithButton.show();
    }
}
