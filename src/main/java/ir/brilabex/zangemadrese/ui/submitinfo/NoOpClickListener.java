/*
 * Shared do-nothing alert button handler, used for the No answer so that the alert just closes.
 */
package ir.brilabex.zangemadrese.ui.submitinfo;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
    /**
     * One stateless instance is enough.
     */
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Nothing to do; the alert closes itself.
    }
}
