/*
 * Builds a fresh intent for EntertainmentActivity, fills it through an EntertainmentExtrasCopier
 * made from the current activity, and starts it from that activity.
 */
package app.ui.listeners;

import android.content.Intent;

import ir.brilabex.zangemadrese.ui.activities.EntertainmentActivity;

/**
 * Finishes the activity and starts it again.
 */
public final class EntertainmentRestartRunnable implements Runnable {
    public final EntertainmentActivity activity;

    @Override
    public final void run() {
        activity.finish();
        EntertainmentExtrasCopier extras = new EntertainmentExtrasCopier(activity);
        Intent intent = new Intent(activity, EntertainmentActivity.class);
        // Extras are applied before startActivity, because the intent is read when the launch is
        // requested.
        extras.invoke(intent);
        activity.startActivity(intent);
    }

    public EntertainmentRestartRunnable(EntertainmentActivity activity) {
        this.activity = activity;
    }
}
