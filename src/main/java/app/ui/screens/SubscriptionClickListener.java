/*
 * Click handler on the profile edit fragment that opens a MobileInputDialog only for a user who is
 * not signed in; signed-in users get no response.
 */
package app.ui.screens;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.ViewModel;

import ir.brilabex.zangemadrese.ui.submitinfo.MobileInputDialog;
import app.viewmodel.ProfileViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionClickListener implements View.OnClickListener {
    public final ProfileEditFragment fragment;

    public SubscriptionClickListener(ProfileEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ProfileEditFragment this$0 = this.fragment;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The ProfileViewModel comes from the fragment's view model provider, so repeated clicks
        // reuse the same instance while its owner lives.
        ViewModel provider = this$0.getViewModelHolder().getProvider().get(ProfileViewModel.class);
        Intrinsics.checkNotNullExpressionValue(provider, "provider.get(T::class.java)");
        if (!((ProfileViewModel)provider).isSignedIn()) {
            Context context = this$0.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            MobileInputDialog selectionDialog = new MobileInputDialog(context);
            // A SelectionCallback bound to the fragment is set as the listener before show, so it
            // is in place for any selection.
            selectionDialog.listener = new SelectionCallback(this$0);
            selectionDialog.show();
        }
    }
}
