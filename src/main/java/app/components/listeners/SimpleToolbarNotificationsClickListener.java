/*
 * Opens the notifications screen from a simple toolbar, starting it with the toolbar's context and
 * no extras; the clicked view is not used.
 */
package app.components.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import ir.brilabex.zangemadrese.ui.activities.NotificationsActivity;
import ir.brilabex.zangemadrese.ui.components.SimpleToolbar;

public final class SimpleToolbarNotificationsClickListener implements View.OnClickListener {
    public final SimpleToolbar toolbar;

    public SimpleToolbarNotificationsClickListener(SimpleToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public final void onClick(View view) {
        SimpleToolbar toolbar = this.toolbar;
        Context context = toolbar.getContext();
        // The target is the same screen the header's notification click opens, so both entry
        // points lead to it.
        context.startActivity(new Intent(context, NotificationsActivity.class));
    }
}
