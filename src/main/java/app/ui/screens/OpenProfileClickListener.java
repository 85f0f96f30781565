/*
 * Opens the profile screen from the affiliate page. It starts FragmentDisplayActivity with an
 * intent that ProfileFragmentIntentSetter fills in before launch. The context is looked up from
 * the fragment on each click rather than stored in the listener.
 */
package app.ui.screens;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import ir.brilabex.zangemadrese.ui.activities.FragmentDisplayActivity;
import app.ui.listeners.ProfileFragmentIntentSetter;

public final class OpenProfileClickListener implements View.OnClickListener {
    public final AffiliateFragment fragment;

    public OpenProfileClickListener(AffiliateFragment affiliateFragment) {
        this.fragment = affiliateFragment;
    }

    @Override
    public final void onClick(View view) {
        // Without a context, for example after detach, the click does nothing.
        Context context = fragment.getContext();
        if (context != null) {
            ProfileFragmentIntentSetter builder = ProfileFragmentIntentSetter.INSTANCE;
            Intent intent = new Intent(context, FragmentDisplayActivity.class);
            // When the builder exists it configures the intent before launch; otherwise
            // FragmentDisplayActivity starts with an intent that has no extras.
            if (builder != null) {
                builder.invoke(intent);
            }
            context.startActivity(intent);
        }
    }
}
