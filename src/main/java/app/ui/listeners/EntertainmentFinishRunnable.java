/*
 * Runnable that finishes the held EntertainmentActivity when run. It can be handed to anything
 * that accepts a Runnable, and keeps a reference to the activity until it is dropped.
 */
package app.ui.listeners;

import android.app.Activity;

import ir.brilabex.zangemadrese.ui.activities.EntertainmentActivity;

public final class EntertainmentFinishRunnable implements Runnable {
    public final EntertainmentActivity activity;

    public EntertainmentFinishRunnable(EntertainmentActivity entertainmentActivity) {
        this.activity = entertainmentActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Activity activity = this.activity;
        activity.finish();
    }
}
