/*
 * Dialog button handler that finishes the splash activity whatever dialog or button triggered it,
 * so any button it is attached to closes the splash screen.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.DialogInterface;

import ir.brilabex.zangemadrese.ui.activities.SplashActivity;

public final class SplashExitDialogListener implements DialogInterface.OnClickListener {
    public final SplashActivity activity;

    public SplashExitDialogListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        Activity activity = this.activity;
        activity.finish();
    }
}
