/*
 * Stateless dialog button listener whose click does nothing, so the one INSTANCE serves every
 * caller.
 */
package app.ui.listeners;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {}
}
