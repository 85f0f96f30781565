// A repeat of app.ui.listeners.DialogDismissClickListener, which the app uses.
package ir.brilabex.zangemadrese.ui.submitinfo;

import android.view.View;

/**
 * Closes the ActionDialog it was built with on any click and ignores which view was clicked.
 */
public final class DialogDismissClickListener implements View.OnClickListener {
    /**
     * The dialog to close, fixed at construction.
     */
    public final ActionDialog dialog;

    public DialogDismissClickListener(ActionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
