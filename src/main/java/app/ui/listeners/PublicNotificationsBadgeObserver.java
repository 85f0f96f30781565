/*
 * Keeps the bottom navigation's notifications-tab badge in step with a stream of public unread
 * counts, logging every value it receives.
 */
package app.ui.listeners;

import android.util.Log;

import androidx.lifecycle.Observer;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import ir.brilabex.zangemadrese.R;
import ir.brilabex.zangemadrese.ui.activities.NotificationsActivity;

public final class PublicNotificationsBadgeObserver implements Observer<Integer> {
    public final NotificationsActivity activity;

    @Override
    public final void onChanged(Integer r) {
        Log.d("Notifs", "onCreate: public unreads = " + r);
        // A nonzero count creates the badge on first use and updates its number; zero removes the
        // badge so none stays on the notifications tab.
        if (r == null || r != 0) {
            // getOrCreateBadge returns the existing badge on later calls, so counts such as 3 and
            // then 5 update one badge in place instead of adding another.
            BadgeDrawable badge = ((BottomNavigationView) activity.findViewById(R.id.bottom_nav)).getOrCreateBadge(R.id.notif_activity);
            badge.setNumber(r);
        } else {
            ((BottomNavigationView) activity.findViewById(R.id.bottom_nav)).removeBadge(R.id.notif_activity);
        }
    }

    public PublicNotificationsBadgeObserver(NotificationsActivity activity) {
        this.activity = activity;
    }
}
