/*
 * Observer that reacts to any emitted profile by asking the profile edit fragment to refresh
 * itself; the emitted Profile is cast but not passed on.
 */
package app.ui.screens;

import androidx.lifecycle.Observer;

import ir.brilabex.zangemadrese.data.model.Profile;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileObserver implements Observer {
    public final ProfileEditFragment fragment;

    public ProfileObserver(ProfileEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        ProfileEditFragment this$0 = this.fragment;
        Profile profile = (Profile)obj;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.refreshProfile();
    }
}
