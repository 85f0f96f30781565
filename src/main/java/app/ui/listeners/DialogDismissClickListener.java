/*
 * A view click handler that dismisses the LayoutDialog given at construction; the clicked view is
 * ignored, so any button can use it.
 */
package app.ui.listeners;

import android.view.View;
import lib.core.base.ui.dialog.LayoutDialog;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final LayoutDialog dialog;

    public DialogDismissClickListener(LayoutDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View it) {
        this.dialog.dismiss();
    }
}
