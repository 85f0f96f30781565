/*
 * A dialog button listener that does nothing, shared as one stateless instance;
 * SekkePurchaseListener uses it for its cancel button.
 */
package app.match.quiz;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
    public static final CancelDialogListener INSTANCE = new CancelDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Intentionally does nothing.
    }
}
