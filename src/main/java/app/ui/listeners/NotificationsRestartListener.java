/*
 * On click, finishes the notifications screen and starts a new NotificationsActivity from it with
 * an intent that carries no extras.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import ir.brilabex.zangemadrese.ui.activities.NotificationsActivity;

public final class NotificationsRestartListener implements View.OnClickListener {
    public final NotificationsActivity activity;

    @Override
    public final void onClick(View v) {
        activity.finish();
        activity.startActivity(new Intent(activity, NotificationsActivity.class));
    }

    public NotificationsRestartListener(NotificationsActivity activity) {
        this.activity = activity;
    }
}
