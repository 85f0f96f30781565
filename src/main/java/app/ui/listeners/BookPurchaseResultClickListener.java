/*
 * Closes the purchase result dialog and ends PurchaseBookActivity with result -1, which is
 * Activity.RESULT_OK, so the screen that started the purchase reads it as success.
 */
package app.ui.listeners;

import android.view.View;
import lib.core.base.ui.dialog.LayoutDialog;

import ir.brilabex.zangemadrese.ui.activities.PurchaseBookActivity;

public final class BookPurchaseResultClickListener implements View.OnClickListener {
    public final LayoutDialog dialog;
    public final PurchaseBookActivity activity;

    public BookPurchaseResultClickListener(final LayoutDialog dialog, final PurchaseBookActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View it) {
        final LayoutDialog dialog = this.dialog;
        final PurchaseBookActivity activity = this.activity;
        // The dialog is dismissed before finish so it is not left attached to an activity that is
        // closing.
        dialog.dismiss();
        activity.setResult(-1);
        activity.finish();
    }
}
