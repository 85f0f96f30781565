/*
 * Dialog button handler that starts EarnCoinActivity from the entertainment activity. Neither the
 * dialog nor the button index is read, so the result is the same for any button.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import ir.brilabex.zangemadrese.ui.activities.EarnCoinActivity;
import ir.brilabex.zangemadrese.ui.activities.EntertainmentActivity;

public final class EarnCoinDialogListener implements DialogInterface.OnClickListener {
    public final EntertainmentActivity activity;

    public EarnCoinDialogListener(EntertainmentActivity entertainmentActivity) {
        this.activity = entertainmentActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The entertainment activity serves as the Context for both the intent and the launch.
        Context context = this.activity;
        context.startActivity(new Intent(context, EarnCoinActivity.class));
    }
}
