/*
 * Dialog button handler that finishes the held MainActivity; it ignores the dialog and the button
 * index, so any button it is attached to closes the screen.
 */
package app.menu;

import android.content.DialogInterface;

import ir.brilabex.zangemadrese.MainActivity;

public final class FinishClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public FinishClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface d, int w) {
        this.activity.finish();
    }
}
