/*
 * Closes the coin-reward dialog and then the InfoDialog behind it in one click, so confirming the
 * reward also ends the info flow.
 */
package ir.brilabex.zangemadrese.ui.submitinfo;

import android.view.View;

import lib.core.base.ui.dialog.LayoutDialog;

public final class DismissBothClickListener implements View.OnClickListener {
    public final LayoutDialog dialog;
    public final InfoDialog owner;

    public DismissBothClickListener(LayoutDialog dialog, InfoDialog owner) {
        this.dialog = dialog;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        this.owner.dismiss();
    }
}
