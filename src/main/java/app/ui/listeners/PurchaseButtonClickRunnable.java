/*
 * Runnable that fires the purchase screen's purchase button in code, running whatever click
 * listener that view holds, just as a user tap would.
 */
package app.ui.listeners;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import ir.brilabex.zangemadrese.R;
import ir.brilabex.zangemadrese.ui.activities.PurchaseActivity;

public final class PurchaseButtonClickRunnable implements Runnable {
    public final PurchaseActivity activity;

    public PurchaseButtonClickRunnable(PurchaseActivity purchaseActivity) {
        this.activity = purchaseActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The purchase view must exist in the activity's current layout, or the cast view is null
        // and the call fails.
        AppCompatActivity activity = this.activity;
        ((AppCompatTextView) activity.findViewById(R.id.purchase)).callOnClick();
    }
}
