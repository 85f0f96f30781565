/*
 * Shows the purchase-success dialog over the purchase activity. Its confirm button gets a
 * PurchaseCloseListener that holds both the dialog and the activity.
 */
package app.ui.listeners;

import androidx.appcompat.widget.AppCompatTextView;

import ir.brilabex.zangemadrese.R;
import ir.brilabex.zangemadrese.ui.activities.PurchaseActivity;
import lib.core.base.ui.dialog.LayoutDialog;

public final class PurchaseConfirmDialogRunnable implements Runnable {
    public final PurchaseActivity activity;

    public PurchaseConfirmDialogRunnable(PurchaseActivity purchaseActivity) {
        this.activity = purchaseActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PurchaseActivity activity = this.activity;
        LayoutDialog dialog = new LayoutDialog(activity, R.layout.dialog_purchase_success);
        // With cancelable off, the back key and outside taps do not close the dialog, which leaves
        // the confirm button to close it.
        dialog.setCancelable(false);
        ((AppCompatTextView) dialog.findViewById(R.id.confirm_button)).setOnClickListener(new PurchaseCloseListener(dialog, activity));
        dialog.show();
    }
}
