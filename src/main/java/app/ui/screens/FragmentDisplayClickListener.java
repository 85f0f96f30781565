/*
 * Builds the intent for FragmentDisplayActivity, lets the shared AffiliateFragmentIntentSetter
 * fill it in, and then starts the activity.
 */
package app.ui.screens;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.ui.listeners.AffiliateFragmentIntentSetter;
import ir.brilabex.zangemadrese.ui.activities.FragmentDisplayActivity;

/**
 * Opens FragmentDisplayActivity from the more menu. Nothing starts when getContext() returns null.
 */
public final class FragmentDisplayClickListener implements View.OnClickListener {

    public final MoreMenuFragment fragment;

    public FragmentDisplayClickListener(MoreMenuFragment moreMenuFragment) {
        this.fragment = moreMenuFragment;
    }

    @Override
    public final void onClick(View view) {
        MoreMenuFragment moreMenuFragment = this.fragment;
        // getContext() is null while the fragment is not attached to an activity.
        Context context = moreMenuFragment.getContext();
        if (context != null) {
            AffiliateFragmentIntentSetter setup = AffiliateFragmentIntentSetter.INSTANCE;
            Intent intent = new Intent(context, FragmentDisplayActivity.class);
            // When the singleton is null, the activity still starts, but with a bare intent.
            if (setup != null) {
                setup.invoke(intent);
            }
            context.startActivity(intent);
        }
    }
}
