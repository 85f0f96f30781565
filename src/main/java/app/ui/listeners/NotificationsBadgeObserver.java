/*
 * Keeps the inbox badge on the notifications screen's bottom navigation in step with an observed
 * count of private unread notifications. Each new count is logged. The count is written onto the
 * badge, or the badge is removed when the count is zero.
 */
package app.ui.listeners;

import android.util.Log;

import androidx.lifecycle.Observer;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import ir.brilabex.zangemadrese.R;
import ir.brilabex.zangemadrese.ui.activities.NotificationsActivity;

public final class NotificationsBadgeObserver implements Observer {
    public final NotificationsActivity activity;

    public NotificationsBadgeObserver(final NotificationsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(final Object t) {
        final NotificationsActivity activity = this.activity;
        final Integer n = (Integer) t;
        Log.d("Notifs", "onCreate: private unreads = " + n);
        // Only an exact 0 takes the removal branch; a count of 3 shows 3, and getOrCreateBadge
        // reuses an existing badge instead of adding a second one.
        if (n == null || n.intValue() != 0) {
            final BadgeDrawable badgeDrawable = ((BottomNavigationView) activity.findViewById(R.id.bottom_nav)).getOrCreateBadge(R.id.menu_inbox);
            badgeDrawable.setNumber(n);
        }
        else {
            ((BottomNavigationView) activity.findViewById(R.id.bottom_nav)).removeBadge(R.id.menu_inbox);
        }
    }
}
