/*
 * A dialog button listener that does nothing, shared through one static instance since it holds no
 * state.
 */
package app.match.quiz;

import android.content.DialogInterface;

public final class NoOpDialogListener implements DialogInterface.OnClickListener {
    public static final NoOpDialogListener INSTANCE = new NoOpDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Intentionally does nothing.
    }
}
