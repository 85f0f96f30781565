/*
 * Click handler that opens the authentication screen for a given profile. It takes the fragment's
 * context, builds an explicit Intent for AuthenticateActivity, lets a
 * ProfilePhoneIntentInitializer fill that Intent from the captured profile, and then starts the
 * activity.
 */
package app.ui.screens;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import ir.brilabex.zangemadrese.data.model.Profile;
import ir.brilabex.zangemadrese.ui.activities.AuthenticateActivity;

import kotlin.jvm.internal.Intrinsics;

public final class AuthenticateClickListener implements View.OnClickListener {
    public final Profile profile;
    public final ProfileFragment fragment;

    public AuthenticateClickListener(ProfileFragment fragment, Profile profile) {
        this.fragment = fragment;
        this.profile = profile;
    }

    @Override
    public final void onClick(View view) {
        ProfileFragment this$0 = this.fragment;
        Profile profile = this.profile;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // requireContext throws if the fragment is detached, so a late click fails here instead of
        // starting anything; the initializer must run before startActivity so its extras reach the
        // launched screen.
        Context context2 = this$0.requireContext();
        Intrinsics.checkNotNullExpressionValue(context2, "requireContext()");
        ProfilePhoneIntentInitializer initializer = new ProfilePhoneIntentInitializer(profile);
        Intent intent = new Intent(context2, AuthenticateActivity.class);
        initializer.invoke(intent);
        context2.startActivity(intent);
    }
}
