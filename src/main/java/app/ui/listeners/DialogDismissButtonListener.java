/*
 * A stateless dialog button handler that dismisses whichever dialog it fires on; one shared
 * instance lives in DISMISS_LISTENER for reuse.
 */
package app.ui.listeners;

import android.content.DialogInterface;

public final class DialogDismissButtonListener implements DialogInterface.OnClickListener {
    public static final DialogDismissButtonListener DISMISS_LISTENER;

    static {
        DISMISS_LISTENER = new DialogDismissButtonListener();
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
