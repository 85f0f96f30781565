/*
 * Ends a wait on EarnCoinActivity when no ad is available, doing both steps in a single run call
 * so the dialog never closes without the message.
 */
package app.ui.listeners;

import android.widget.Toast;

import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog;
import ir.brilabex.zangemadrese.R;
import app.base.util.AndroidUtils;
import ir.brilabex.zangemadrese.ui.activities.EarnCoinActivity;

/**
 * Closes the loading dialog, then shows a short toast with the no_ad text.
 */
public final class EarnCoinDismissRunnable implements Runnable {
    public final LoadingDialog dialog;
    public final EarnCoinActivity activity;

    public EarnCoinDismissRunnable(final LoadingDialog dialog, final EarnCoinActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void run() {
        final LoadingDialog dialog = this.dialog;
        final EarnCoinActivity activity = this.activity;
        dialog.dismiss();
        // AndroidUtils.getString resolves the text without the activity; the toast still uses the
        // activity as its context and shows for the short duration.
        Toast.makeText(activity, AndroidUtils.getString(R.string.no_ad), Toast.LENGTH_SHORT).show();
    }
}
