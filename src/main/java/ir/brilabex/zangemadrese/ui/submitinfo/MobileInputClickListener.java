/*
 * Opens a new MobileInputDialog on each tap of the mobile field and wires the dialog's result back
 * to the info dialog. Every tap builds a new dialog; no earlier dialog is kept.
 */
package ir.brilabex.zangemadrese.ui.submitinfo;

import android.view.View;

import ir.brilabex.zangemadrese.ui.activities.BaseActivity;

public final class MobileInputClickListener implements View.OnClickListener {
    public final BaseActivity context;
    public final InfoDialog owner;

    public MobileInputClickListener(BaseActivity context, InfoDialog owner) {
        this.context = context;
        this.owner = owner;
    }

    @Override
    public final void onClick(View it) {
        MobileInputDialog dialog = new MobileInputDialog(this.context);
        // The callback is set before show(), so even the first valid entry reaches the info
        // dialog.
        dialog.onMobileEntered = new MobileEnteredCallback(this.owner);
        dialog.show();
    }
}
