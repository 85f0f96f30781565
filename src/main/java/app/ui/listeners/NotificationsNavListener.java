/*
 * Swaps the content of the notifications screen whenever a bottom navigation tab is selected. Each
 * selection builds a new NotificationsFragment. Its boolean user-notifs argument is true only for
 * the inbox tab, and the fragment replaces whatever sits in fragment_container. Returning true
 * lets the navigation view mark the tapped item as selected.
 */
package app.ui.listeners;

import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import app.base.util.AndroidUtils;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import kotlin.Pair;

import app.ui.screens.NotificationsFragment;
import ir.brilabex.zangemadrese.R;
import ir.brilabex.zangemadrese.ui.activities.NotificationsActivity;

public final class NotificationsNavListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    public final NotificationsActivity activity;

    public NotificationsNavListener(final NotificationsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onNavigationItemSelected(final MenuItem it) {
        final NotificationsActivity activity = this.activity;
        final FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        supportFragmentManager.getFragments().clear();
        final FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        final NotificationsFragment fragment = new NotificationsFragment();
        // Shows the user's own notifications when that tab is selected
        final Pair[] pairs = { new Pair("user-notifs", it.getItemId() == R.id.menu_inbox) };
        AndroidUtils.withArguments(fragment, pairs);
        // replace removes the fragments already in the container, so tab switches never stack
        // fragments; commit applies the change asynchronously.
        fragmentTransaction.replace(R.id.fragment_container, fragment);
        fragmentTransaction.commit();
        return true;
    }
}
