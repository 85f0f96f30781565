/*
 * Click handler that closes the one LayoutDialog it was given, whichever view was clicked.
 */
package app.menu;

import android.view.View;

import lib.core.base.ui.dialog.LayoutDialog;

public final class DialogDismissListener implements View.OnClickListener {
    public final LayoutDialog dialog;

    public DialogDismissListener(LayoutDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View it) {
        this.dialog.dismiss();
    }
}
