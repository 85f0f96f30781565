package app.ui.listeners;

import android.view.View;

import common.dialogs.MessageDialog;

/**
 * Closes the given MessageDialog on any view click and does nothing else.
 */
public final class DialogDismissListener implements View.OnClickListener {
    public final MessageDialog dialog;

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }

    public DialogDismissListener(MessageDialog dialog) {
        this.dialog = dialog;
    }
}
