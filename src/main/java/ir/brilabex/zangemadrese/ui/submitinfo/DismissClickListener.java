/*
 * Alert button handler that closes the InfoDialog, while the framework closes the alert itself
 * after the button runs.
 */
package ir.brilabex.zangemadrese.ui.submitinfo;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final InfoDialog owner;

    public DismissClickListener(InfoDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.owner.dismiss();
    }
}
