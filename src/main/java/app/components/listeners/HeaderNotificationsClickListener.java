/*
 * Opens the notifications screen when a header element is clicked, starting it from the header
 * view's context rather than from the clicked view.
 */
package app.components.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import ir.brilabex.zangemadrese.ui.activities.NotificationsActivity;
import ir.brilabex.zangemadrese.ui.components.HeaderView;

public final class HeaderNotificationsClickListener implements View.OnClickListener {
    public final HeaderView headerView;

    public HeaderNotificationsClickListener(HeaderView headerView) {
        this.headerView = headerView;
    }

    @Override
    public final void onClick(View view) {
        HeaderView headerView = this.headerView;
        Context context = headerView.getContext();
        // The intent only names the target class and carries no extras.
        context.startActivity(new Intent(context, NotificationsActivity.class));
    }
}
