// A repeat of app.ui.listeners.DialogDismissClickListener, which the app uses.
package app.ui.listeners;

import android.view.View;

import lib.core.base.ui.dialog.LayoutDialog;

/**
 * Click listener that closes the given dialog when its view is clicked; the dialog reference is
 * its only state.
 */
public final class DialogDismissListener implements View.OnClickListener {
    public final LayoutDialog dialog;

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }

    public DialogDismissListener(LayoutDialog dialog) {
        this.dialog = dialog;
    }
}
