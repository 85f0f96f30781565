/*
 * Click handler on the profile screen that opens a new ProfileEditFragment. When the hosting
 * activity implements FragmentSwitcher, the fragment is pushed through it. Otherwise a manual
 * transaction replaces the fragment container and records the change on the back stack.
 */
package app.ui.screens;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import kit.core.base.ui.navigation.FragmentSwitcher;

import ir.brilabex.zangemadrese.R;

import kotlin.jvm.internal.Intrinsics;

public final class OpenFragmentClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public OpenFragmentClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        FragmentManager supportFragmentManager;
        ProfileFragment this$0 = this.fragment;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (this$0.getActivity() instanceof FragmentSwitcher) {
            ((FragmentSwitcher) this$0.getActivity()).pushFragment(new ProfileEditFragment(), true);
        } else {
            FragmentActivity activity = this$0.getActivity();
            // With no activity, as after detachment, the click does nothing.
            if (activity != null && (supportFragmentManager = activity.getSupportFragmentManager()) != null) {
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.replace(R.id.fragment_container, new ProfileEditFragment());
                // The "profile" back stack entry lets the back button return to the profile
                // screen.
                transaction.addToBackStack("profile");
                transaction.commit();
            }
        }
    }
}
