/*
 * Click handler that dismisses the LayoutDialog it was built with; ClassChooserObserver attaches
 * it to the chooser's close button.
 */
package app.core2;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import lib.core.base.ui.dialog.LayoutDialog;

public final class DialogDismissListener implements View.OnClickListener {
    public final LayoutDialog dialog;

    public DialogDismissListener(LayoutDialog dialog) {
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        LayoutDialog chooserDialog = this.dialog;
        // Throws if the stored dialog is null, before dismiss is reached.
        Intrinsics.checkNotNullParameter(chooserDialog, "$d");
        chooserDialog.dismiss();
    }
}
