/*
 * Opens NotificationsActivity after the shared PrivateTabIntentInitializer has prepared the
 * intent.
 */
package app.ui.screens;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import ir.brilabex.zangemadrese.ui.activities.NotificationsActivity;

/**
 * Opens NotificationsActivity from the profile screen. Nothing happens when getContext() returns null.
 */
public final class NotificationsClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public NotificationsClickListener(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
    }

    @Override
    public final void onClick(View view) {
        ProfileFragment profileFragment = this.fragment;
        // getContext() is null when the fragment is detached, and then no activity is started.
        Context context = profileFragment.getContext();
        if (context != null) {
            PrivateTabIntentInitializer initializer = PrivateTabIntentInitializer.INSTANCE;
            Intent intent = new Intent(context, NotificationsActivity.class);
            // A null initializer leaves the intent without extras, but the activity still starts.
            if (initializer != null) {
                initializer.invoke(intent);
            }
            context.startActivity(intent);
        }
    }
}
