package app.ui.listeners;

import android.app.Activity;
import android.view.View;

import common.dialogs.MessageDialog;
import ir.brilabex.zangemadrese.ui.activities.PurchaseActivity;

public final class PurchaseCloseListener implements View.OnClickListener {
    public final MessageDialog dialog;
    public final PurchaseActivity activity;

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        // The result must be set before finish() for the calling activity to receive RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    public PurchaseCloseListener(MessageDialog dialog, PurchaseActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }
}
