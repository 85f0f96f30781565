/*
 * On click, closes the given dialog, sets RESULT_OK on the purchase screen and finishes it.
 */
package app.ui.listeners;

import android.app.Activity;
import android.view.View;

import lib.core.base.ui.dialog.LayoutDialog;
import ir.brilabex.zangemadrese.ui.activities.PurchaseActivity;

public final class PurchaseCloseListener implements View.OnClickListener {
    public final LayoutDialog dialog;
    public final PurchaseActivity activity;

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        // The result is set before finish, because it is delivered when the activity finishes.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    public PurchaseCloseListener(LayoutDialog dialog, PurchaseActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }
}
