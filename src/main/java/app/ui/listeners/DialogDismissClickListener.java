package app.ui.listeners;

import android.view.View;

/**
 * Only dismisses the dialog it was built with.
 */
public final class DialogDismissClickListener implements View.OnClickListener {
    public final p.a.b.d.c.b dialog;

    public DialogDismissClickListener(p.a.b.d.c.b dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View it) {
        this.dialog.dismiss();
    }
}
