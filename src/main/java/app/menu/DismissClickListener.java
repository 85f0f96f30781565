/*
 * Click handler for a dialog button that opens the app's page through AppUtilsKt.openAppPage on
 * the held MainActivity and then dismisses the held dialog.
 */
package app.menu;

import android.view.View;

import ir.brilabex.zangemadrese.MainActivity;

import app.core2.AppUtilsKt;

import lib.core.base.ui.dialog.LayoutDialog;

public final class DismissClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final LayoutDialog dialog;

    public DismissClickListener(MainActivity activity, LayoutDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View it) {
        MainActivity mainActivity = activity;
        LayoutDialog layoutDialog = this.dialog;
        // If openAppPage throws, the dialog stays open, since dismiss comes after it.
        AppUtilsKt.openAppPage(mainActivity);
        layoutDialog.dismiss();
    }
}
